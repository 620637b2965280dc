/*
 * Opens a web page in an in-app WebView. It uses the "url" extra if non-empty, otherwise the
 * showcase homepage under AppConfig.serverUrl. Links stay inside the same view. Both the title
 * bar's left button and the hardware back key step back through page history before closing the
 * activity.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.ProgressWebView;

/**
 * 启动服务——》加载网页
 */
public class StartServerActivity extends Activity {

	ProgressWebView webView;
	private MyTitle titleBar;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startserver);

		webView = (ProgressWebView) findViewById(R.id.webview);
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		
		url = getIntent().getStringExtra("url");
		if(AppUtils.isEmpty(url)){
			url = AppConfig.serverUrl + "/v2/showcase/homepage";
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView中打开链接
				view.loadUrl(url);
				// Returning true after loading the link in this view keeps navigation inside the
				// WebView rather than handing the link elsewhere.
				return true;
			}
		});
		webView.loadUrl(url);

		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}else{
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}

			// Only the first key-down of a held back key closes the screen; auto-repeats are
			// ignored, and the method still returns false on this path.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}

		return result;
	}

}
