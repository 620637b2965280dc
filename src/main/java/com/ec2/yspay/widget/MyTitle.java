package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

/**
 * 标题栏：左侧返回、首页按钮，中间标题，右侧图标或文字按钮
 */
public class MyTitle extends RelativeLayout {
	Context context;
	OnClickListener backClickListener;
	OnClickListener rightClickListener;
	OnClickListener extraClickListener;
	private TextView titleView;

	public MyTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
		ImageView leftView = (ImageView) findViewById(R.id.ivTitleLeft);
		ImageView homeView = (ImageView) findViewById(R.id.ivTitleLeftHead);
		ImageView rightView = (ImageView) findViewById(R.id.ivTitleRight);
		TextView rightTextView = (TextView) findViewById(R.id.ivTitleTextRight);
		titleView = (TextView) findViewById(R.id.tvTitle);
		leftView.setOnClickListener(new TitleBackClickListener(this));
		homeView.setOnClickListener(new TitleExtraClickListener(this));
		rightView.setOnClickListener(new TitleRightClickListener(this));
		rightTextView.setOnClickListener(new TitleRightAltClickListener(this));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitle);
		titleView.setText(a.getString(R.styleable.MyTitle_titleName));
		rightTextView.setText(a.getString(R.styleable.MyTitle_rightText));
		if (a.hasValue(R.styleable.MyTitle_srcTitleLeft)) {
			leftView.setImageDrawable(a.getDrawable(R.styleable.MyTitle_srcTitleLeft));
		}
		if (a.hasValue(R.styleable.MyTitle_srcTitleRight)) {
			rightView.setImageDrawable(a.getDrawable(R.styleable.MyTitle_srcTitleRight));
		}
		if (a.hasValue(R.styleable.MyTitle_srctitleLeftHead)) {
			homeView.setImageDrawable(a.getDrawable(R.styleable.MyTitle_srctitleLeftHead));
		}
		leftView.setVisibility(a.getBoolean(R.styleable.MyTitle_isShowLeft, true) ? View.VISIBLE : View.GONE);
		homeView.setVisibility(a.getBoolean(R.styleable.MyTitle_isShowLeftHead, a.hasValue(R.styleable.MyTitle_srctitleLeftHead)) ? View.VISIBLE : View.GONE);
		rightView.setVisibility(a.getBoolean(R.styleable.MyTitle_isShowRight, a.hasValue(R.styleable.MyTitle_srcTitleRight)) ? View.VISIBLE : View.GONE);
		rightTextView.setVisibility(a.hasValue(R.styleable.MyTitle_rightText) ? View.VISIBLE : View.GONE);
		findViewWithTag("back_word").setVisibility(leftView.getVisibility());
		findViewWithTag("home_word").setVisibility(homeView.getVisibility());
		a.recycle();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setBackClickListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setOnBackClickListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setBackListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setLeftButtonListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setLeftClickListener(OnClickListener listener) {
		backClickListener = listener;
	}

	public void setOnRightClickListener(OnClickListener listener) {
		rightClickListener = listener;
	}

	public void setRightClickListener(OnClickListener listener) {
		rightClickListener = listener;
	}

	public void setOnHomeClickListener(OnClickListener listener) {
		extraClickListener = listener;
	}
}
