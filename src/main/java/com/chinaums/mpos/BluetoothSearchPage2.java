/*
 * Builds the Bluetooth device search screen entirely in code. onDensityChanged receives the screen
 * density d and sets up a vertical root with a weighted scroll area and a bottom spacer. It fills
 * the scroll content with four sections in display order: the hint, the search title bar, the
 * device list and the confirm row. Each private helper builds and returns one section and
 * multiplies its dp sizes by d. No view references are kept; key views carry string tags, which
 * are the only handle to them afterwards.
 */
package com.chinaums.mpos;

import android.view.Gravity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;
import com.chinaums.mpos.view.DeviceListView;

public class BluetoothSearchPage2 extends BaseLinearLayout {
    /**
     * Builds the confirm section: a vertical block whose upper row centres the confirm button
     * between two empty spacer text views, with an empty filler below it. The row weights are
     * 2.87, 6.0 and 2.87, so the button gets 6.0 / 11.74 of the width, about 51%, with equal gaps
     * on each side.
     */
    private LinearLayout createConfirmLayout(Context context, float d) {
        LinearLayout device_confirm = new LinearLayout(context);
        device_confirm.setTag("device_ll");
        LayoutParams llc_confirm = new LayoutParams(-1, -2);
        // Margins are dp values scaled by density; with d = 2.0, 10 * d gives 20 px above and
        // below.
        llc_confirm.topMargin = (int) (10.0f * d);
        llc_confirm.bottomMargin = (int) (10.0f * d);
        device_confirm.setLayoutParams(llc_confirm);
        device_confirm.setOrientation(1);
        LinearLayout device_confirm_inner = new LinearLayout(context);
        // A height of 0 with weight 0.7, set against the 0.4 of the bottom filler, splits the
        // block height about 64% to 36%.
        device_confirm_inner.setLayoutParams(new LayoutParams(-1, 0, 0.7f));
        device_confirm_inner.setOrientation(0);
        device_confirm.addView(device_confirm_inner);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(0, -1, 2.87f));
        device_confirm_inner.addView(textView);
        Button confirm_btn = new Button(context);
        confirm_btn.setTag("confirm_button");
        confirm_btn.setPadding(0, 0, 0, 0);
        confirm_btn.setLayoutParams(new LayoutParams(0, -1, 6.0f));
        ImageResManager imageResManager = ImageResManager.getInstance();
        // The state drawable is built from three bitmaps (pressed, disabled and normal), each read
        // from ImageResManager's memory cache, so those images must already be loaded when this
        // runs.
        ViewUtil.setBackground(confirm_btn, DrawableFactory.createDisabledStateDrawable(new BitmapDrawable(imageResManager.getBitmapFromMemCache("pressed.png")), new BitmapDrawable(imageResManager.getBitmapFromMemCache("disable.png")), new BitmapDrawable(imageResManager.getBitmapFromMemCache("normal.png"))));
        // The button starts disabled, so its disabled image and colour show until other code
        // enables it.
        confirm_btn.setEnabled(false);
        confirm_btn.setText("确认");
        confirm_btn.setTextColor(ColorStateLists.createDefaultColorStates(-1, Color.parseColor("#E5804D")));
        // Unit 2 is scaled pixels, so the 19 sp label follows the user's font-size setting.
        confirm_btn.setTextSize(2, 19.0f);
        device_confirm_inner.addView(confirm_btn);
        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new LayoutParams(0, -1, 2.87f));
        device_confirm_inner.addView(textView2);
        TextView bottomText = new TextView(context);
        bottomText.setLayoutParams(new LayoutParams(-1, 0, 0.4f));
        device_confirm.addView(bottomText);
        return device_confirm;
    }

    /**
     * Builds the device list section as a horizontal row: two blank side columns of weight 0.7
     * around a vertical column of weight 4.29 that holds a thin rule and the DeviceListView. The
     * total weight is 5.69, so the middle column gets about 75% of the width left after the 10 dp
     * side margins.
     */
    private LinearLayout createDeviceLayout(Context context, float d) {
        LinearLayout llc_middle = new LinearLayout(context);
        LayoutParams llcp_middle = new LayoutParams(-1, -2);
        llcp_middle.setMargins((int) (10.0f * d), 0, (int) (10.0f * d), 0);
        llc_middle.setLayoutParams(llcp_middle);
        llc_middle.setOrientation(0);
        TextView this_mid_textview = new TextView(context);
        this_mid_textview.setLayoutParams(new LayoutParams(0, -2, 0.7f));
        llc_middle.addView(this_mid_textview);
        LinearLayout innerMiddleLayout = new LinearLayout(context);
        innerMiddleLayout.setLayoutParams(new LayoutParams(0, -2, 4.29f));
        innerMiddleLayout.setOrientation(1);
        llc_middle.addView(innerMiddleLayout);
        TextView top_line_textview = new TextView(context);
        // A height of (int) d makes a rule one dp tall, and the cast truncates, so d = 1.5 gives a
        // 1 px line.
        LayoutParams line_tv_lp = new LayoutParams(-1, (int) d);
        line_tv_lp.bottomMargin = (int) (10.0f * d);
        top_line_textview.setLayoutParams(line_tv_lp);
        top_line_textview.setBackgroundColor(Color.parseColor("#c0c0c0"));
        innerMiddleLayout.addView(top_line_textview);
        DeviceListView lv = new DeviceListView(context);
        lv.setTag("lv_devices");
        LayoutParams listViewParams = new LayoutParams(-1, -2);
        // Gravity 17 is CENTER.
        listViewParams.gravity = 17;
        listViewParams.leftMargin = (int) (5.0f * d);
        lv.setLayoutParams(listViewParams);
        // The transparent cache hint, the zero divider height and the empty BitmapDrawable
        // selector remove the list's default scroll tint, separators and press highlight.
        lv.setCacheColorHint(Color.parseColor("#00000000"));
        lv.setDividerHeight(0);
        lv.setSelector(new BitmapDrawable());
        innerMiddleLayout.addView(lv);
        // The variable is reused for a new right-hand spacer, because adding a view that already
        // has a parent throws IllegalStateException.
        this_mid_textview = new TextView(context);
        this_mid_textview.setLayoutParams(new LayoutParams(0, -2, 0.7f));
        llc_middle.addView(this_mid_textview);
        return llc_middle;
    }

    public BluetoothSearchPage2(Context context) {
        super(context);
    }

    /**
     * Builds the whole page each time it runs and scales all dp sizes by d.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onDensityChanged(float d) {
        Context context = getContext();
        setOrientation(1);
        setBackgroundColor(Color.parseColor("#F3F3F3"));
        LinearLayout content_ll = new LinearLayout(context);
        // A height of 0 with weight 9.5, set against the bottom spacer's 0.3, gives the scroll
        // area 9.5 / 9.8 of the page height, about 97%.
        content_ll.setLayoutParams(new LayoutParams(-1, 0, 9.5f));
        content_ll.setOrientation(1);
        addView(content_ll);
        ScrollView sv = new ScrollView(context);
        LayoutParams svLayoutParams = new LayoutParams(-1, -1);
        svLayoutParams.gravity = 17;
        svLayoutParams.bottomMargin = (int) (10.0f * d);
        sv.setFadingEdgeLength(0);
        // setOverScrollMode exists only from API 9, which is the reason for the version check and
        // the NewApi suppression; mode 2 turns off over-scroll effects.
        if (Build.VERSION.SDK_INT >= 9) {
            sv.setOverScrollMode(2);
        }
        // svLayoutParams is passed with addView and is not set on sv beforehand, so its centre
        // gravity and bottom margin apply here.
        content_ll.addView(sv, svLayoutParams);
        LinearLayout content = new LinearLayout(context);
        // The inner column wraps its height, so the ScrollView scrolls once the four sections are
        // taller than the visible area.
        content.setLayoutParams(new LayoutParams(-1, -2));
        content.setOrientation(1);
        sv.addView(content);
        content.addView(initContentView(context, d));
        content.addView(createSearchLayout(context, d));
        content.addView(createDeviceLayout(context, d));
        content.addView(createConfirmLayout(context, d));
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(-1, 0, 0.3f));
        addView(textView);
    }

    /**
     * Builds the title row: a left spacer, a centred caption, a search bar and a right spacer,
     * weighted 1.62, 2.47, 0.91 and 0.7. The total is 5.7, so the bar gets 0.91 / 5.7 of the row
     * width, about 16%. The bar is a RelativeLayout that stacks a search button under a tagged
     * "searching" layer with a rotating progress icon.
     */
    private LinearLayout createSearchLayout(Context context, float d) {
        LinearLayout llc_top = new LinearLayout(context);
        llc_top.setTag("device_title");
        LayoutParams llcp_top = new LayoutParams(-1, 0, 0.8f);
        llcp_top.setMargins((int) (10.0f * d), 0, (int) (10.0f * d), 0);
        llc_top.setLayoutParams(llcp_top);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(0, -2, 1.62f));
        llc_top.addView(textView);
        TextView search_match = new TextView(context);
        search_match.setLayoutParams(new LayoutParams(0, -2, 2.47f));
        search_match.setGravity(1);
        search_match.setTextColor(Color.parseColor("#818181"));
        search_match.setText("蓝牙匹配");
        search_match.setTextSize(2, 19.0f);
        llc_top.addView(search_match);
        RelativeLayout search_bar = new RelativeLayout(context);
        search_bar.setTag("bar");
        search_bar.setLayoutParams(new LayoutParams(0, -2, 0.91f));
        llc_top.addView(search_bar);
        Button search_button = new Button(context);
        search_button.setTag("search_button");
        LayoutParams search_button_params = new LayoutParams(-1, -1);
        search_button_params.gravity = 5;
        search_button.setLayoutParams(search_button_params);
        search_button.setPadding(0, 0, 0, 0);
        // Eight equal radii round every corner by 8 px in both directions, and the null inset and
        // inner radii give a solid filled rounded rectangle.
        float[] arrays = new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f};
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(arrays, null, null));
        shape.getPaint().setColor(Color.parseColor("#E5804D"));
        shape.getPaint().setStyle(Paint.Style.FILL);
        ViewUtil.setBackground(search_button, shape);
        search_button.setText("搜索");
        search_button.setTextColor(Color.WHITE);
        // Unit 0 is raw pixels, because ScreenDimens supplies the caption size already in pixels.
        search_button.setTextSize(0, ScreenDimens.getInstance().getCaptionTextSize());
        search_bar.addView(search_button);
        LinearLayout search_ing = new LinearLayout(context);
        search_ing.setTag("searching");
        search_ing.setLayoutParams(new LayoutParams(-1, -1));
        // One ShapeDrawable instance backs both the button and the searching layer, so a change to
        // its paint shows on both.
        ViewUtil.setBackground(search_ing, shape);
        search_ing.setGravity(Gravity.CENTER);
        // This layer is added after the button, so it draws on top of it; nothing here sets which
        // of the two is visible.
        search_bar.addView(search_ing);
        ProgressBar pageProgressBar = new ProgressBar(context);
        pageProgressBar.setTag("progressBar");
        pageProgressBar.setLayoutParams(new LayoutParams(-2, -1));
        pageProgressBar.setIndeterminate(true);
        pageProgressBar.setIndeterminateDrawable(new BitmapDrawable(ImageResManager.getInstance().getBitmapFromMemCache("loading_progress_wait_icon.png")));
        // Pivot type 1 is relative to the view itself, so 0.5f, 0.5f spins the icon about its own
        // centre, one turn per 120000 ms cycle.
        Animation anim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        pageProgressBar.setAnimation(anim);
        anim.setDuration(120000);
        anim.setInterpolator(new LoopInterpolator());
        // A repeat count of -1 means infinite, and mode 1 restarts each cycle from 0 degrees;
        // startNow sets the start time to the current moment.
        anim.setRepeatCount(-1);
        anim.setRepeatMode(1);
        anim.startNow();
        search_ing.addView(pageProgressBar);
        textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(0, -2, 0.7f));
        llc_top.addView(textView);
        return llc_top;
    }

    /**
     * Builds the hint block, which holds a centred prompt asking the user to turn on the phone's
     * Bluetooth and move close to the device.
     */
    private LinearLayout initContentView(Context context, float d) {
        LinearLayout hint_ll = new LinearLayout(context);
        hint_ll.setTag("hint_ll");
        hint_ll.setOrientation(1);
        LayoutParams ll_params = new LayoutParams(-1, 0, 1.22f);
        ll_params.setMargins((int) (10.0f * d), 0, (int) (10.0f * d), 0);
        hint_ll.setGravity(Gravity.CENTER);
        TextView tv_hint = new TextView(context);
        tv_hint.setTag("hint");
        LayoutParams text_params = new LayoutParams(-1, -2);
        // Gravity 1 centres the text horizontally only.
        tv_hint.setGravity(1);
        tv_hint.setText("请打开手机蓝牙功能，并靠近易POS");
        tv_hint.setTextColor(Color.parseColor("#696969"));
        tv_hint.setTextSize(2, 20.0f);
        hint_ll.addView(tv_hint, text_params);
        return hint_ll;
    }
}
