/*
 * Collects feedback text and sends it to the server. onCreate focuses the text field and schedules
 * a keyboard task to run 500 ms later. The submit button's listener holds this activity and can
 * use isEmpty and submitFeedback.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.request.FeedbackTask;

import java.util.Timer;

public class FeedBackActivity extends BaseActivity {

	EditText feedbackText;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		feedbackText = (EditText) findViewById(R.id.feedback_et);

		// 编辑框获取焦点，并显示软键盘
		feedbackText.setFocusable(true);
		feedbackText.setFocusableInTouchMode(true);
		feedbackText.requestFocus();
		Timer timer = new Timer();
		// Runs on a Timer thread after 500 ms instead of right away, giving the layout time to
		// attach before the keyboard task runs.
		timer.schedule(new FeedBackKeyboardTask(this), 500);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	}

	/**
	 * Sends the text with a progress indicator; the result goes to a FeedBackCallback holding this
	 * activity.
	 */
	final void submitFeedback(String content) {
		FeedbackTask request = new FeedbackTask(context, content);
		request.setShowProgress(true);
		request.setOnResultListener(new FeedBackCallback(this));
		request.execute();
	}

	final boolean isEmpty(String s) {
		// Returns true for null or "", but not for whitespace such as " ".
		return s == null || "".equals(s);
	}
}
