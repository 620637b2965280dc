/*
 * Validates the feedback text on submit: blank input shows a prompt toast, and anything else goes
 * to FeedBackActivity.submitFeedback.
 */
package com.ec2.yspay;

import android.view.View;

import com.ec2.yspay.common.ToastUtil;

class FeedBackSubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so whitespace-only input such as "   " becomes "" and is
        // treated as empty.
        String feedback = activity.feedbackText.getText().toString().trim();
        if (activity.isEmpty(feedback)) {
            ToastUtil.showShort(activity.context, "请输入您的意见及建议");
        } else {
            activity.submitFeedback(feedback);
        }
    }
}
