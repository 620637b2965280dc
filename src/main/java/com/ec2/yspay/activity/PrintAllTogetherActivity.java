/*
 * Daily summary screen. loadSummary sends a SummaryRequest whose result goes to SummaryCallback.
 * The package-private fields and the final methods summarizeRecords and bindViews are the points
 * that callback can use. summarizeRecords spreads records into per-channel amount and count
 * fields, bindViews writes them to the views, and the sure button's listener can trigger print.
 * bindViews needs userName, beginTime and the totals set first, and print only sees non-default
 * channel values after summarizeRecords has run.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.printer.DailySummary;
import com.ec2.yspay.request.SummaryRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintAllTogetherActivity extends BaseActivity {

	private TextView userView;
	private TextView beginTimeView;
	private TextView cashView;
	private TextView cashCountView;
	private TextView cardView;
	private TextView cardCountView;
	private TextView bestView;
	private TextView bestCountView;
	private TextView wxView;
	private TextView wxCountView;
	private TextView aliView;
	private TextView aliCountView;
	private TextView totalMoneyView;
	private TextView totalCountView;
	private Button sureButton;

	private BluetoothPrinter printerHelper;
	String userName;
	String totalMoney;
	String totalCount;
	String beginTime;

	private TextView baiduView;

	private TextView baiduCountView;

	List<CollectInfo> records = new ArrayList<CollectInfo>();

	/**
	 * Defaults shown and printed for any channel that has no record.
	 */
	private String cashAmount = "0.00";
	private String cashCount = "0";
	private String cardAmount = "0.00";
	private String cardCount = "0";
	private String bestAmount = "0.00";
	private String bestCount = "0";
	private String aliAmount = "0.00";
	private String aliCount = "0";
	private String wxAmount = "0.00";
	private String wxCount = "0";

	private String baiduAmount = "0.00";
	private String baiduCount = "0";

	/**
	 * Fixed when the activity is created, so a later print keeps this time rather than the moment
	 * of printing.
	 */
	Date printDate = new Date();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_print_all_together);

		

		printerHelper = BluetoothPrinter.getInstance(context);

		sureButton = (Button) findViewById(R.id.btn_sure);

		loadSummary();
		sureButton.setOnClickListener(new PrintAllSureListener(this));
	}
	
	final void bindViews() {
		userView = (TextView) findViewById(R.id.tv_all_user);
		beginTimeView = (TextView) findViewById(R.id.tv_all_begintime);

		cashView = (TextView) findViewById(R.id.tv_all_cash);
		cashCountView = (TextView) findViewById(R.id.tv_all_cash_num);
		
		cardView = (TextView) findViewById(R.id.tv_all_card);
		cardCountView = (TextView) findViewById(R.id.tv_all_card_num);
		bestView = (TextView) findViewById(R.id.tv_all_best);
		bestCountView = (TextView) findViewById(R.id.tv_all_best_num);

		wxView = (TextView) findViewById(R.id.tv_all_wx);
		wxCountView = (TextView) findViewById(R.id.tv_all_wx_num);
		
		baiduView = (TextView) findViewById(R.id.tv_all_baidu);
		baiduCountView = (TextView) findViewById(R.id.tv_all_baidu_num);
		totalMoneyView = (TextView) findViewById(R.id.tv_totalMoney);
		totalCountView = (TextView) findViewById(R.id.tv_totalMoneyNum);
		aliView = (TextView) findViewById(R.id.tv_all_ali);
		aliCountView = (TextView) findViewById(R.id.tv_all_ali_num);

		userView.setText(userName);
		// beginTime must have at least 10 characters, or substring throws. A value such as
		// "2000-01-01 08:00:00" shows only its first ten characters.
		beginTimeView.setText(beginTime.substring(0, 10));

		bestView.setText("￥" + bestAmount);

		bestCountView.setText(bestCount + "笔");
		wxView.setText("￥" + wxAmount);

		wxCountView.setText(wxCount + "笔");
		aliView.setText("￥" + aliAmount);
		aliCountView.setText(aliCount + "笔");
		cashView.setText("￥" + cashAmount);

		cashCountView.setText(cashCount + "笔");
		cardView.setText("￥" + cardAmount);

		cardCountView.setText(cardCount + "笔");
		// The total is shown without the currency sign that the channel lines carry.
		totalMoneyView.setText(totalMoney + "");
		baiduView.setText("￥" + baiduAmount);

		baiduCountView.setText(baiduCount + "笔");

		totalCountView.setText(totalCount + "");
	}

	private void loadSummary() {
		SummaryRequest request = new SummaryRequest(context);
		request.setShowDialog(true);
		request.setCallback(new SummaryCallback(this));
		request.execute();
	}

	/**
	 * Codes 1001 to 1006 fill the ali, wx, best, cash, card and baidu fields in that order, and
	 * other codes are skipped. When a code repeats, the later record overwrites the earlier one. A
	 * non-numeric code throws NumberFormatException. For example, code "1002" with amount "12.50"
	 * and count "3" sets wxAmount to "12.50" and wxCount to "3".
	 */
	final void summarizeRecords() {
		for (CollectInfo record : records) {
			switch (Integer.valueOf(record.getCode())) {
			case 1001:
				aliAmount = record.getAmount();
				aliCount = record.getCount();
				break;
			case 1002:
				wxAmount = record.getAmount();
				wxCount = record.getCount();
				break;
			case 1003:
				bestAmount = record.getAmount();
				bestCount = record.getCount();
				break;
			case 1004:
				cashAmount = record.getAmount();
				cashCount = record.getCount();
				break;
			case 1005:
				cardAmount = record.getAmount();
				cardCount = record.getCount();
				break;
			case 1006:
				baiduAmount = record.getAmount();
				baiduCount = record.getCount();
				break;
			default:
				break;
			}
		}
	}

	public void print() {
		// The baidu amount and count shown on screen are not among the values handed to
		// DailySummary.
		DailySummary summary = new DailySummary(userName, printDate,
				cashAmount, cashCount, cardAmount, cardCount, bestAmount,
				bestCount, aliAmount, aliCount, wxAmount, wxCount, totalMoney,
				totalCount);
		printerHelper.setSummary(summary);
		printerHelper.printSummaryReceipt();
	}
}
