/*
 * Reads the total amount and item count from a reply that BaseResponse2 has already accepted,
 * rescaling large totals before storing them as text. A missing key or a non-numeric amount marks
 * the response failed.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class AmountResponse extends BaseResponse2 {
	private String totalAmount;
	private String totalItems;
	
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				JSONObject obj = new JSONObject(text);	
				totalAmount  = obj.getString("totalAmount");
		
				// Double.valueOf throws on non-numeric text; totalAmount then keeps the raw string
				// while the response is marked failed.
				double _totalAmount=Double.valueOf(totalAmount);
				// Large totals are shown in units of ten thousand
				if (_totalAmount>100000.00) {
				// The test is strict: 100000 stays as received, while 250000 becomes 250000 /
				// 10000 = 25 before AppUtils.round formats it.
				double _totalAmount2=_totalAmount/10000.00;
					String totalAmountRounds=AppUtils.round(_totalAmount2)+"";
					totalAmount=totalAmountRounds+"";
					
				}
	
				
				totalItems = obj.getString("totalItems");
						
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
				success = false;
			}
		}
	
		
		return success;
	}
	
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getTotalItems() {
		return totalItems;
	}

}
