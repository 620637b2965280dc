package com.newland.mtype.module.common.emv;

public class ProcessEmvStepException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int step;

	public ProcessEmvStepException(int step, String message) {
		super(message);
		this.step = step;
	}

	public int getStep() {
		return step;
	}
}
