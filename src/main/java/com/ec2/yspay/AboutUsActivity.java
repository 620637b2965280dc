/*
 * About screen that shows the app version, update status and cache size, and routes taps to update
 * checking, a support phone dialer, cache clearing and the feedback screen. onCreate reads static
 * fields of UpdateManager, so they must hold values before the screen opens. After a clear, the
 * cache size is read again so the label matches storage.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.CacheCleaner;
import com.ec2.yspay.common.CacheManager;
import com.ec2.yspay.common.StoragePaths;
import com.ec2.yspay.common.UpdateManager;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	private TextView versionText;
	private TextView cacheText;
	/**
	 * 用户反馈
	 */
	private RelativeLayout feedbackLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		versionText = (TextView) findViewById(R.id.tv_version);
		cacheText = (TextView) findViewById(R.id.tv_huancun);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_about_feedback);
		findViewById(R.id.rv_check_update).setOnClickListener(this);
		findViewById(R.id.rl_about_clean).setOnClickListener(this);
		findViewById(R.id.rl_kefu).setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		versionText.setText("当前版本  " + AppUtils.getVersionName(context));
		// A versionState of "0" shows the new-version badge; any other value hides it but keeps
		// its layout space, since it uses INVISIBLE and not GONE. The field is dereferenced here,
		// so it must be non-null.
		if (UpdateManager.versionState.equals("0")) {
			findViewById(R.id.bt_new_version).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.bt_new_version).setVisibility(View.INVISIBLE);
		}
		TextView mVersionNum = ((TextView) findViewById(R.id.tv_version_num));
		mVersionNum.setText(UpdateManager.latestVersionName);
		// Falls back to "0K" when reading the cache size throws, so the label still gets text.
		String cacheSize = "0K";
		try {
			cacheSize = CacheManager.getCacheSize(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheText.setText(cacheSize);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rv_check_update:
			UpdateManager.checkUpdate(this);
			break;
		case R.id.rl_kefu:
			// ACTION_DIAL opens the dialer with the support number filled in and does not place
			// the call, so no call permission is needed.
			Intent phoneIntent = new Intent("android.intent.action.DIAL" ,Uri.parse("tel:" + "400-0000000"));   
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
			startActivity(phoneIntent);
			break;
		case R.id.rl_about_clean:
			// Clears the managed cache, then the image folder under the storage root, before the
			// size is read again below.
			CacheManager.clearCache(context);
			CacheCleaner.clearAll(context, StoragePaths.rootPath + "/image/");
			showToast("已清空缓存！");
			String cacheSize = "0K";
			try {
				cacheSize = CacheManager.getCacheSize(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cacheText.setText(cacheSize);
			break;
		case R.id.rl_about_feedback:
			startActivity(new Intent(context, FeedBackActivity.class));
			break;
		default:
			break;
		}
	}

	
}
