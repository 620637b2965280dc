/*
 * Shows a user's avatar and name, plus a QR code holding the name and phone passed in the intent
 * extras.
 */
package com.ec2.yspay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.widget.HalfRoundImageView;
import com.ec2.yspay.zxing.encoding.QrEncoder;
import com.google.zxing.WriterException;

public class PersonalQrcodeActivity extends Activity {
    private ImageView qrCodeView;
    private HalfRoundImageView avatarView;
    private TextView nameView;

    private Bitmap qrBitmap;
    private String qrContent = null;
    private String avatarUrl;
    private String userName;
    private String city;
    private String avatarPath;

    private AsyncImageLoader imageLoader = new AsyncImageLoader(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_qrcode);
        qrCodeView = (ImageView)findViewById(R.id.iv_code);
        nameView = (TextView)findViewById(R.id.tv_user_name);
        avatarView = (HalfRoundImageView)findViewById(R.id.iv_touxiang);

        // All values come from the extras set by the profile screen; the city is read but not
        // displayed.
        avatarUrl = this.getIntent().getStringExtra("mUserImgUrl");
        userName = this.getIntent().getStringExtra("mUserName");
        city = this.getIntent().getStringExtra("mUserCity");
        avatarPath = this.getIntent().getStringExtra("mUserImg");
        String phoneNum = this.getIntent().getStringExtra("mUserPhoneNum");

        imageLoader.load(avatarUrl, avatarPath, avatarView, getResources().getDrawable(R.drawable.default_portrait));
        nameView.setText(userName);

        // MECARD text, so name "Li" and phone "123" give "MECARD:N:Li;TEL:123;"; a missing extra
        // is concatenated as "null".
        qrContent = "MECARD:N:" + userName + ";TEL:" + phoneNum + ";";
        generateQrCode();
    }

    private void generateQrCode() {
        if(qrContent != null) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The code is 4/5 of the screen width using integer math, so 1080 px gives 864 px.
                int width = dm.widthPixels * 4 / 5;
                qrBitmap = QrEncoder.createQrCode(qrContent, width, null);
                // A null bitmap leaves the view unchanged, and an encoding failure is only
                // printed.
                if (qrBitmap != null) {
                    qrCodeView.setImageBitmap(qrBitmap);
                    qrCodeView.setPadding(0,0,0,0);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
}
