/*
 * Shows the payment screen for one order, then reads a MIFARE Classic card over NFC and reports
 * what it holds. onCreate fills the views from the launching intent's extras and from the
 * logged-in user's name and shop, then reports NFC availability in a toast. onResume passes the
 * launching intent to readNfcTag when its action is a tech-discovered NFC event. readNfcTag walks
 * every sector, reads the blocks it can authenticate and formats them with bytesToHex.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.model.PaymentMethod;

public class PayPaikaActivity extends BaseActivity {

	/**
	 * Overwritten in onCreate, where it becomes 0.00 if the intent carries no money extra.
	 */
	private double money = 1.00;// 金额；
	private String orderId;
	private PaymentMethod payType;// 支付方式；

	private TextView titleView;// 标题
	private TextView moneyView;// 显示金额的textview
	private ImageView iconView;// 标题图标
	private TextView orderIdView;// 订单号；
	private TextView usernameView;
	private TextView shopNameView;
	private Handler handler = new PayPaikaHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_paika);
		money = getIntent().getDoubleExtra("money", 0.00);
		orderId = getIntent().getStringExtra("orderId");
		payType = (PaymentMethod) getIntent().getSerializableExtra("payType");
		// Without a payType extra the screen falls back to id 1003, so the later getName and
		// getIconRes calls never see null.
		if (payType == null) {
			payType = new PaymentMethod(1003, "翼支付",
					R.drawable.yzf);
		}
		titleView = (TextView) findViewById(R.id.tv_paytitle);
		moneyView = (TextView) findViewById(R.id.tv_money);
		titleView.setText(payType.getName());
		moneyView.setText("￥" + AppUtils.formatMoney(money));
		iconView = (ImageView) findViewById(R.id.iv_payicon);
		iconView.setImageResource(payType.getIconRes());
		orderIdView = (TextView) findViewById(R.id.tv_orderId);
		orderIdView.setText(orderId);
		usernameView = (TextView) findViewById(R.id.tv_username);
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		usernameView.setText(MyApplication.userInfo.userName);
		shopNameView.setText(MyApplication.userInfo.shopName);

		checkNfcState();
	}

	/**
	 * Only reports through toasts; the screen still shows when NFC is absent or turned off.
	 */
	final void checkNfcState() {
		NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mAdapter == null) {
			showToast("设备不支持NFC！");
		} else if (!mAdapter.isEnabled()) {
			showToast("请在系统设置中先启用NFC功能！");
		} else {
			showToast("nfc功能正常使用");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the intent that started the activity, so a tag is read only when NFC dispatch
		// launched this screen with a tech-discovered action.
		String action = getIntent().getAction();
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			readNfcTag(getIntent());
		}
	}

	/**
	 * Writes two lowercase hex digits per byte after a 0x prefix, e.g. {0x1A, 0x05} gives 0x1a05;
	 * null or empty input returns null rather than a bare 0x.
	 */
	private String bytesToHex(byte[] src) {
		StringBuilder builder = new StringBuilder();
		builder.append("0x");
		if (src != null && src.length > 0) {
			char[] buffer = new char[2];
			for (int i = 0; i < src.length; i++) {
				// The byte is sign-extended to int, so the mask keeps only the high nibble: byte
				// 0xFF gives digit f, not a negative value.
				buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
				buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
				builder.append(buffer);
			}
			return builder.toString();
		} else {
			return null;
		}
	}

	/**
	 * 读取NFC标签
	 */
	private void readNfcTag(Intent intent) {
		Tag mtag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		String[] techList = mtag.getTechList();

		for (String tech : techList) {
			Log.e("lhx", tech);
		}

		MifareClassic mfc = MifareClassic.get(mtag);

		try {
			mfc.connect();
			int type = mfc.getType();// 获取TAG的类型
			int sectorCount = mfc.getSectorCount();// 获取TAG中包含的扇区数
			String typeS = "";

			switch (type) {
			case MifareClassic.TYPE_CLASSIC:
				typeS = "TYPE_CLASSIC";
				break;
			case MifareClassic.TYPE_PLUS:
				typeS = "TYPE_PLUS";
				break;
			case MifareClassic.TYPE_PRO:
				typeS = "TYPE_PRO";
				break;
			case MifareClassic.TYPE_UNKNOWN:
				typeS = "TYPE_UNKNOWN";
				break;
			}

			String s = "";
			s += ("卡片类型：" + typeS + "\n共" + sectorCount + "个扇区\n共"
					+ mfc.getBlockCount() + "个块\n存储空间: " + mfc.getSize() + "B\n");

			for (int j = 0; j < sectorCount; j++) {
				// Authenticate a sector with key A.
				boolean isSuccess = mfc.authenticateSectorWithKeyA(j,
						MifareClassic.KEY_DEFAULT);
				if (isSuccess) {
					s += ("Sector " + j + ":验证成功\n");
					// 读取扇区中的块
					int bCount = mfc.getBlockCountInSector(j);
					// Block numbers run across the whole card, so sectorToBlock gives the sector's
					// first block and the loop counts up from there, e.g. sector 1 of a 1K card
					// reads blocks 4 to 7.
					int bIndex = mfc.sectorToBlock(j);

					for (int i = 0; i < bCount; i++) {
						byte[] data = mfc.readBlock(bIndex);
						s += ("Block " + bIndex + " : " + bytesToHex(data) + "\n");
						bIndex++;
					}
				} else {
					s += ("Sector " + j + ":验证失败\n");
				}
			}
			showToast(s);
			Log.e("lhx", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued messages with what 1 before the handler reference is cleared.
		handler.removeMessages(1);
		handler = null;
	}

}
