/*
 * Drives the choice of a new avatar picture. A bottom menu offers gallery, camera or cancel, and
 * each choice starts a system activity whose result comes back to the hosting Activity's
 * onActivityResult under the given request code. The caller then feeds results back in. A gallery
 * pick goes to cropPickedImage, whose in-memory crop handleCropResult reads. A photo is written to
 * clip_temp.jpg under StoragePaths.rootPath, cropped there by cropTakenPhoto and read by
 * saveTempFromUri. Both paths save to that temp file, and copyToAvatarDir copies it into the image
 * folder.
 */
package com.ec2.yspay.widget.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ec2.yspay.R;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.StoragePaths;
import com.ec2.yspay.common.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarPopup extends BasePopup
{
  private String imageName;

  public AvatarPopup(Activity paramActivity)
  {
    super(paramActivity);
  }

  /** 当前头像的文件名 */
  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public void showAvatarMenu(View anchor) {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.layout_pop_update_touxiang, null);
    Button albumButton = (Button)localView.findViewById(R.id.btn_pic_local);
    Button takePhotoButton = (Button)localView.findViewById(R.id.btn_pic_takephoto);
    Button cancelButton = (Button)localView.findViewById(R.id.btn_pic_cancel);

    albumButton.setOnClickListener(new AvatarLocalClickListener(this));
    takePhotoButton.setOnClickListener(new AvatarCameraClickListener(this));
    cancelButton.setOnClickListener(new AvatarCancelClickListener(this));

    showPopup(localView, anchor);
  }

  public void pickFromGallery(int requestCode) {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.PICK");
    localIntent.setType("image/*");
    this.activity.startActivityForResult(localIntent, requestCode);
  }

  /**
   * Takes the gallery result Intent; a result without a data Uri starts nothing. The crop asks for
   * a 1:1 aspect and a 250 by 250 output returned inline as a bitmap in the result's data extra,
   * which handleCropResult reads.
   */
  public void cropPickedImage(Intent pictureData, int requestCode) {
    Uri localUri = pictureData.getData();
    if (localUri != null) {
      Intent localIntent = new Intent();
      localIntent.setAction("com.android.camera.action.CROP");
      localIntent.setDataAndType(localUri, "image/*");
      localIntent.putExtra("crop", "true");
      localIntent.putExtra("aspectX", 1);
      localIntent.putExtra("aspectY", 1);
      localIntent.putExtra("outputX", 250);
      localIntent.putExtra("outputY", 250);
      localIntent.putExtra("return-data", true);
      this.activity.startActivityForResult(localIntent, requestCode);
    }
  }

  /**
   * The photo goes to the temp file Uri passed as the output extra rather than into the result, so
   * later steps read it from that file.
   */
  public void takePhoto(int requestCode) {
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    localIntent.putExtra("output", tempFileUri());
    this.activity.startActivityForResult(localIntent, requestCode);
  }

  /**
   * A single fixed file, so each new photo or crop overwrites the previous one.
   */
  private Uri tempFileUri() {
    return Uri.fromFile(new File(StoragePaths.rootPath, "clip_temp.jpg"));
  }

  /**
   * Crops the photo held in the temp file. With return-data false, the 1:1, 250 by 250 result is
   * written back to that same file as JPEG instead of being returned as a bitmap, so
   * saveTempFromUri must be called once the result arrives.
   */
  public void cropTakenPhoto(int requestCode) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(tempFileUri(), "image/*");

    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);

    intent.putExtra("outputX", 250);
    intent.putExtra("outputY", 250);
    intent.putExtra("scale", true);

    intent.putExtra("output", tempFileUri());

    intent.putExtra("return-data", false);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    intent.putExtra("noFaceDetection", true);
    this.activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Three outcomes: the saved temp path when the result held a bitmap, null after a toast when it
   * held none, and an empty string when the Intent itself is null.
   */
  public String handleCropResult(Intent data) {
    Bitmap localBitmap = null;
    String str = "";
    if (data != null)
    {
      try
      {
        // Any failure reading the extra is printed and then handled as a missing bitmap.
        localBitmap = (Bitmap)data.getParcelableExtra("data");
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      if (localBitmap == null) {
        ToastUtil.showToast(this.activity, "头像设置未获取到图片！");
        str = null;
      }
      else {
        str = StoragePaths.rootPath + "/" + "clip_temp.jpg";
        saveBitmap(localBitmap, str);
      }
    }
    else
    {
      Logger.d("", "返回数据为空");
    }

    return str;
  }

  /**
   * Decodes the file that the camera or crop wrote and saves it back to the same temp path through
   * saveBitmap. Returns null after a toast when the file cannot be opened or decoded.
   */
  public String saveTempFromUri() {
    Bitmap localBitmap = decodeUri(tempFileUri());
    if (localBitmap == null) {
      ToastUtil.showToast(this.activity, "头像设置未获取到图片！");
      return null;
    }
    String str = StoragePaths.rootPath + "/" + "clip_temp.jpg";
    saveBitmap(localBitmap, str);
    return str;
  }

  private Bitmap decodeUri(Uri uri) {
    Bitmap localBitmap = null;
    try {
      // A missing file is caught and leaves the result null; data that cannot be decoded also
      // gives null.
      localBitmap = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(uri));
    } catch (FileNotFoundException localFileNotFoundException) {
      localFileNotFoundException.printStackTrace();
    }

    return localBitmap;
  }

  /**
   * Any existing file is deleted first so the new image replaces it. The bitmap is written as PNG
   * at quality 100, a value that lossless PNG ignores. I/O errors are only printed, so the caller
   * is not told when a write fails.
   */
  public void saveBitmap(Bitmap bitmap, String path) {
    File localFile = new File(path);

    if (localFile.exists()) {
      localFile.delete();
    }
    FileOutputStream localFileOutputStream = null;
    try {
      localFile.createNewFile();
      localFileOutputStream = new FileOutputStream(localFile);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
      localFileOutputStream.flush();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    } finally {
      try {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
      } catch (IOException localIOException2) {
        localIOException2.printStackTrace();
      }
    }
  }

  /**
   * Copies the temp image to image/imgName under rootPath without forcing; the copy's result is
   * not passed back to the caller.
   */
  public void copyToAvatarDir(String imgName) {
    copyFile(StoragePaths.rootPath + "/" + "clip_temp.jpg", StoragePaths.rootPath + "/image/" + imgName, false);
  }

  /**
   * Returns true only when every byte was copied. A missing source, a source that is not a file, a
   * parent folder that cannot be created, or any I/O error gives false.
   */
  private boolean copyFile(String sourcePath, String targetPath, boolean forceCopy)
  {
    boolean bool = false;
    File localFile = new File(sourcePath);
    if (!localFile.exists()) {
      String message = "" + sourcePath + "";
    } else {
      if (!localFile.isFile()) {
        String message = "复制文件失败，源文件：" + sourcePath + "不是一个文件！";
        return bool;
      }
      // Parent folders are created only when the target does not exist yet.
      File localObject = new File(targetPath);
      if (((File)localObject).exists()) {
        // Whether or not the old target is deleted, the FileOutputStream below truncates it and
        // overwrites it.
        if (forceCopy) {
          new File(targetPath).delete();
        }
      } else if ((!((File)localObject).getParentFile().exists()) && 
        (!((File)localObject).getParentFile().mkdirs()))
      {
        return bool;
      }

      FileInputStream fileInputStream = null;
      FileOutputStream localFileOutputStream = null;
      try {
        fileInputStream = new FileInputStream(localFile);
        localFileOutputStream = new FileOutputStream((File)localObject);
        // Copies in 1024-byte chunks and writes only the i bytes each read returned. A 2500-byte
        // file goes as 1024, 1024, then 452.
        byte[] arrayOfByte = new byte[1024];
        int i;
        while ((i = fileInputStream.read(arrayOfByte)) != -1) {
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
        bool = true;
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        // copy failed; the streams are closed below and false is returned
      }
      catch (IOException localIOException2) {
        // copy failed; the streams are closed below and false is returned
      } finally {
        // Both streams are closed whether or not the copy succeeded.
        try {
          if (localFileOutputStream != null)
            localFileOutputStream.close();
          if (fileInputStream != null)
            fileInputStream.close();
        } catch (IOException localIOException5) {
          localIOException5.printStackTrace();
        }
      }
    }
    return bool;
  }
}
