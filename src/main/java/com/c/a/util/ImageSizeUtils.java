/*
 * Derives image dimensions for decoding and scaling. computeImageSize picks a target width and
 * height for an ImageView from a fallback chain, and computeSampleSize turns source and target
 * sizes into an integer decode subsampling factor. computeScale gives a float factor that fits the
 * source to the target under a scale type. All three are static and share no state, so a caller
 * can pass the size from computeImageSize to the other two as the target.
 */
package com.c.a.util;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class ImageSizeUtils
{
  /**
   * Width and height each go through the same chain and stop at the first positive value: the
   * view's measured size, then the layout-params size, then ImageView's private max field, then
   * the passed maximum, then the screen size. For example, a view not yet laid out (width 0) with
   * a layout width of 300 yields 300.
   */
  public static ImageSize computeImageSize(ImageView imageView, int maxWidth, int maxHeight)
  {
    int height = 0;
    DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    int width;
    // A wrap-content width skips the measured width, so the chain does not take the current drawn
    // size; layoutParams.width is then -2, which also fails the positive check below.
    if ((layoutParams != null) && (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT))
      width = 0;
    else
      width = imageView.getWidth();
    if ((width <= 0) && (layoutParams != null))
      width = layoutParams.width;
    if (width <= 0)
      width = getImageViewFieldValue(imageView, "mMaxWidth");
    if (width <= 0)
      width = maxWidth;
    if (width <= 0)
      width = displayMetrics.widthPixels;
    // -2 is LayoutParams.WRAP_CONTENT, so height follows the same rule as width.
    if ((layoutParams == null) || (layoutParams.height != -2))
      height = imageView.getHeight();
    if ((height <= 0) && (layoutParams != null))
      height = layoutParams.height;
    if (height <= 0)
      height = getImageViewFieldValue(imageView, "mMaxHeight");
    if (height <= 0)
      height = maxHeight;
    if (height <= 0)
      height = displayMetrics.heightPixels;
    return new ImageSize(width, height);
  }

  // Reads a private int field of ImageView by reflection; 0 when unset or unreadable.
  private static int getImageViewFieldValue(Object object, String fieldName)
  {
    try
    {
      Field field = ImageView.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      int value = ((Integer)field.get(object)).intValue();
      // Integer.MAX_VALUE is rejected along with non-positive values, so an unbounded max counts
      // as unset and the chain moves on.
      if ((value > 0) && (value < 2147483647))
        return value;
    }
    catch (Exception e)
    {
      L.e(e);
    }
    return 0;
  }

  /**
   * FIT_INSIDE follows the larger ratio so the whole image fits, and CROP follows the smaller so
   * both sides still cover the target. Power-of-two mode halves until one side (FIT_INSIDE) or
   * both sides (CROP) would drop below target. Example with source 1000x600 and target 200x200:
   * plain FIT_INSIDE gives max(5,3)=5; power-of-two FIT_INSIDE halves to 500x300 and 250x150,
   * giving 4; power-of-two CROP stops at 500x300, giving 2; plain CROP gives min(5,3)=3.
   */
  public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwoScale)
  {
    int srcWidth = srcSize.getWidth();
    int srcHeight = srcSize.getHeight();
    int targetWidth = targetSize.getWidth();
    int targetHeight = targetSize.getHeight();
    int widthScale = srcWidth / targetWidth;
    int heightScale = srcHeight / targetHeight;
    int scale;
    switch (scaleType)
    {
    case FIT_INSIDE:
      if (powerOfTwoScale)
      {
        scale = 1;
        while ((srcWidth / 2 >= targetWidth) || (srcHeight / 2 >= targetHeight))
        {
          srcWidth /= 2;
          srcHeight /= 2;
          scale *= 2;
        }
        break;
      }
      scale = Math.max(widthScale, heightScale);
      break;
    case CROP:
      if (powerOfTwoScale)
      {
        scale = 1;
        while ((srcWidth / 2 >= targetWidth) && (srcHeight / 2 >= targetHeight))
        {
          srcWidth /= 2;
          srcHeight /= 2;
          scale *= 2;
        }
        break;
      }
      scale = Math.min(widthScale, heightScale);
      break;
    default:
      scale = 1;
      break;
    }
    // Integer division gives 0 when the source is smaller than the target, and clamping to 1 means
    // no subsampling.
    if (scale < 1)
      scale = 1;
    return scale;
  }

  /**
   * One target side is recomputed from the source aspect ratio, and the result is the new target
   * width over the source width. Example with source 1000x500 and target 200x200 under FIT_INSIDE:
   * widthScale is 5 and heightScale is 2.5, so targetHeight becomes 500/5 = 100; 200x100 is
   * smaller on both sides, so 0.2 is returned.
   */
  public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean allowUpscale)
  {
    int srcWidth = srcSize.getWidth();
    int srcHeight = srcSize.getHeight();
    int targetWidth = targetSize.getWidth();
    int targetHeight = targetSize.getHeight();
    float widthScale = (float)srcWidth / targetWidth;
    float heightScale = (float)srcHeight / targetHeight;
    if (((scaleType == ViewScaleType.FIT_INSIDE) && (widthScale >= heightScale)) || ((scaleType == ViewScaleType.CROP) && (widthScale < heightScale)))
      targetHeight = (int)(srcHeight / widthScale);
    else
      targetWidth = (int)(srcWidth / heightScale);
    // Without upscale, a factor other than 1 is returned only when both target sides are smaller
    // than the source; with upscale, whenever both sides differ.
    if (((!allowUpscale) && (targetWidth < srcWidth) && (targetHeight < srcHeight)) || ((allowUpscale) && (targetWidth != srcWidth) && (targetHeight != srcHeight)))
      return (float)targetWidth / srcWidth;
    return 1.0F;
  }
}
