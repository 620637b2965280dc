/*
 * Renders the "codeMsg" intent string as a QR code as wide as the screen, and hands taps on the
 * image to CodeClickListener. When the extra is missing or encoding throws, the image view keeps
 * whatever the layout gave it.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ec2.yspay.R;
import com.ec2.yspay.zxing.encoding.QrEncoder;

/**
 * 全屏显示二维码
 */
public class PicShowAllScreenActivity extends Activity {
    private ImageView codeView;
    private String codeMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_show_all_screen);
        
        
        codeView = (ImageView) findViewById(R.id.iv_code);
        codeMsg = getIntent().getStringExtra("codeMsg");
        
        showCode();
        
        codeView.setOnClickListener(new CodeClickListener(PicShowAllScreenActivity.this));
    }

	private void showCode() {
		if (codeMsg != null) {
		    try {
		        DisplayMetrics dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        int widthPixels = dm.widthPixels;
		                // The side length passed in is the display width in pixels.
		                Bitmap bitmap = QrEncoder.createQrCode(
		                		codeMsg
		                		, widthPixels, null);
		        if (bitmap != null) {
		            codeView.setImageBitmap(bitmap);
		            // Padding is cleared so the bitmap fills the view.
		            codeView.setPadding(0, 0, 0, 0);
		        }
		    } catch (com.google.zxing.WriterException e) {
		        e.printStackTrace();
		    }
		}
	}
}
