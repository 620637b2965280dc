/*
 * Shows one order's details for a refund or, when the "isCeXiao" extra is true, for a
 * cancellation. onCreate labels the screen by mode and queries the order with QueryOrderTask.
 * RefundDetailCallback receives this activity, so it can set the order fields and call fillViews
 * and checkRefundable. Confirm opens a manager-password dialog. queryTradingNumber checks a
 * password with PasswordCheckTask. submitRefund sends a RefundTask, and submitRefundWithRemark
 * sends a RevokeSubmitTask carrying the remark. UmsCallback moves card-terminal results onto the
 * UI thread.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.mpos.callback.MposCallback;
import com.ec2.yspay.R;
import com.ec2.yspay.request.PasswordCheckTask;
import com.ec2.yspay.request.QueryOrderTask;
import com.ec2.yspay.request.RefundTask;
import com.ec2.yspay.request.RevokeSubmitTask;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.model.RefundRequest;
import com.ec2.yspay.widget.InputDialog;
import com.ec2.yspay.widget.MyTitle;

/**
 * Description:退款详情页面
 */
public class RefundDetailActivity extends BaseActivity {

	EditText remarkEdit;
	String orderId, orderTime, channelType, amount, extraInfo, orderRemark, actionName, voucherId, posVoucherId;
	boolean isCancel = false;
	private TextView orderIdView, orderTimeView, channelTypeView,
			amountView, remarkView;
	private Button actionButton;
	private MyTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);

		orderId = getIntent().getStringExtra("orderId");
		// Defaults to false, so a missing extra selects the refund path.
		isCancel = getIntent().getBooleanExtra("isCeXiao", false);
		remarkEdit = (EditText) findViewById(R.id.et_refund_beizhu);
		remarkEdit.clearFocus();
		orderIdView = (TextView) findViewById(R.id.tv_orderid);
		orderTimeView = (TextView) findViewById(R.id.tv_orderTime);
		channelTypeView = (TextView) findViewById(R.id.tv_channelType);
		amountView = (TextView) findViewById(R.id.tv_amount);
		remarkView = (TextView) findViewById(R.id.tv_refund_ramark);
		actionButton = (Button) findViewById(R.id.btn_refund);
   
		//根据退款来源调整界面显示
		if(isCancel){
			actionButton.setText("确定撤销");
			actionName = "撤销";
		}else{
			actionName = "退款";
			actionButton.setText("确定退款");
		}

		queryOrder();
		
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		// actionName was set above, so the title reads 撤销详情 or 退款详情.
		titleBar.setTitle(actionName + "详情");
		remarkView.setText(actionName + "备注");
		remarkEdit.setHint("请输入" + actionName + "备注内容");

	}

	final void fillViews() {
		orderIdView.setText(orderId);
		orderTimeView.setText(orderTime);
		channelTypeView.setText(PaymentMethod.getNameById(channelType));
		amountView.setText("￥" + amount);
	}

	/**
	 * Channel 1005 is the only channel that can be cancelled and the only one that cannot be
	 * refunded. For example, channelType "1005" with isCancel true returns true, but with isCancel
	 * false it shows an alert and returns false. Integer.valueOf throws if channelType is null or
	 * not numeric, so the order query must fill it first.
	 */
	final boolean checkRefundable() {
		boolean refundable = false;
		int channelCode = Integer.valueOf(channelType);
		if(isCancel){
			//撤销订单判断
			if(channelCode != 1005){
				showAlert("该交易无法通过银联进行退款！");				
			}else{
				refundable = true;
			}
		}else{
			//退款到原路判断
			if(channelCode == 1005){
				showAlert("请走银联撤销通道！");	
			}else{
				refundable = true;
			}			
		}

		return refundable;
	}

	private void queryOrder() {
		QueryOrderTask task = new QueryOrderTask(context, orderId);
		task.setShowProgress(true);
		task.setCallback(new RefundDetailCallback(this));
		task.execute();
	}

	/**
	 * The dialog is not closed by Back or by outside taps. The confirm listener receives the
	 * builder so it can read the entered text.
	 */
	private void showPasswordDialog() {
		InputDialog.InputDialogBuilder dialogBuilder = new InputDialog.InputDialogBuilder(
				RefundDetailActivity.this);
		dialogBuilder.setTitle("主管密码");
		dialogBuilder.setEditEnabled(true);
		dialogBuilder.setNegativeButton("取消", new RefundDetailDismissListener(this));
		dialogBuilder.setPositiveButton("确定", new RefundDetailConfirmListener(this, dialogBuilder));
		InputDialog dialog = dialogBuilder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Sends the given password to PasswordCheckTask, and RefundDetailTaskCallback receives the
	 * verification result.
	 */
	final void queryTradingNumber(String password) {
		PasswordCheckTask task = new PasswordCheckTask(context, password);
		task.setShowProgress(true);
		task.setCallback(new RefundDetailTaskCallback(this));
		task.execute();
	}

	public void onclick_sure(View v) {
		showPasswordDialog();
	}
	
	final void submitRefund(){
		// Builds the request from the queried orderId and amount plus channelType. The remark
		// field is not sent on this path.
		RefundRequest refundRequest = new RefundRequest(orderId, amount);
		RefundTask refundTask = new RefundTask(context, refundRequest,channelType);
		refundTask.setShowProgress(true);
		refundTask.setCallback(new RefundDetailCancelCallback( this));
		refundTask.execute();
	}
	
	final void submitRefundWithRemark(){
		// The remark is trimmed, so a remark of only spaces is sent as an empty string.
		RevokeSubmitTask task = new RevokeSubmitTask(context,orderId,amount,remarkEdit.getText().toString().trim());
		task.setShowProgress(true);
		task.setCallback(new RefundDetailNoCancelCallback(this));
		task.execute();
	}
	
	/**
	 * Receives the card terminal's transaction result and passes it to RefundDetailResultRunnable
	 * through runOnUiThread, so view changes happen on the UI thread. The cast requires context to
	 * be an Activity.
	 */
	class UmsCallback implements MposCallback {
		/**
		 * Gives the runnable, which holds this callback, a path back to the enclosing activity.
		 */
		final RefundDetailActivity outer = RefundDetailActivity.this;
		@Override
		public void umsTransactionResult(final Bundle data) {
            ((Activity) context).runOnUiThread(new RefundDetailResultRunnable(this,data));
		}
	}
}
