/*
 * Service-activation screen: a button wired to StartServerClickListener, and a contact text in
 * which characters 23 to 26 become a red, underlined link. ContactLinkSpan forwards taps on that
 * link to contactClickListener. supportPhone is static, shared by every instance, and starts null.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ec2.yspay.R;

public class OpenServerActivity extends BaseActivity {
	private Button serverButton;

	private TextView contactText;

	private View.OnClickListener contactClickListener = new ContactClickListener(
			this);

	protected static String supportPhone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_server);
		initViews();
	}

	private void initViews() {
		contactText = (TextView) findViewById(R.id.lianxikefu);
		// A transparent highlight stops a coloured background from flashing when the link is
		// tapped.
		contactText.setHighlightColor(getResources().getColor(
				android.R.color.transparent));
		SpannableString ss = new SpannableString(contactText.getText()
				.toString());
		// Start 23 and end 27 (exclusive) cover four characters, indexes 23 to 26. The layout text
		// needs at least 27 characters, otherwise setSpan throws.
		ss.setSpan(new ContactLinkSpan(contactClickListener), 23, 27,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contactText.setText(ss);
		// Without LinkMovementMethod, the TextView would not deliver taps to
		// ClickableSpan.onClick.
		contactText.setMovementMethod(LinkMovementMethod.getInstance());
		serverButton = (Button) findViewById(R.id.server);
		serverButton.setOnClickListener(new StartServerClickListener(this));

	}

	class ContactLinkSpan extends ClickableSpan {

		private final View.OnClickListener clickListener;

		public ContactLinkSpan(View.OnClickListener clickListener) {
			super();
			this.clickListener = clickListener;
		}

		@Override
		public void onClick(View widget) {
			// Delegates to the listener given at construction, which here is the activity's
			// contactClickListener.
			clickListener.onClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Replaces the default link styling with the red_type1 colour and an underline.
			ds.setColor(getResources().getColor(R.color.red_type1));
			ds.setUnderlineText(true);
		}

	}

}
