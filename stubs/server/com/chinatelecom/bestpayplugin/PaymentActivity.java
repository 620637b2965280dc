package com.chinatelecom.bestpayplugin;

import android.app.Activity;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the BestPay plugin app's payment screen (an outside app, package com.chinatelecom.bestpayplugin): the payer
 * does not pay (RESULT_CANCELED) unless a test's own call payNext() makes the next payment succeed; a paid order is notified
 * to the order's BACKMERCHANTURL as BestPay's server does, and the screen answers RESULT_OK.
 */
public class PaymentActivity extends Activity {
	private static volatile boolean payNext;
	/** The result the last payment screen answered (the host hands it to the caller's onActivityResult). */
	public static volatile int lastResult;

	public static void payNext() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastResult = RESULT_CANCELED;
		if (payNext) {
			payNext = false;
			final String notify = getIntent().getStringExtra("BACKMERCHANTURL");
			Thread t = new Thread(() -> {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(notify).openConnection();
					if (conn.getResponseCode() == 200)
						lastResult = RESULT_OK;
					conn.disconnect();
				} catch (Exception e) {
				}
			});
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
		setResult(lastResult);
		finish();
	}
}
