/*
 * Lays out a card-reading guide screen in code. Grey side columns frame a central column that
 * holds labelled rows and hint text for magnetic-stripe swiping, IC card insertion and IC
 * contactless tapping, followed by two illustration panels and a status line. All children are
 * built in onDensityChanged, which first stores the ImageResManager singleton in the field every
 * create method reads, then appends their results in a fixed top-to-bottom order. Heights and
 * widths come mostly from layout weights. Views other code must reach carry string tags, and the
 * contactless row, the contactless demo and the status line start GONE.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class CardSwipeGuideView extends BaseLinearLayout {

	/**
	 * Assigned only in onDensityChanged; every create method dereferences it, so they must run
	 * after that assignment or fail with a NullPointerException.
	 */
	private ImageResManager imageResManager;

	public CardSwipeGuideView(Context context, float density) {
		// Adds no children itself; the whole layout is built in onDensityChanged.
		super(context, density);
	}

	// 页面上部分的title 区域相关的布局
	private LinearLayout initContentView(Context context, float density) {

		// Magnetic-stripe label row with a 0.65 share of the column height. Its blank spacer,
		// label and empty filler split the width 1.69 : 2.85 : 7.22, a total of 11.76, so the
		// label starts about 14.4% in and takes about 24.2% of the width.
		LinearLayout titleLlayout = new LinearLayout(context);
		LinearLayout.LayoutParams llTitleViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.65f);

		titleLlayout.setLayoutParams(llTitleViewParams);
		titleLlayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLlayout.setGravity(Gravity.BOTTOM);

		TextView tempTv = new TextView(context);
		LinearLayout.LayoutParams tempTvParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTv.setLayoutParams(tempTvParams);
		titleLlayout.addView(tempTv);

		TextView TvSwipe = new TextView(context);
		LinearLayout.LayoutParams tvSwipeParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2.85f);
		TvSwipe.setLayoutParams(tvSwipeParams);
		TvSwipe.setGravity(Gravity.CENTER_VERTICAL);
		// Left and vertical padding are dp scaled by density: at 2.0 that is 36 px left and 6 px
		// top and bottom; the int cast truncates, so at 1.5 it is 27 and 4.
		TvSwipe.setPadding((int) (18 * density), (int) (3 * density), 0, (int) (3 * density));
		Bitmap swipeCardBkBitmap = imageResManager.getBitmapFromMemCache("swipe_card_bg.png");
		// The background is set only on a cache hit; on a miss the label keeps its default
		// background but still shows its text.
		if (swipeCardBkBitmap != null) {
			Drawable d = new BitmapDrawable(swipeCardBkBitmap);
			ViewUtil.setBackground(TvSwipe, d);
		}
		// Fake bold thickens the glyph strokes through the paint, so no bold typeface is needed.
		TvSwipe.getPaint().setFakeBoldText(true);
		TvSwipe.setText("磁条卡刷卡");
		TvSwipe.setTextColor(Color.parseColor("#838383"));
		TvSwipe.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
		titleLlayout.addView(TvSwipe);

		TextView TvSwipeEnd = new TextView(context);
		LinearLayout.LayoutParams tvSwipeEndParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 7.22f);
		TvSwipeEnd.setLayoutParams(tvSwipeEndParams);
		titleLlayout.addView(TvSwipeEnd);
		return titleLlayout;
	}

	/**
	 * @Description 无接触刷卡 示意图
	 */
	private RelativeLayout createContactlessDemo(Context context, float density) {
		// Contactless illustration panel with the same 4.66 weight as the swipe panel. Because it
		// starts GONE, weight distribution skips it and it adds no height until it is found by the
		// tag rlDemonstration and made visible.
		RelativeLayout demoLlayout = new RelativeLayout(context);
		LinearLayout.LayoutParams llDemoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.66f);
		demoLlayout.setLayoutParams(llDemoParams);
		demoLlayout.setGravity(Gravity.CENTER);
		demoLlayout.setVisibility(View.GONE);
		demoLlayout.setTag("rlDemonstration");

		// 上边图片区域
		ImageView demoImageViewTop = new ImageView(context);
		demoImageViewTop.setTag("mIvSwipe_contactless");
		// A RelativeLayout rule can refer to a sibling only by id, so the top image needs one for
		// the bottom image's BELOW rule to resolve.
		demoImageViewTop.setId(0x123456);
		RelativeLayout.LayoutParams demoImageParamsTop = new RelativeLayout.LayoutParams(
				ScreenDimens.getInstance().getLogoWidth(), ScreenDimens.getInstance().getLogoHeight());
		demoImageParamsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		demoImageViewTop.setScaleType(ScaleType.FIT_XY);
		Bitmap demoTopBitmap = imageResManager.getBitmapFromMemCache("anim_02.png");
		if (demoTopBitmap != null) {
			demoImageViewTop.setImageBitmap(demoTopBitmap);
		}
		demoImageViewTop.setLayoutParams(demoImageParamsTop);
		demoLlayout.addView(demoImageViewTop);

		// 下边图片区域
		ImageView demoImageViewBottom = new ImageView(context);
		RelativeLayout.LayoutParams demoImageParamsBottom = new RelativeLayout.LayoutParams(ScreenDimens
				.getInstance().getSidebarWidth(), ScreenDimens.getInstance().getInputHeight());
		demoImageParamsBottom.addRule(RelativeLayout.BELOW, demoImageViewTop.getId());
		// The negative top margin pulls the bottom image 25 dp up over the top image; at density
		// 2.0 that is -50 px, and at 1.5 the cast truncates -37.5 to -37.
		demoImageParamsBottom.setMargins(0, (int) (-25 * density), 0, 0);
		demoImageViewBottom.setScaleType(ScaleType.FIT_XY);
		// FIT_XY stretches the bitmap over the whole bounds, so this white background shows only
		// when the cache has no bitmap.
		demoImageViewBottom.setBackgroundColor(Color.WHITE);
		Bitmap demoBottomBitmap = imageResManager.getBitmapFromMemCache("anim_01.png");
		if (demoBottomBitmap != null) {
			demoImageViewBottom.setImageBitmap(demoBottomBitmap);
		}
		demoImageViewBottom.setLayoutParams(demoImageParamsBottom);
		demoLlayout.addView(demoImageViewBottom);
		return demoLlayout;
	}

	// 刷卡动画的状态提示
	private void createStatusView(Context context, float density) {
		// Unlike the other create methods, this one adds its view directly to the outer layout
		// instead of returning it. It therefore sits below the whole bordered content area only if
		// it is called after that area has been added.
		TextView mTvStatus = new TextView(context);
		mTvStatus.setTag("mTvStatus");
		LinearLayout.LayoutParams lpStatus = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 0, 0.8f);
		lpStatus.gravity = Gravity.CENTER;
		mTvStatus.setLayoutParams(lpStatus);
		mTvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 13);
		mTvStatus.setText("易POS状态");
		mTvStatus.setVisibility(View.GONE);
		mTvStatus.setGravity(Gravity.BOTTOM);
		addView(mTvStatus);
	}

	/**
	 * @Description 磁条卡刷卡提示
	 */
	private LinearLayout createMagstripeHint(Context context, float density) {
		// Stripe hint row. Its spacer 1.69 and text 10.07 also total 11.76, like the label row, so
		// the hint text starts at the same left edge as the label above it.
		LinearLayout hintContentLlayout = new LinearLayout(context);
		LinearLayout.LayoutParams hintLlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.75f);
		hintContentLlayout.setGravity(Gravity.CENTER_VERTICAL);
		hintContentLlayout.setOrientation(LinearLayout.HORIZONTAL);
		hintContentLlayout.setLayoutParams(hintLlayoutParams);
		TextView tempTv = new TextView(context);
		LinearLayout.LayoutParams tempTvParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTv.setLayoutParams(tempTvParams);
		hintContentLlayout.addView(tempTv);

		TextView TvSwipeContentText = new TextView(context);
		// The tag makes this text view findable; the prompt set below is only its initial text.
		TvSwipeContentText.setTag("MCR_prompt");
		LinearLayout.LayoutParams tvSwipeContentTextParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 10.07f);
		TvSwipeContentText.setLayoutParams(tvSwipeContentTextParams);
		TvSwipeContentText.setText("将磁条卡紧贴卡槽底部平稳快速刷过");
		TvSwipeContentText.setTextColor(Color.parseColor("#868686"));
		TvSwipeContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hintContentLlayout.addView(TvSwipeContentText);
		return hintContentLlayout;
	}

	/**
	 * @Description IC卡插卡
	 */
	private LinearLayout createIcInsertRow(Context context, float density) {
		// Uses the same spacer, label and filler weights as the stripe label row, so both labels
		// line up in one column. The tag ic_swipe lets the whole row be found as one unit.
		LinearLayout tapLlayout = new LinearLayout(context);
		tapLlayout.setTag("ic_swipe");
		LinearLayout.LayoutParams tapLlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.65f);
		tapLlayout.setLayoutParams(tapLlayoutParams);
		tapLlayout.setOrientation(LinearLayout.HORIZONTAL);
		tapLlayout.setGravity(Gravity.BOTTOM);

		TextView tempTvInsert = new TextView(context);
		LinearLayout.LayoutParams tempTvInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTvInsert.setLayoutParams(tempTvInsertParams);
		tapLlayout.addView(tempTvInsert);

		TextView TvSwipeInsert = new TextView(context);
		LinearLayout.LayoutParams tvSwipeInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2.85f);
		// Each label wraps the same cached Bitmap in its own new BitmapDrawable, so the labels
		// share pixels but not drawable objects.
		Bitmap swipeCardBkBitmap = imageResManager.getBitmapFromMemCache("swipe_card_bg.png");
		if (swipeCardBkBitmap != null) {
			Drawable d = new BitmapDrawable(swipeCardBkBitmap);
			ViewUtil.setBackground(TvSwipeInsert, d);
		}
		TvSwipeInsert.setPadding((int) (18 * density), (int) (3 * density), 0,
				(int) (3 * density));
		TvSwipeInsert.setGravity(Gravity.CENTER_VERTICAL);
		TvSwipeInsert.setLayoutParams(tvSwipeInsertParams);
		TvSwipeInsert.setText("IC卡插卡");
		TvSwipeInsert.setTextColor(Color.parseColor("#838383"));
		TvSwipeInsert.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
		TvSwipeInsert.getPaint().setFakeBoldText(true);
		tapLlayout.addView(TvSwipeInsert);

		TextView TvSwipeEndInsert = new TextView(context);
		LinearLayout.LayoutParams tvSwipeEndParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 7.22f);
		TvSwipeEndInsert.setLayoutParams(tvSwipeEndParams);
		tapLlayout.addView(TvSwipeEndInsert);

		return tapLlayout;
	}

	private LinearLayout createIcInsertHint(Context context, float density) {
		// Weight 0.74 here against 0.75 for the stripe hint; the children repeat the 1.69 : 10.07
		// split, keeping this hint text aligned with the IC insert label.
		LinearLayout hintContentLlayout = new LinearLayout(context);
		hintContentLlayout.setTag("ic_swipe_content");
		LinearLayout.LayoutParams hintLlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.74f);
		hintContentLlayout.setOrientation(LinearLayout.HORIZONTAL);
		hintContentLlayout.setLayoutParams(hintLlayoutParams);
		hintContentLlayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView tempTvInsertContent = new TextView(context);
		LinearLayout.LayoutParams tempTvInsertContentParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTvInsertContent.setLayoutParams(tempTvInsertContentParams);
		hintContentLlayout.addView(tempTvInsertContent);

		TextView TvSwipeContentInsert = new TextView(context);
		LinearLayout.LayoutParams tvSwipeContentInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 10.07f);
		TvSwipeContentInsert.setLayoutParams(tvSwipeContentInsertParams);
		TvSwipeContentInsert.setText("将IC卡正面朝上插入卡槽，直到底端");
		TvSwipeContentInsert.setTextColor(Color.parseColor("#868686"));
		TvSwipeContentInsert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hintContentLlayout.addView(TvSwipeContentInsert);

		return hintContentLlayout;
	}

	private LinearLayout createIcTapRow(Context context, float density) {
		// Contactless counterpart of the insert row, starting GONE. Its trailing 7.22 slot holds a
		// padded container with an image instead of an empty filler.
		LinearLayout tapLlayout = new LinearLayout(context);
		tapLlayout.setTag("ic_swipe_contactless");
		LinearLayout.LayoutParams tapLlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.65f);
		tapLlayout.setLayoutParams(tapLlayoutParams);
		tapLlayout.setOrientation(LinearLayout.HORIZONTAL);
		tapLlayout.setGravity(Gravity.BOTTOM);
		tapLlayout.setVisibility(View.GONE);

		TextView tempTvInsert = new TextView(context);
		LinearLayout.LayoutParams tempTvInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTvInsert.setLayoutParams(tempTvInsertParams);
		tapLlayout.addView(tempTvInsert);

		TextView TvSwipeInsert = new TextView(context);
		LinearLayout.LayoutParams tvSwipeInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2.85f);
		Bitmap swipeCardBkBitmap = imageResManager.getBitmapFromMemCache("swipe_card_bg.png");
		if (swipeCardBkBitmap != null) {
			Drawable d = new BitmapDrawable(swipeCardBkBitmap);
			ViewUtil.setBackground(TvSwipeInsert, d);
		}
		TvSwipeInsert.setPadding((int) (18 * density), (int) (3 * density), 0,
				(int) (3 * density));
		TvSwipeInsert.setGravity(Gravity.CENTER_VERTICAL);
		TvSwipeInsert.setLayoutParams(tvSwipeInsertParams);
		TvSwipeInsert.setText("IC卡挥卡");
		TvSwipeInsert.setTextColor(Color.parseColor("#838383"));
		TvSwipeInsert.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
		TvSwipeInsert.getPaint().setFakeBoldText(true);
		tapLlayout.addView(TvSwipeInsert);

		LinearLayout LinearLayoutPath = new LinearLayout(context);
		LinearLayout.LayoutParams LinearLayoutPathParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 7.22f);
		// This padding is 25 raw pixels, not dp multiplied by density like the other paddings in
		// this file, so its on-screen size varies between screens.
		LinearLayoutPath.setPadding(25, 0, 0, 0);
		LinearLayoutPath.setLayoutParams(LinearLayoutPathParams);
		tapLlayout.addView(LinearLayoutPath);

		ImageView ImageViewPath = new ImageView(context);
		LinearLayout.LayoutParams ImageViewParams = new LinearLayout.LayoutParams(
				ScreenDimens.getInstance().getKeyboardHeight(), ScreenDimens.getInstance().getDividerHeight());
		ImageViewPath.setScaleType(ScaleType.FIT_XY);
		ImageViewPath.setLayoutParams(ImageViewParams);
		Bitmap pathBitmap = imageResManager.getBitmapFromMemCache("QpassLogo.png");
		if (pathBitmap != null) {
			Drawable dPath = new BitmapDrawable(pathBitmap);
			ImageViewPath.setImageDrawable(dPath);
		}

		LinearLayoutPath.addView(ImageViewPath);
		return tapLlayout;
	}

	private LinearLayout createIcTapHint(Context context, float density) {

		LinearLayout hintContentLlayout = new LinearLayout(context);
		// Unlike the row built by createIcTapRow, this hint is not set GONE here, so it is visible
		// from the start unless something else hides it.
		hintContentLlayout.setTag("ic_swipe_content_contactless");
		LinearLayout.LayoutParams hintLlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.74f);
		hintContentLlayout.setOrientation(LinearLayout.HORIZONTAL);
		hintContentLlayout.setLayoutParams(hintLlayoutParams);
		hintContentLlayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView tempTvInsertContent = new TextView(context);
		LinearLayout.LayoutParams tempTvInsertContentParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.69f);
		tempTvInsertContent.setLayoutParams(tempTvInsertContentParams);
		hintContentLlayout.addView(tempTvInsertContent);

		TextView TvSwipeContentInsert = new TextView(context);
		LinearLayout.LayoutParams tvSwipeContentInsertParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 10.07f);
		TvSwipeContentInsert.setLayoutParams(tvSwipeContentInsertParams);
		TvSwipeContentInsert.setText("将IC卡贴近挥卡图标位置");
		TvSwipeContentInsert.setTextColor(Color.parseColor("#868686"));
		TvSwipeContentInsert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hintContentLlayout.addView(TvSwipeContentInsert);

		return hintContentLlayout;
	}

	/**
	 * @Description 刷卡示意图
	 */
	private LinearLayout createSwipeDemo(Context context, float density) {
		// Swipe illustration panel: two stacked images share its height 1.58 : 3.08, so the top
		// gets about 34% and the bottom about 66%.
		LinearLayout demoLlayout = new LinearLayout(context);
		LinearLayout.LayoutParams llDemoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.66f);
		demoLlayout.setLayoutParams(llDemoParams);
		demoLlayout.setGravity(Gravity.CENTER);
		demoLlayout.setOrientation(LinearLayout.VERTICAL);
		demoLlayout.setTag("llDemonstration");

		// 上边图片区域
		ImageView demoImageViewTop = new ImageView(context);
		demoImageViewTop.setTag("mIvSwipe");
		LinearLayout.LayoutParams demoImageParamsTop = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.58f);
		demoImageParamsTop.gravity = Gravity.CENTER_HORIZONTAL;
		// FIT_END pins the top bitmap to the bottom of its slot and FIT_START below pins the lower
		// bitmap to the top of its slot, so the two pictures meet at the slot boundary whatever
		// the panel height.
		demoImageViewTop.setScaleType(ScaleType.FIT_END);
		Bitmap demoTopBitmap = imageResManager.getBitmapFromMemCache("anim_02.png");
		if (demoTopBitmap != null) {
			demoImageViewTop.setImageBitmap(demoTopBitmap);
		}
		demoImageViewTop.setLayoutParams(demoImageParamsTop);
		demoLlayout.addView(demoImageViewTop);

		// 下边图片区域
		ImageView demoImageViewBottom = new ImageView(context);
		LinearLayout.LayoutParams demoImageParamsBottom = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 3.08f);
		demoImageParamsBottom.gravity = Gravity.CENTER_HORIZONTAL;
		demoImageViewBottom.setScaleType(ScaleType.FIT_START);
		Bitmap demoBottomBitmap = imageResManager.getBitmapFromMemCache("anim_01.png");
		if (demoBottomBitmap != null) {
			demoImageViewBottom.setImageBitmap(demoBottomBitmap);
		}
		demoImageViewBottom.setLayoutParams(demoImageParamsBottom);
		demoLlayout.addView(demoImageViewBottom);
		return demoLlayout;
	}

	@Override
	public void onDensityChanged(float density) {
		// Builds the whole screen with the given density; the order of the addView calls below is
		// the on-screen order from top to bottom.
		final Context context = getContext();

		// 模式图片缓存
		imageResManager = ImageResManager.getInstance();

		LinearLayout.LayoutParams llMainviewParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundColor(Color.parseColor("#ffffff"));
		setLayoutParams(llMainviewParams);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout llmainContent = new LinearLayout(context);
		LinearLayout.LayoutParams llmainContentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 13.52f);
		llmainContent.setOrientation(LinearLayout.HORIZONTAL);
		llmainContent.setLayoutParams(llmainContentParams);
		addView(llmainContent);

		TextView clearView = new TextView(context);
		clearView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 4.36f));
		llmainContent.addView(clearView);
		clearView.setBackgroundColor(Color.parseColor("#F3F3F3"));

		LinearLayout viewContainer = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 11.72f);
		viewContainer.setLayoutParams(layoutParams);
		viewContainer.setOrientation(LinearLayout.VERTICAL);

		TextView llTitle = new TextView(context);
		llTitle.setTag("box_top");
		// Top spacer. With the contactless row and demo GONE, the visible column weights sum to
		// 8.82 (0.45 + 0.65 + 0.75 + 0.65 + 0.74 + 0.74 + 4.66 + 0.18), so this spacer gets about
		// 5% of the height and the swipe demo about 53%.
		llTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.45f));
		viewContainer.addView(llTitle);

		LinearLayout titlellayout = initContentView(context, density);

		viewContainer.addView(titlellayout);
		viewContainer.addView(createMagstripeHint(context, density));
		viewContainer.addView(createIcInsertRow(context, density));
		viewContainer.addView(createIcInsertHint(context, density));
		viewContainer.addView(createIcTapRow(context, density));
		viewContainer.addView(createIcTapHint(context, density));
		viewContainer.addView(createSwipeDemo(context, density));
		// Both demo panels are added, but the contactless one starts GONE, so at first only the
		// swipe panel takes its 4.66 share.
		viewContainer.addView(createContactlessDemo(context, density));

		// The variable is reused for a second, separate bottom spacer; the first TextView is
		// already attached, so reassigning the variable leaves it in place.
		llTitle = new TextView(context);
		llTitle.setTag("box_bottom");
		llTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.18f));
		viewContainer.addView(llTitle);

		llmainContent.addView(viewContainer);

		TextView clearViewRight = new TextView(context);
		clearViewRight.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 4.36f));
		clearViewRight.setBackgroundColor(Color.parseColor("#F3F3F3"));
		llmainContent.addView(clearViewRight);

		// Called after llmainContent was added, so the status line lands below the content area.
		createStatusView(context, density);

		// Requests a fresh measure and layout pass so the newly added children are sized and
		// placed.
		requestLayout();

	}

}
