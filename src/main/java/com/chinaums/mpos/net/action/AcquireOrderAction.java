/*
 * Request and response for creating an order, using OrderRequest and OrderResponse unchanged apart
 * from a few extra request fields.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.net.base.OrderRequest;
import com.chinaums.mpos.net.base.OrderResponse;

public class AcquireOrderAction {
	public static class Request extends OrderRequest {
		public String operator;
		public String merOrderId;
		public String msgType;
		public String orgId;

		/**
		 * Fixes operator to "001" and the message type. merOrderId and orgId are left for the
		 * caller to set.
		 */
		public Request() {
			operator = "001";
			msgType = "61000500";
		}

		@Override
		public String getFunctionCode() {
			return "81010003";
		}
	}

	public static class Response extends OrderResponse {
	}
}
