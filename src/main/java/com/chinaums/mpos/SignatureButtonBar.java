/*
 * Builds a horizontal bar that centres one button between two empty spacers and exposes its own
 * weighted layout parameters. The fields are initialised before the constructor body runs, so
 * buttonParams and buttonTextSize already hold their debug or normal values when initViews reads
 * them.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class SignatureButtonBar extends LinearLayout {

    protected Button signButton;

    /**
     * Height 0 with a weight, suited to a vertical LinearLayout parent. The weight is 1.42 in
     * debug and 0.8 otherwise.
     */
    protected LayoutParams buttonParams = AppConfig.debugEnabled ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.42f) : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.8f);

    private float buttonTextSize = AppConfig.debugEnabled ? ScreenDimens.getInstance().getPaddingLarge() :ScreenDimens.getInstance().getBodyTextSize();

    public SignatureButtonBar(Context context) {
        super(context);
        initViews(context);
    }

    public LayoutParams getButtonParams() {
        return buttonParams;
    }

    public void initViews(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);

        TextView view1 = new TextView(context);
        TextView view2 = new TextView(context);
        signButton = new Button(context);
        signButton.setTag("button");
        signButton.setPadding(0 , 0 , 0 , 0);
        signButton.setText("电子签名");
        ViewUtil.setBackground(signButton, DrawableFactory.createDisabledStateDrawable(
                ImageResManager.getInstance().getDrawableFormSrc("pressed.png"),
                ImageResManager.getInstance().getDrawableFormSrc("disable.png"),
                ImageResManager.getInstance().getDrawableFormSrc("normal.png")));
        signButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        signButton.setTextColor(ColorStateLists.createDefaultColorStates(0xFFFFFFFF, 0xFFE5804D));

        // Weights 2.87, 6.00 and 2.87 sum to 11.74, so the centred button takes about 51% of the
        // width. Both spacers share this one LayoutParams object.
        LayoutParams param1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2.87f);
        LayoutParams param2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 6.00f);
        addView(view1, param1);
        addView(signButton, param2);
        addView(view2, param1);
    }

    public void setButtonText(String text){
        signButton.setText(text);
    }

    /**
     * Always returns buttonParams, so parameters passed to setLayoutParams are not what this
     * method reports.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return getButtonParams();
    }
}
