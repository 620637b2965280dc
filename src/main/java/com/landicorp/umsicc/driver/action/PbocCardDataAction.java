/*
 * Wraps a ContinueTradeAction built from the verify type, PIN retry count and cashback amount. It
 * hands the response, together with that action, to PbocTradeAction.handleResponse for the final
 * result.
 */
package com.landicorp.umsicc.driver.action;

class PbocCardDataAction extends ManagedAction {
	final PbocTradeAction tradeAction;

	public PbocCardDataAction(PbocTradeAction tradeAction, int verifyType,
			int pinRetries, String cashbackAmount) {
		super(new ContinueTradeAction(tradeAction.communication,
				tradeAction.listener, verifyType, pinRetries, cashbackAmount));

		this.tradeAction = tradeAction;
	}

	public void handleResponse(byte[] data) {
		tradeAction.handleResponse(data, (ContinueTradeAction) action);
	}
}
