/*
 * Fetches one page of results from /app/pos/queryAllPos. The reply is parsed into an
 * OrderListResponse2 whose success flag selects the listener callback that receives it. Each page
 * needs a new task, since the page is fixed at construction and passed explicitly to buildRequest.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.OrderListResponse2;

public class QueryAllPosTask extends BaseTask {
	
    private String page;
    protected Context context;
    private OrderListResponse2 result;
    
	public QueryAllPosTask(Context context, String page) {
		super(context);
		this.context = context;
		this.page = page;
	}

	@Override
	protected Boolean executeInBackground(String... arg0) {
        Boolean ret = false;
        result = new OrderListResponse2();
        Param dataObj = client.execute(buildRequest(page)).getData();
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
	
	private Request buildRequest(String page) {
		Request request = new Request("/app/pos/queryAllPos");
		request.addParam("page", page);
		return request;
	}

}
