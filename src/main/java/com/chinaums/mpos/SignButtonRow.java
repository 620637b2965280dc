/*
 * Builds a horizontal row of an empty strip, a button and another empty strip, sized 2.87 : 6 :
 * 2.87, so the button takes 6 / 11.74, about 51% of the width. The row's own height weight and the
 * button text size are each picked once per instance from AppConfig.debugEnabled. getLayoutParams
 * hands back those weighted params.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

/**
 * 带电子签名按钮的一行
 * 其所在布局应为 LinearLayout
 */
public class SignButtonRow extends LinearLayout {
    protected Button signButton;

    /**
     * Height 0 with a weight only sizes the row inside a vertical LinearLayout. The weight is 1.42
     * when debugEnabled is on and 0.8 otherwise.
     */
    protected LayoutParams buttonParams = AppConfig.debugEnabled ?
            new LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, (float) 1.42) :
            new LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, (float) 0.8);

    /**
     * Field initializers run before the constructor body, so this size is already set when
     * initViews reads it.
     */
    private float buttonTextSize = AppConfig.debugEnabled ?
            ScreenDimens.getInstance().getPaddingLarge() :
            ScreenDimens.getInstance().getBodyTextSize();

    public SignButtonRow(Context context) {
        super(context);
        initViews(context);
    }
    public LayoutParams getButtonParams() {
        return buttonParams;
    }

    public void initViews(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);

        TextView signLeft = new TextView(context);
        TextView signRight = new TextView(context);

        // Protected, so code in this package, such as the screens that hide or relabel it, can
        // reach the button directly.
        signButton = new Button(context);
        signButton.setTag("button");
        signButton.setPadding(0, 0, 0, 0);
        signButton.setText("电子签名");

        ViewUtil.setBackground(signButton,
                DrawableFactory.createDisabledStateDrawable(
                        ImageResManager.getInstance().getDrawableFormSrc("pressed.png"),
                        ImageResManager.getInstance().getDrawableFormSrc("disable.png"),
                        ImageResManager.getInstance().getDrawableFormSrc("normal.png")));
        signButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        signButton.setTextColor(ColorStateLists.createDefaultColorStates(0xffffffff, 0xffe5804d));

        LayoutParams lpShortBar = new LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 2.87);
        LayoutParams lpLongBar = new LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 6);



        this.addView(signLeft, lpShortBar);
        this.addView(signButton, lpLongBar);
        this.addView(signRight, lpShortBar);
    }

    /**
     * Replaces the default "电子签名". signButton is created in the constructor, so this works any
     * time after construction.
     */
    public void setButtonText(String signatureLabel) {
        signButton.setText(signatureLabel);
    }


    /**
     * Layout code that reads params through this method gets buttonParams, whatever params were
     * passed to addView.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return getButtonParams();
    }
}
