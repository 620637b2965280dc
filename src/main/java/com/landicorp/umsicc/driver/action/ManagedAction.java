/*
 * Wraps an InstructionAction: execute sends its request, and handleResponse forwards a reply to
 * onData, which subclasses override and which does nothing here.
 */
package com.landicorp.umsicc.driver.action;

import com.landicorp.umsicc.driver.InstructionAction;

public abstract class ManagedAction {

	protected final InstructionAction action;

	public ManagedAction(InstructionAction action) {
		/**
		 * final修饰
		 */
		this.action = action;
	}

	public void execute() {
		action.sendRequest();
	}

	public void handleResponse(byte[] responseCmd) {
		onData(responseCmd);
	}

	public void onData(byte[] responseCmd) {
	}

}
