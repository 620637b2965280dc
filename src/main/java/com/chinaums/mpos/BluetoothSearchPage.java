/*
 * Builds, entirely in code, a Bluetooth device search screen: a white scrolling column centered on
 * a grey background. The column holds a hint, a title row whose search button sits under a
 * spinning "searching" overlay, a divider, a device list and a confirm button that starts
 * disabled. onDensityChanged is the entry point; it builds the outer frame and calls the four
 * private builders in top-to-bottom order, passing each the same scale. No view is kept in a
 * field, so the views needed later carry string tags (search_button, searching, progressBar,
 * lv_devices, confirm_button and others) and are reached afterwards through findViewWithTag.
 * Widths come from layout weights; row heights come from fractions of the screen height or from
 * multiples of scale.
 */
package com.chinaums.mpos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;
import com.chinaums.mpos.view.DeviceListView;

public class BluetoothSearchPage extends BaseLinearLayout {
    public BluetoothSearchPage(Context context) {
        super(context);
    }

    /**
     * 构建标题与搜索按钮
     */
    private LinearLayout initContentView(Context ctx, float scale) {
        // Returns a horizontal row split 3.11 : 11.3 : 3.11, so the middle column gets 11.3/17.52,
        // about 64.5% of the width. The divider and device-list rows use the same three weights,
        // so their middle parts line up under this one.
        LinearLayout ll = new LinearLayout(ctx);
        ll.setTag("device_title");
        LinearLayout.LayoutParams ll_params;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // Row height is 6% of the screen height in pixels, truncated, for example 1920 * 0.06 =
        // 115.2, giving 115 px. It follows the display size, not the density scale.
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 0.06f));
        ll.setLayoutParams(ll_params);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // 空白
        TextView tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.11f);
        tv_blank.setLayoutParams(ll_params);
        ll.addView(tv_blank);

        // The inner column splits 1.88 : 7.56 : 1.88. The title gets 7.56/11.32, about 67%, and
        // the right-hand 1.88 slot holds the search bar, matching the empty left slot so the title
        // stays centered.
        LinearLayout ll_internal = new LinearLayout(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 11.3f);
        ll_internal.setLayoutParams(ll_params);
        ll_internal.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(ll_internal);

        // 空白
        tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.88f);
        tv_blank.setLayoutParams(ll_params);
        ll_internal.addView(tv_blank);

        // 标题
        TextView tv_title = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 7.56f);
        ll_params.gravity = Gravity.CENTER_HORIZONTAL;
        tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_title.setLayoutParams(ll_params);
        tv_title.setTextColor(Color.parseColor("#818181"));
        tv_title.setText("蓝牙匹配");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());
        ll_internal.addView(tv_title);


        // 搜索按钮容器
        RelativeLayout rl_bar = new RelativeLayout(ctx);
        rl_bar.setTag("bar");
        ll_params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.88f);
        rl_bar.setLayoutParams(ll_params);
        ll_internal.addView(rl_bar);

        Button btn_title = new Button(ctx);
        btn_title.setTag("search_button");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        btn_title.setGravity(Gravity.CENTER);
        btn_title.setLayoutParams(params);
        btn_title.setPadding(0, 0, 0, 0);
        // Eight radii, one x/y pair for each corner, give 8 px rounded corners. The null inset and
        // inner radii make a plain filled rounded rectangle.
        float[] sdsd = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape roundRectShape = new RoundRectShape(sdsd, null, null);
        ShapeDrawable shapeDrawable_nor = new ShapeDrawable(roundRectShape);
        shapeDrawable_nor.getPaint().setColor(Color.parseColor("#E5804D"));
        shapeDrawable_nor.getPaint().setStyle(Paint.Style.FILL);
        ViewUtil.setBackground(btn_title, shapeDrawable_nor);
        btn_title.setText("搜索");
        btn_title.setTextColor(Color.WHITE);
        btn_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingSmall());
        rl_bar.addView(btn_title);

        // 搜索中状态
        LinearLayout ll_refresh = new LinearLayout(ctx);
        ll_refresh.setTag("searching");
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll_refresh.setLayoutParams(params);
        // The button and the overlay share this one ShapeDrawable instance, so a later change to
        // its paint color would show on both.
        ViewUtil.setBackground(ll_refresh, shapeDrawable_nor);
        ll_refresh.setGravity(Gravity.CENTER);
        rl_bar.addView(ll_refresh);

        ProgressBar pb = new ProgressBar(ctx);
        pb.setTag("progressBar");
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        pb.setLayoutParams(params);
        pb.setIndeterminate(true);
        // The spinner image is the bitmap cached under loading_progress_wait_icon.png, wrapped in
        // a BitmapDrawable. The RotateAnimation below turns the whole ProgressBar view.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageResManager.getInstance().getBitmapFromMemCache("loading_progress_wait_icon.png"));
        pb.setIndeterminateDrawable(bitmapDrawable);

        // The pivot is at 0.5 of the view's own width and height, so the icon turns about its
        // center. A repeat count of -1 is Animation.INFINITE, and RESTART jumps back to 0° after
        // each 120000 ms turn.
        Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // setAnimation keeps this same Animation object, so the duration, interpolator and repeat
        // settings applied after this line still take effect.
        pb.setAnimation(animation);// 下面都是设置动画的一些属性
        animation.setDuration(120000);//时间
        animation.setInterpolator(new LoopInterpolator());//变化率,这里的LoopInterpolator()是一个自定义的Interpolator
        animation.setRepeatCount(-1);//重复次数
        animation.setRepeatMode(Animation.RESTART);//重复类型
        // startNow stamps the start time when the page is built, so progress through the rotation
        // is counted from that moment.
        animation.startNow();
        ll_refresh.addView(pb);

        // 空白
        tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.11f);
        tv_blank.setLayoutParams(ll_params);
        ll.addView(tv_blank);
        return ll;
    }

    /**
     * 下划线
     */
    private LinearLayout buildDivider(Context ctx, float scale) {
        // The divider row has zero height and weight 0.29 inside the vertical container, plus a
        // top gap of 10*scale px (20 px at scale 2). Bottom gravity keeps the thin line at the
        // bottom of that row.
        LinearLayout ll_partition_line;
        LinearLayout.LayoutParams ll_params;
        TextView tv_blank;
        ll_partition_line = new LinearLayout(ctx);
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.29f);
        ll_params.topMargin = (int) (10f * scale);
        ll_partition_line.setLayoutParams(ll_params);
        ll_partition_line.setGravity(Gravity.BOTTOM);
        ll_partition_line.setOrientation(LinearLayout.HORIZONTAL);
        tv_blank = new TextView(ctx);
        // The side blanks repeat the 3.11 weights, so the line spans only the middle 11.3 share,
        // directly under the title row's content.
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.11f);
        tv_blank.setLayoutParams(ll_params);
        ll_partition_line.addView(tv_blank);
        ImageView iv_partition = new ImageView(ctx);
        // Line thickness is 0.8*scale truncated to an int: scale 2 gives 1 px and scale 3 gives 2
        // px, while any scale under 1.25 gives 0 px.
        ll_params = new LinearLayout.LayoutParams(0, (int) (0.8 * scale), 11.3f);
        iv_partition.setLayoutParams(ll_params);
        iv_partition.setBackgroundColor(Color.parseColor("#c0c0c0"));
        ll_partition_line.addView(iv_partition);
        View v_blank = new View(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.11f);
        v_blank.setLayoutParams(ll_params);
        ll_partition_line.addView(v_blank);
        return ll_partition_line;
    }

    /**
     * Builds the row that holds the device list, using the same 3.11 : 11.3 : 3.11 columns as the
     * title row. Inside the middle column, a vertical layout puts a 0.8-weight spacer above the
     * list, which has weight 6.
     */
    private LinearLayout buildDeviceList(Context ctx, float scale) {

        LinearLayout ll_content = new LinearLayout(ctx);
        LinearLayout.LayoutParams ll_params;
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 11.19f);
        ll_content.setLayoutParams(ll_params);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.11f);
        tv_blank.setLayoutParams(ll_params);
        ll_content.addView(tv_blank);

        LinearLayout ll_list = new LinearLayout(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 11.3f);
        ll_list.setLayoutParams(ll_params);
        ll_list.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(ll_list);

        TextView tv_divide_top = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.8f);
        tv_divide_top.setLayoutParams(ll_params);
        ll_list.addView(tv_divide_top);

        // 列表
        DeviceListView lv_device_list = new DeviceListView(ctx);
        // Only the enclosing row is returned, so findViewWithTag("lv_devices") is the way to reach
        // the list afterwards.
        lv_device_list.setTag("lv_devices");
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 6f);
        ll_params.gravity = Gravity.CENTER;
        ll_params.leftMargin = (int) (5f * scale);
        lv_device_list.setLayoutParams(ll_params);
        // A fully transparent cache color hint, a zero divider height and an empty BitmapDrawable
        // selector remove the list's default scroll fill, row separators and press highlight. Rows
        // then show only what their own views draw.
        lv_device_list.setCacheColorHint(Color.parseColor("#00000000"));
        lv_device_list.setDividerHeight(0);
        lv_device_list.setSelector(new BitmapDrawable());
        // Rows are indented by the 5*scale left margin plus the 15*scale left padding, 40 px in
        // total at scale 2.
        lv_device_list.setPadding((int) (15f * scale), 0, 0, 0);
        ll_list.addView(lv_device_list);

        tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.11f);
        tv_blank.setLayoutParams(ll_params);
        ll_content.addView(tv_blank);
        return ll_content;
    }

    /**
     * 底部按钮
     */
    private LinearLayout buildConfirmRow(Context ctx, float scale) {
        // The bottom row's height is 9% of the screen height (1920 px gives 172 px), with a
        // 10*scale top gap. The button takes 6.0 of 11.74 weight, about 51% of the width, between
        // two 2.87 spacers.
        LinearLayout ll_btn_bar = new LinearLayout(ctx);
        ll_btn_bar.setTag("btn_container");
        LinearLayout.LayoutParams ll_params;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 0.09f));
        ll_params.topMargin = (int) (10f * scale);
        ll_btn_bar.setLayoutParams(ll_params);
        ll_btn_bar.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.87f);
        tv_blank.setLayoutParams(ll_params);
        ll_btn_bar.addView(tv_blank);

        Button btn = new Button(ctx);
        btn.setTag("confirm_button");
        btn.setPadding(0, 0, 0, 0);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6.0f);
        btn.setLayoutParams(ll_params);
        // Three cached bitmaps are wrapped as drawables and handed to
        // DrawableFactory.createDisabledStateDrawable in the order pressed, disabled, normal.
        ImageResManager resManager = ImageResManager.getInstance();
        Bitmap image_btn_click = resManager.getBitmapFromMemCache("pressed.png");
        Bitmap image_btn_disable = resManager.getBitmapFromMemCache("disable.png");
        Bitmap image_btn_normal = resManager.getBitmapFromMemCache("normal.png");
        ViewUtil.setBackground(btn, DrawableFactory.createDisabledStateDrawable(
                new BitmapDrawable(image_btn_click), new BitmapDrawable(image_btn_disable), new BitmapDrawable(image_btn_normal)));
        // The confirm button starts disabled and nothing here enables it. It can be reached later
        // through its confirm_button tag.
        btn.setEnabled(false);
        btn.setText("确认");
        ColorStateList textColor = ColorStateLists.createDefaultColorStates(Color.WHITE, Color.parseColor("#E5804D"));
        btn.setTextColor(textColor);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingLarge());
        ll_btn_bar.addView(btn);

        tv_blank = new TextView(ctx);
        ll_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.87f);
        tv_blank.setLayoutParams(ll_params);
        ll_btn_bar.addView(tv_blank);
        return ll_btn_bar;
    }

    /**
     * Builds the whole page: a horizontal band with side spacers, whose middle is a white
     * ScrollView holding one vertical column. From top to bottom, the column holds a spacer, the
     * hint, the title row, the divider, the device list, the confirm row and a closing spacer.
     * Reordering the addView calls reorders the screen.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDensityChanged(float scale) {
        Context context = BluetoothSearchPage.this.getContext();
        LinearLayout.LayoutParams params = null;
        TextView tv = null;
        LinearLayout parent_layout;
        this.setOrientation(LinearLayout.VERTICAL);


        this.setBackgroundColor(Color.parseColor("#F3F3F3"));

        parent_layout = new LinearLayout(context);
        // The band has zero height and weight 13.52. It is the only child this method adds to the
        // vertical root, so it receives all of the root's spare height.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 13.52f);
        parent_layout.setLayoutParams(params);
        parent_layout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(parent_layout);

        // 左空白
        tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 4.36f));
        parent_layout.addView(tv);

        // 滚动条
        ScrollView sv_result = new ScrollView(context);
        // The columns split 4.36 : 11.72 : 4.36, so the white scroll area gets 11.72/20.44, about
        // 57% of the width, centered.
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 11.72f);
        // A fading edge length of 0 turns off the fade shown at the scroll edges.
        sv_result.setFadingEdgeLength(0);
        sv_result.setBackgroundColor(Color.parseColor("#ffffff"));
        // setOverScrollMode exists from API level 9, so the call is guarded by SDK_INT, and the
        // NewApi lint warning is suppressed for it. Older systems keep their default overscroll
        // behavior.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            sv_result.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
        parent_layout.addView(sv_result, params);

        // 父视图
        final LinearLayout lt_container = new LinearLayout(context);
        LinearLayout.LayoutParams lt_params;
        lt_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lt_params.bottomMargin = (int) (10f * scale);
        lt_container.setLayoutParams(lt_params);
        lt_container.setOrientation(LinearLayout.VERTICAL);
        sv_result.addView(lt_container);


        TextView lt_empty1 = new TextView(lt_container.getContext());
        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.87f);
        lt_empty1.setLayoutParams(h_params);
        lt_container.addView(lt_empty1);

        // The hint sits 15*scale px below the spacer and 30*scale px above the title row, for
        // example 30 and 60 px at scale 2.
        TextView hint_tv = new TextView(context);
        hint_tv.setTag("hint");
        h_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.55f);
        h_params.setMargins(0, (int) (15 * scale), 0, (int) (30f * scale));
        hint_tv.setLayoutParams(h_params);
        hint_tv.setGravity(Gravity.CENTER_HORIZONTAL);
        hint_tv.setText("请打开手机蓝牙功能，并靠近易POS");
        hint_tv.setTextColor(Color.parseColor("#8b8b8b"));
        hint_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingSmall());
        lt_container.addView(hint_tv);

        //内容布局
        final LinearLayout lt_content = initContentView(lt_container.getContext(), scale);
        lt_container.addView(lt_content);

        //分割线
        LinearLayout lt_divider = buildDivider(lt_container.getContext(), scale);
        lt_container.addView(lt_divider);

        //搜索列表
        LinearLayout lt_deviceList = buildDeviceList(lt_container.getContext(), scale);
        lt_container.addView(lt_deviceList);

        //按钮容器
        LinearLayout lt_button = buildConfirmRow(lt_container.getContext(), scale);
        lt_container.addView(lt_button);

        TextView lt_empty2 = new TextView(lt_container.getContext());
        LinearLayout.LayoutParams h_params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.6f);
        lt_empty2.setLayoutParams(h_params2);
        lt_container.addView(lt_empty2);

        // This right spacer goes into the band, not the scroll column, mirroring the 4.36 left
        // spacer so the scroll area stays centered.
        TextView sv_right = new TextView(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 4.36f);
        sv_right.setLayoutParams(params3);
        parent_layout.addView(sv_right);

    }


}
