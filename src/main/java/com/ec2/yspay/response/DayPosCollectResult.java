package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当日汇总/清算：收银员、总笔数、总金额、起止时间、按支付方式汇总
 */
public class DayPosCollectResult extends BaseResponse2 {

	public String cashierName;
	public String countAll;
	private String moneyAll;
	private String dateCheckBegin;
	private String dateCheckEnd;
	private List<CollectInfo> detail = new ArrayList<CollectInfo>();

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				JSONObject json = new JSONObject(getRawBody());
				cashierName = json.getString("cashierName");
				countAll = json.getString("countAll");
				moneyAll = json.getString("moneyAll");
				dateCheckBegin = json.getString("dateCheckBegin");
				dateCheckEnd = json.getString("dateCheckEnd");
				JSONArray arr = json.getJSONArray("detail");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					detail.add(new CollectInfo("", obj.getString("typeCode"), obj.getString("amount"), obj.getString("count")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				success = false;
			}
		}
		return success;
	}

	public String getMoneyAll() {
		return moneyAll;
	}

	public String getDateCheckBegin() {
		return dateCheckBegin;
	}

	public String getDateCheckEnd() {
		return dateCheckEnd;
	}

	public List<CollectInfo> getDetail() {
		return detail;
	}
}
