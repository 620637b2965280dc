/*
 * Handles a fresh location fix for BoxSwipeActivity. After the base receiver processes it, the
 * dialog is dismissed and the fix and address are logged. Without a longitude the swipe is
 * cancelled and the card reader reset; otherwise the swipe animation starts and the driver
 * connects.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

public class BoxSwipeLocationListener extends LocationReceiver
{
  final BoxSwipeActivity activity;

  private BoxSwipeLocationListener(BoxSwipeActivity activity)
  {
    this.activity = activity;
  }

  // The second argument is not used.
  public BoxSwipeLocationListener(BoxSwipeActivity activity, BoxSwipeLocationListener unused)
  {
    this(activity);
  }

  @Override
  public void onReceiveLocation(BDLocation location)
  {
    super.onReceiveLocation(location);
    DialogUtils.dismissDialog();
    AppLogger.log("重新定位信息：" + LocationHelper.getLocationInfo() + "，地址：" + LocationHelper.getAddress());
    try
    {
      // An empty longitude counts as a failed fix: the user sees a failure dialog, the helper gets
      // a plain LocationReceiver in place of this one, and the device, when present, is reset and
      // given a new UMSSwipeDelegateAdaptor.
      if (TextUtils.isEmpty(LocationHelper.getLongitude2()))
      {
        DialogUtils.showMessageDialog(this.activity, "系统定位失败", null);
        LocationHelper.getInstance().setLocationListener(new LocationReceiver());
        BoxSwipeActivity.finishCancelled(this.activity);
        if (BoxSwipeActivity.getSwipeDevice(this.activity) != null)
        {
          BoxSwipeActivity.getSwipeDevice(this.activity).resetUMSSwipe();
          BoxSwipeActivity.getSwipeDevice(this.activity).setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
        }
      }
      else
      {
        BoxSwipeActivity.startSwipeAnimation(this.activity);
        BoxSwipeActivity.connectDriver(this.activity);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
