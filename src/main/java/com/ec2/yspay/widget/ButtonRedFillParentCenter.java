/*
 * Builds a red composite button that spans its parent's width by inflating an icon-and-text layout
 * into this LinearLayout and styling it from the LlBtn XML attributes. The constructor calls init
 * first, which inflates the child views and attaches a ButtonRedFillParentCenterTouchListener to
 * the inner RelativeLayout, and only afterwards applies the attributes to those views. Height
 * follows the content. notifyClick passes events to the listener stored by setClickListener.
 */
package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

public class ButtonRedFillParentCenter extends LinearLayout {
    /**
     * 图标：ImageView
     */
    private ImageView iconView;
    /**
     * 内容：TextView
     */
    private TextView contentText;
    /**
     * 背景资源ID
     */
    private int bgResId;
    /**
     * 图标资源ID
     */
    private int iconResId;
    RelativeLayout parentLayout;

    float touchX = 0.0F;
    float touchY = 0.0F;

    private Context context;

    /**
     * Ignores defStyle and delegates to the two-argument constructor, so a default style has no
     * effect.
     */
    public ButtonRedFillParentCenter(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ButtonRedFillParentCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Needs to run before the attribute loop, which writes the icon and text into views that
        // inflateLayout creates.
        init();
        // 获取自定义属性
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LlBtn);
        // Only attributes actually set in XML are counted, so an absent icon or background is
        // skipped, not rejected.
        int i = localTypedArray.getIndexCount();
        for (int j = 0; j < i; j++) {
            int k = localTypedArray.getIndex(j);
            // Cases 0, 1 and 2 are positions in the LlBtn styleable array, handled as icon,
            // background and text.
            switch (k) {
                case 0:// 图片
                    iconResId = localTypedArray.getResourceId(k, -1);
                    if (iconResId == -1) {
                        // Raised when the attribute is present but yields no resource ID; it
                        // propagates out of the constructor.
                        throw new RuntimeException("资源没有被找到，请设置图片");
                    } else {
                        iconView.setImageResource(iconResId);
                    }
                    break;
                case 1:// 背景
                    bgResId = localTypedArray.getResourceId(k, -1);
                    if (bgResId == -1) {
                        throw new RuntimeException("资源没有被找到，请设置图片");
                    }
                    break;
                case 2: {// 内容
                    String content = localTypedArray.getString(k);
                    contentText.setText(content);
                    break;
                }
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        inflateLayout();
        setupTouchListener();
    }

    private void setupTouchListener() {
        parentLayout.setOnTouchListener(new ButtonRedFillParentCenterTouchListener(this));
    }

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Reports this widget, not the inner layout, as the clicked view; a no-op until a listener is
     * registered.
     */
    final void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * 加载布局控件
     */
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the XML root's layout params are lost and the params below
        // size it.
        View root = inflater.inflate(R.layout.widget_button_red_fill_center, null);
        parentLayout =  (RelativeLayout) root.findViewById(R.id.ll_parent);
        iconView = (ImageView) root.findViewById(R.id.iv_icon);
        contentText = (TextView) root.findViewById(R.id.tv_content);

        // Fills the parent's width while the height wraps the icon and text.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        addView(root,params);

        setPadding(0, 0, 0, 0);
    }
}
