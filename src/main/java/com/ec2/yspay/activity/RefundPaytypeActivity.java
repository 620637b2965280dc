/*
 * Lets the user choose which kind of payment to refund. The three option layouts share one click
 * handler, which opens RefundManagerPwdActivity with a payType extra.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ec2.yspay.R;

/**
 * Description:匹配类型，输入主管密码
 */
public class RefundPaytypeActivity extends BaseActivity implements
		View.OnClickListener {

	
	private RelativeLayout otherLayout,cashLayout,cardLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_paytype);
		
		otherLayout = (RelativeLayout)findViewById(R.id.llbtn_refund_other);
		cashLayout = (RelativeLayout)findViewById(R.id.llbtn_refund_cash);
		cardLayout = (RelativeLayout)findViewById(R.id.llbtn_refund_card);
		
		otherLayout.setOnClickListener(this);
		cashLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
	
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,RefundManagerPwdActivity.class);
		
		// Each tap builds a new intent. The other, cash and card layouts map to those payType
		// strings. Any other view id opens the password screen with no payType, so it reads null
		// there.
		switch (v.getId()) {
			case R.id.llbtn_refund_other:
				intent.putExtra("payType", "other");
				break;
			case R.id.llbtn_refund_cash:
				intent.putExtra("payType", "cash");
				break;
			case R.id.llbtn_refund_card:
				intent.putExtra("payType", "card");
				break;
			default:
				break;
			}

		// No title extra is added, so RefundManagerPwdActivity reads a null title. This screen is
		// not finished, so Back from the password screen returns here.
		startActivity(intent);

	}	

}
