/*
 * Builds a card-reading guide screen in code: a white vertical column whose upper block stacks
 * label rows, prompt text and a demonstration image, with a status line below it. The whole tree
 * is created in onDensityChanged, which takes imageResManager from ImageResManager.getInstance
 * before any builder reads bitmaps from it. The contactless rows, the relative-layout
 * demonstration and the bottom boxes start hidden. Views with changeable state carry string tags,
 * since no field keeps a reference to them. Most sizes come from layout weights on a zero
 * dimension, so they follow the ratios traced below rather than the content.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class SwipeView extends BaseLinearLayout {
	
	/**
	 * The image cache shared by every builder that sets a bitmap. It is assigned at the start of
	 * onDensityChanged and must be set before those builders run, or their cache lookups would
	 * fail on null.
	 */
	private ImageResManager imageResManager;
	/**
	 * Hands density to the base class; the view tree itself is built in onDensityChanged.
	 */
	public SwipeView(Context context, float density) {
		super(context, density);
	}
	
	@Override
	public void onDensityChanged(float density) {
		Context context = getContext();
		imageResManager = ImageResManager.getInstance();
		// The root fills its parent and is painted white, so the empty weighted space between rows
		// shows as blank.
		LayoutParams mainLlParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		setBackgroundColor(Color.parseColor("#ffffff"));
		setLayoutParams(mainLlParams);
		setOrientation(LinearLayout.VERTICAL);
		//创建内容布局
		LinearLayout contentLinearLayout = new LinearLayout(context);
		// The height comes from weight 8.36 against the status line's 1.29, so this block gets
		// about 87% of the column (8.36 / 9.65).
		LinearLayout.LayoutParams contentLlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,8.36f);
		// Side margins of 10dp in pixels, for example 20px at density 2.0; the int cast truncates
		// any fraction.
		int margin = (int)(10 * density);
		contentLlp.setMargins(margin, 0, margin, 0);
		contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		contentLinearLayout.setLayoutParams(contentLlp);
		// Children are added in on-screen order from top to bottom. With the default visibility,
		// the shown weights are 0.81, 0.75, 0.65, 0.74, 0.45 and 4.86, for a total of 8.26, so the
		// demonstration gets about 59% of the block. Children set to GONE take no share until they
		// are shown.
		contentLinearLayout.addView(initContentView(context,density));
		//MCR提示布局
		contentLinearLayout.addView(createMcrPromptRow(context,density));
		//IC提示
		contentLinearLayout.addView(createIcInsertRow(context,density));
		//IC内容
		contentLinearLayout.addView(createIcContentRow(context,density));
		//云闪付
		contentLinearLayout.addView(createIcContactlessRow(context, density));
		//云闪付提示
		contentLinearLayout.addView(createContactlessContentRow(context, density));
		//IC提示上边的盒子
		TextView boxTopTextView = new TextView(context);
		// Empty spacer of weight 0.45 tagged box_top. Unlike the two boxes added below the
		// demonstration, it starts visible.
		boxTopTextView.setTag("box_top");
		LinearLayout.LayoutParams boxTopTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.45f);
		boxTopTextView.setLayoutParams(boxTopTextViewParams);
		contentLinearLayout.addView(boxTopTextView);
		//演示动画
		LinearLayout demonstrationLinearLayout = createDemonstrationLinearLayout(context,density);
		contentLinearLayout.addView(demonstrationLinearLayout);
	    //动画相对布局(qpass等)
		RelativeLayout animationRelativeLayout = createDemonstrationRelativeLayout(context,density);
		// Same 4.86 weight as the linear demonstration, and it starts GONE, so showing one and
		// hiding the other leaves every other row's height unchanged.
		contentLinearLayout.addView(animationRelativeLayout);
		//IC提示下边的盒子
		TextView boxBottomTextView = new TextView(context);
		boxBottomTextView.setTag("box_bottom");
		LinearLayout.LayoutParams boxBottomTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.45f);
		boxBottomTextView.setLayoutParams(boxBottomTextViewParams);
		boxBottomTextView.setVisibility(View.GONE);
		contentLinearLayout.addView(boxBottomTextView);
		//IC提示下边的盒子
		TextView boxBottomTextView1 = new TextView(context);
		// Untagged third spacer, also hidden, with the same 0.45 weight as the tagged boxes.
		LinearLayout.LayoutParams boxBottomTextViewParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.45f);
		boxBottomTextView1.setLayoutParams(boxBottomTextViewParams1);
		boxBottomTextView1.setVisibility(View.GONE);
		contentLinearLayout.addView(boxBottomTextView1);
		//添加到父布局上
		addView(contentLinearLayout);
		//易POS状态
		addStatusText(context,density);
		// The status line is added after the content block so it sits at the bottom of the column.
		// A new measure and layout pass is then requested for the freshly added children.
		requestLayout();

	}

	private void addStatusText(Context context, float density) {
		TextView statusTextView = new TextView(context);
		statusTextView.setTag("mTvStatus");
		// The height comes from weight 1.29 in the outer column. The width wraps the text, and
		// CENTER gravity centres it horizontally.
		LinearLayout.LayoutParams statusTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0,1.29f);
		statusTextViewParams.gravity = Gravity.CENTER;
		statusTextView.setLayoutParams(statusTextViewParams);
		statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		statusTextView.setText("易POS状态");
		// INVISIBLE rather than GONE, so its weight still reserves room, and showing it later does
		// not shift the content above.
		statusTextView.setVisibility(View.INVISIBLE);
		addView(statusTextView);
	}

	/**
	 * 创建动画线性布局
	 */
	private LinearLayout createDemonstrationLinearLayout(Context context,
			float density) {
		LinearLayout llDemonstration = new LinearLayout(context);
		// Weight 4.86 inside the content block. The two images below split that space 1.78 to
		// 3.08.
		LinearLayout.LayoutParams llDemonstrationParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,4.86f);
		llDemonstration.setLayoutParams(llDemonstrationParams);
		llDemonstration.setGravity(Gravity.CENTER);
		llDemonstration.setOrientation(LinearLayout.VERTICAL);
		llDemonstration.setTag("llDemonstration");
		
		ImageView demonstrationIv2 = new ImageView(context);
		demonstrationIv2.setTag("mIvSwipe");
		LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0,1.78f);
		llParams1.gravity=Gravity.CENTER_HORIZONTAL;
		// FIT_END pins this image to the bottom of its slot, and FIT_START pins the next image to
		// the top of its own slot, so the two images meet at the boundary between the slots.
		demonstrationIv2.setScaleType(ImageView.ScaleType.FIT_END);
		Bitmap iv1 = imageResManager.getBitmapFromMemCache("anim_02.png");
		// A missing cache entry leaves the image empty instead of failing.
		if (iv1 != null) {
			demonstrationIv2.setImageBitmap(iv1);
		}
		demonstrationIv2.setLayoutParams(llParams1);
		llDemonstration.addView(demonstrationIv2);
		
		ImageView demonstrationIv = new ImageView(context);
		LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0,3.08f);
		llParams2.gravity=Gravity.CENTER_HORIZONTAL;
		demonstrationIv.setScaleType(ImageView.ScaleType.FIT_START);
		Bitmap iv2 = imageResManager.getBitmapFromMemCache("anim_01.png");
		if (iv2 != null) {
			demonstrationIv.setImageBitmap(iv2);
		}
		demonstrationIv.setLayoutParams(llParams2);
		llDemonstration.addView(demonstrationIv);
		return llDemonstration;
	}

	private LinearLayout createMcrPromptRow(Context context,float density) {
		//MCR提示容器
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mcrLlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.75f);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(mcrLlParams);
		//MCR说明
		TextView mcrTextView = new TextView(context);
		// An empty 0.45 spacer before the 5.7 text indents the prompt by about 7% of the row width
		// (0.45 / 6.15).
		LinearLayout.LayoutParams mcrTextViewParams1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.45f);
		mcrTextView.setLayoutParams(mcrTextViewParams1);
		linearLayout.addView(mcrTextView);
		TextView mcrTextView2 = new TextView(context);
		mcrTextView2.setTag("MCR_prompt");
		LinearLayout.LayoutParams mcrTextViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5.7f);
		mcrTextView2.setLayoutParams(mcrTextViewParams2);
		mcrTextView2.setText("将磁条卡紧贴卡槽底部平稳快速刷过");
		mcrTextView2.setTextColor(Color.parseColor("#868686"));
		mcrTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		linearLayout.addView(mcrTextView2);
		return linearLayout;
	}
	/**
	 * IC提示
	 */
	private LinearLayout createIcInsertRow(Context context, float density) {
		LinearLayout icSwipeTextViewLinearLayout = new LinearLayout(context);
		icSwipeTextViewLinearLayout.setTag("ic_swipe");
		// Label row of weight 0.65. Gravity.BOTTOM places its label on the row's lower edge, right
		// above the prompt row that follows.
		LinearLayout.LayoutParams icSwipeTextViewLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.65f);
		icSwipeTextViewLinearLayout.setLayoutParams(icSwipeTextViewLinearLayoutParams);
		icSwipeTextViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		icSwipeTextViewLinearLayout.setGravity(Gravity.BOTTOM);
			
		TextView textView1 = new TextView(context);
		// Weights 0.37, 1.9 and 3.99 total 6.26, the same total as the contactless row, so both
		// labels start and end at the same x.
		LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.37);
		textView1.setLayoutParams(textViewParams1);
		icSwipeTextViewLinearLayout.addView(textView1);
		
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 1.9);
		Bitmap iconBg = imageResManager.getBitmapFromMemCache("swipe_label.png");
		if (iconBg != null) {
			ViewUtil.setBackground(textView, new BitmapDrawable(iconBg));
		}
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(textViewParams);
		int padding = (int)(5*density);
		// Vertical padding of 5dp, for example 7px at density 1.5 after truncation. There is no
		// horizontal padding because the width comes from the weight.
		textView.setPadding(0, padding, 0, padding);
		textView.setText("IC卡插卡");
		textView.setTextColor(Color.parseColor("#838383"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Bold is synthesised on the paint, so no bold typeface is needed.
		textView.getPaint().setFakeBoldText(true);
		icSwipeTextViewLinearLayout.addView(textView);
		
		TextView textView2 = new TextView(context);
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 3.99);
		textView2.setLayoutParams(textViewParams2);
		icSwipeTextViewLinearLayout.addView(textView2);
		return icSwipeTextViewLinearLayout;
	}
	
	private LinearLayout createIcContactlessRow(Context context, float density) {
		LinearLayout icSwipeTextViewLinearLayout = new LinearLayout(context);
		icSwipeTextViewLinearLayout.setTag("ic_swipe_contactless");
		LinearLayout.LayoutParams icSwipeTextViewLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.65f);
		icSwipeTextViewLinearLayout.setLayoutParams(icSwipeTextViewLinearLayoutParams);
		icSwipeTextViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		icSwipeTextViewLinearLayout.setGravity(Gravity.BOTTOM);
		// Starts GONE and takes no height until made visible; it is found in the tree by its
		// ic_swipe_contactless tag.
		icSwipeTextViewLinearLayout.setVisibility(View.GONE);
			
		TextView textView1 = new TextView(context);
		LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.37);
		textView1.setLayoutParams(textViewParams1);
		icSwipeTextViewLinearLayout.addView(textView1);
		
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 1.9);
		Bitmap iconBg = imageResManager.getBitmapFromMemCache("swipe_label.png");
		if (iconBg != null) {
			ViewUtil.setBackground(textView, new BitmapDrawable(iconBg));
		}
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(textViewParams);
		int padding = (int)(5*density);
		textView.setPadding(0, padding, 0, padding);
		textView.setText("IC卡挥卡");
		textView.setTextColor(Color.parseColor("#838383"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.getPaint().setFakeBoldText(true);
		icSwipeTextViewLinearLayout.addView(textView);
		
		TextView textView2 = new TextView(context);
		// After the 1.9 label come a 0.5 gap, the 1.5 logo and 1.99 of trailing space, which add
		// up to the 3.99 used as the insert row's trailing spacer.
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.5);
		textView2.setLayoutParams(textViewParams2);
		icSwipeTextViewLinearLayout.addView(textView2);

		ImageView iv = new ImageView(context);
		// The logo is as tall as the row, and FIT_END pushes the image to the right and bottom of
		// its 1.5 share.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 1.5);
		iv.setScaleType(ImageView.ScaleType.FIT_END);
		iv.setLayoutParams(params);
		final Bitmap qpassLogo = imageResManager.getBitmapFromMemCache("QpassLogo.png");
		if (qpassLogo != null) {
			iv.setImageDrawable(new BitmapDrawable(qpassLogo));
		}
		icSwipeTextViewLinearLayout.addView(iv);

		TextView textView3 = new TextView(context);
		LinearLayout.LayoutParams textViewParams3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 1.99);
		textView3.setLayoutParams(textViewParams3);
		icSwipeTextViewLinearLayout.addView(textView3);

		return icSwipeTextViewLinearLayout;
	}
	private LinearLayout createContactlessContentRow(Context context,float density) {
		LinearLayout icInsertLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams icInsertLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.74f);
		icInsertLinearLayout.setTag("ic_swipe_content_contactless");
		icInsertLinearLayout.setLayoutParams(icInsertLinearLayoutParams);
		icInsertLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		icInsertLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Hidden along with its label row, and it uses the same 0.74 weight as the insert prompt
		// row.
		icInsertLinearLayout.setVisibility(View.GONE);
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.45);
		textView.setLayoutParams(textViewParams);
		icInsertLinearLayout.addView(textView);

		TextView textView2 = new TextView(context);
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 5.7);
		textView2.setLayoutParams(textViewParams2);
		textView2.setText("将IC卡贴近挥卡图标位置");
		textView2.setTextColor(Color.parseColor("#868686"));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		icInsertLinearLayout.addView(textView2);

		return icInsertLinearLayout;
	}
	private LinearLayout createIcContentRow(Context context,float density) {
		LinearLayout icInsertLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams icInsertLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,0.74f);
		// Tagged prompt row under the IC label, spaced like the MCR row with a 0.45 indent and 5.7
		// of text.
		icInsertLinearLayout.setTag("ic_swipe_content");
		icInsertLinearLayout.setLayoutParams(icInsertLinearLayoutParams);
		icInsertLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		icInsertLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.45);
		textView.setLayoutParams(textViewParams);
		icInsertLinearLayout.addView(textView);

		TextView textView2 = new TextView(context);
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 5.7);
		textView2.setLayoutParams(textViewParams2);
		textView2.setText("将IC卡正面朝上插入卡槽，直到底端");
		textView2.setTextColor(Color.parseColor("#868686"));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		icInsertLinearLayout.addView(textView2);
		return icInsertLinearLayout;
	}
	/**
	 * 创建动画相对布局（qpass等）
	 */
	private RelativeLayout createDemonstrationRelativeLayout(Context context,
			float density) {
		RelativeLayout rlDemonstration = new RelativeLayout(context);
		LinearLayout.LayoutParams rlDemonstrationParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,4.86f);
		rlDemonstration.setLayoutParams(rlDemonstrationParams);
		rlDemonstration.setGravity(Gravity.CENTER);
		// Starts GONE, so the linear demonstration is the one shown when the screen is first
		// built.
		rlDemonstration.setVisibility(View.GONE);
		rlDemonstration.setTag("rlDemonstration");

		ImageView demonstrationIv2 = new ImageView(context);
		demonstrationIv2.setTag("mIvSwipe_contactless");
		// A fixed id is needed because the BELOW rule refers to this image by id. It is set here,
		// before getId() is read for that rule.
		demonstrationIv2.setId(1193046);
		RelativeLayout.LayoutParams llParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		demonstrationIv2.setScaleType(ImageView.ScaleType.FIT_END);
		Bitmap iv1 = imageResManager.getBitmapFromMemCache("anim_02.png");
		if (iv1 != null) {
			demonstrationIv2.setImageBitmap(iv1);
		}
		demonstrationIv2.setLayoutParams(llParams1);
		rlDemonstration.addView(demonstrationIv2);

		ImageView demonstrationIv = new ImageView(context);
		RelativeLayout.LayoutParams llParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams2.addRule(RelativeLayout.BELOW, demonstrationIv2.getId());
		// The negative top margin pulls the lower image up by 25dp so it overlaps the upper one,
		// for example by 50px at density 2.0.
		llParams2.setMargins(0,(int)(-25*density),0,0);
		demonstrationIv.setScaleType(ImageView.ScaleType.FIT_START);
		// This image is added after the upper one, so it draws on top, and its white background
		// covers the part of the upper image it overlaps.
		demonstrationIv.setBackgroundColor(Color.WHITE);
		Bitmap iv2 = imageResManager.getBitmapFromMemCache("anim_01.png");
		if (iv2 != null) {
			demonstrationIv.setImageBitmap(iv2);
		}
		demonstrationIv.setLayoutParams(llParams2);
		rlDemonstration.addView(demonstrationIv);

		return rlDemonstration;
	}
	private LinearLayout initContentView(Context context,float density) {
		//内容布局
		LinearLayout contentLinearLayout = new LinearLayout(context);
		// Weight 0.81, the first row of the block. Gravity.BOTTOM places the label on the row's
		// lower edge, above the MCR prompt.
		LinearLayout.LayoutParams contentLlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.81f);
		contentLinearLayout.setLayoutParams(contentLlParams);
		contentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLinearLayout.setGravity(Gravity.BOTTOM);

		TextView textView1 = new TextView(context);
		LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.37);
		textView1.setLayoutParams(textViewParams1);
		contentLinearLayout.addView(textView1);

		TextView textView2 = new TextView(context);
		// This label spans 1.97 / 6.33, about 31.1% of the row, against 1.9 / 6.26, about 30.4%,
		// in the IC rows. It starts at nearly the same x, 5.8% versus 5.9%.
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 1.97);
		textView2.setLayoutParams(textViewParams2);
		textView2.setGravity(Gravity.CENTER);
		int padding = (int)(5*density);
		textView2.setPadding(0, padding, 0, padding);
		// Uses the same cached swipe_label.png background as the IC labels, and shows no
		// background if the cache entry is missing.
		Bitmap iconBg = imageResManager.getBitmapFromMemCache("swipe_label.png");
		if (iconBg != null) {
			ViewUtil.setBackground(textView2, new BitmapDrawable(iconBg));
		}
		textView2.getPaint().setFakeBoldText(true);
		textView2.setText("磁条卡刷卡");
		textView2.setTextColor(Color.parseColor("#838383"));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		contentLinearLayout.addView(textView2);

		TextView textView3 = new TextView(context);
		LinearLayout.LayoutParams textViewParams3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 3.99);
		textView3.setLayoutParams(textViewParams3);
		contentLinearLayout.addView(textView3);
		return contentLinearLayout;
	}

}
