package com.ec2.yspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片：取图片中间的正方形，保存后以 crop_image 返回路径
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
	private Bitmap bitmap;

	public static void startForResult(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra("path", path);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			showToast("图片加载失败");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clipImageLayout)).setImageBitmap(bitmap);
		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_done) {
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
			File file = new File(StoragePaths.rootPath, "crop_image.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {
				showToast("图片保存失败");
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("crop_image", file.getPath()));
		}
		finish();
	}
}
