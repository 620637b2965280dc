/*
 * Looks up districts: the request names a district level and id, and the response returns a memo
 * and a list of LocationInfo entries.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.LocationInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

import java.util.List;

public class LocationInquiryAction {
	
	public static class LocationInquiryRequest extends BaseRequest {

		public String msgType;
		public String orderSource;
		public String customerId;
		public String districtLevel;
		public String districtId;
		
		/**
		 * districtLevel and districtId are not prefilled, so the caller sets them before sending.
		 * Only the customer id comes from SessionData, and orderSource comes from ConfigManager.
		 */
		public LocationInquiryRequest(){
			msgType = "71000516";
			orderSource = ConfigManager.getOsType();
			customerId = SessionData.getUserSysId();
		}
		
		@Override
		public String getFunctionCode() {
			return "81010004";
		}
	}
	
	public static class LocationInquiryResponse extends NormalResponse {
		public String memo;
		public List<LocationInfo> districtList;

		public LocationInquiryResponse() {
		}

		/**
		 * districtList is appended through its own toString, and a null list prints as "null".
		 */
		@Override
		public String toString() {
			return (new StringBuilder()).append(
					"LocationInquiryResponse [memo=").append(memo)
					.append(", districtList=").append(districtList).append("]")
					.toString();
		}
	}
}
