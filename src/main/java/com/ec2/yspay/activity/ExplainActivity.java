/*
 * Shows a fixed list of transaction-reversal rules in a TextView, with four quoted field names
 * painted red, and titles the screen from the "title" intent extra. onCreate inflates the layout,
 * fills the text through highlightKeywords, then sets the title bar.
 */
package com.ec2.yspay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.widget.MyTitle;

public class ExplainActivity extends BaseActivity {

	private MyTitle titleBar;
	private String title;
	private TextView  explainText;
	/**
	 * The four quoted phrases that highlightKeywords searches for must appear here exactly as
	 * written, quotes included.
	 */
	private String explainContent = "1.撤销只支持银行卡当日（结算）前交易，且需匹配原付款银行卡（刷卡），否则无效；\n2."
			+ "易Pos只支持当日交易撤销，不支持退货；\n3."
			+ "持银联电子签购单撤销，请输入“销售单据号”；\n4."
			+ "使用微信支付凭证，请输入“商户单号”；\n5."
			+ "使用支付宝账单记录，请输入“商户订单号”；\n6."
			+ "使用翼支付账单记录，请输入“流水单号”。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain);
		explainText = (TextView) findViewById(R.id.explain);
		// Must run after explainText is assigned above; otherwise setText would be called on a
		// null view.
		highlightKeywords();
		
		
		titleBar = (MyTitle)findViewById(R.id.rl_top);
		title = getIntent().getStringExtra("title");
		titleBar.setTitle(title);
		
	}
	private void highlightKeywords(){
		// Each span starts where indexOf finds a phrase and ends at that start plus the phrase
		// length. For example, "“销售单据号”" is 7 characters, so a match at index 60 spans 60 to 67.
		// Each phrase must be present, because indexOf returns -1 and setSpan rejects a negative
		// start.
		int index1Start = explainContent.indexOf("“销售单据号”");
		int index1End = index1Start + "“销售单据号”".length();
		int index2Start = explainContent.indexOf("“商户单号”");
		int index2End = index2Start + "“商户单号”".length(); 
		int index3Start = explainContent.indexOf("“商户订单号”");
		int index3End = index3Start + "“商户订单号”".length(); 
		int index4Start = explainContent.indexOf("“流水单号”");
		int index4End = index4Start + "“流水单号”".length(); 
		SpannableStringBuilder builder = new SpannableStringBuilder(explainContent);
		// SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end would also turn red, while
		// text inserted at its start would not.
		builder.setSpan(new ForegroundColorSpan(Color.RED), index1Start, index1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.RED), index2Start, index2End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.RED), index3Start, index3End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.RED), index4Start, index4End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		explainText.setText(builder);
	}
}
