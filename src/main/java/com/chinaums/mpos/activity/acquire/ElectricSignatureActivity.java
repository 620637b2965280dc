package com.chinaums.mpos.activity.acquire;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.ElectricSignatureClearListener;
import com.chinaums.mpos.ElectricSignatureCloseListener;
import com.chinaums.mpos.ElectricSignatureSubmitListener;
import com.chinaums.mpos.SignatureView;
import com.chinaums.mpos.SignatureView2;
import com.chinaums.mpos.ViewUtil;
import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.view.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 电子签名：持卡人在手写板上签名，保存签名图片后进入签购单发送界面
 */
public class ElectricSignatureActivity extends AutoOrientationActivity {

	private TransactionInfo transactionInfo;

	private SignaturePad signatureView;

	public static SignaturePad getSignatureView(ElectricSignatureActivity activity) {
		return activity.signatureView;
	}

	public static void submit(ElectricSignatureActivity activity) {
		activity.submit();
	}

	@Override
	protected void initContent(int orientation) {
		View view = AppConfig.debugEnabled ? new SignatureView(this) : new SignatureView2(this);
		setContentView(view);
		transactionInfo = getIntent().getParcelableExtra("TransactionInfo");
		if (transactionInfo.payResponse != null) {
			((TextView) view.findViewWithTag("dzqm_account")).setText(ViewUtil.formatAmount(transactionInfo.payResponse.amount, 1));
		}
		signatureView = new SignaturePad(this);
		((FrameLayout) view.findViewWithTag("dzqm_view")).addView(signatureView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		view.findViewWithTag("dzqm_back").setOnClickListener(new ElectricSignatureCloseListener(this));
		view.findViewWithTag("signature_close").setOnClickListener(new ElectricSignatureClearListener(this));
		view.findViewWithTag("dzqm_signature_ok").setOnClickListener(new ElectricSignatureSubmitListener(this));
	}

	/**
	 * 保存签名图片，进入签购单发送界面
	 */
	private void submit() {
		if (!signatureView.isPainted) {
			showToast("请在此区域电子签名");
			return;
		}
		File file = new File(getFilesDir(), "sign_" + transactionInfo.orderId + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			showMessage("签名保存失败");
			return;
		}
		transactionInfo.signFile = file.getAbsolutePath();
		Intent intent = new Intent(this, ElectricSignatureMsgActivity.class);
		intent.putExtra("TransactionInfo", transactionInfo);
		startActivity(intent);
		finish();
	}
}
