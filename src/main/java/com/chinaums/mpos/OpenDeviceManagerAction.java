/*
 * Runnable that starts DeviceManagerActivity for a result from any Activity, passing a plugin-type
 * extra and request_code 1; the result comes back to that activity under request code 154.
 */
package com.chinaums.mpos;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

public class OpenDeviceManagerAction implements Runnable
{
  final Activity activity;

  public OpenDeviceManagerAction(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent(this.activity, DeviceManagerActivity.class);
    intent.putExtra("PLUGIN_TYPE", "plugin");
    intent.putExtra("request_code", 1);
    this.activity.startActivityForResult(intent, 154);
  }
}
