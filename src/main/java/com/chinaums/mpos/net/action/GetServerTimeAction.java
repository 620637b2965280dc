/*
 * Request with no fields of its own and a response holding the server time as a string.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

public class GetServerTimeAction {
	public static class GetServerTimeResponse extends NormalResponse {
		/**
		 * The field name keeps its capital S as it stands, so any access by that name must use the
		 * same spelling.
		 */
		public String ServerTime;

		public GetServerTimeResponse() {
		}

	}

	public static class GetServerTimeRequest extends BaseRequest {

		@Override
		public String getFunctionCode() {
			return "81000001";
		}

	}
}
