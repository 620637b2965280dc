/*
 * Fetches the day's POS detail data from /app/dayPosDetail, sending no parameters.
 * executeInBackground parses the reply into a DayPosDetailResult held in a field and returns its
 * success flag. onRequestFinished uses that flag to call the listener's onSuccess or onFailure,
 * and passes the stored result either way.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.DayPosDetailResult;

public class DayPosDetailTask extends BaseTask {

  private DayPosDetailResult result;

  public DayPosDetailTask(Context context) {

    super(context);
    this.context = context;
  }

  @Override
  protected Boolean executeInBackground(String... params) {

    Boolean ret = false;
    result = new DayPosDetailResult();
    Param dataObj = client.execute(buildRequest()).getData();
    result.parse(dataObj);
    ret = result.isSuccess();
    return ret;
  }

  @Override
  protected void onRequestFinished(Boolean result) {

    super.onRequestFinished(result);
    if (this.listener != null) {
      if (result)
        this.listener.onSuccess(this.result);
      else
        this.listener.onFailure(this.result);
    }
  }

  private Request buildRequest() {
    Request request = new Request("/app/dayPosDetail");
    return request;
  }

}
