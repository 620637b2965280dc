package com.chinaums.umsicc.api.param.print.pix;

public class ChineseFontPix extends BaseFontPix {
	public enum Pix {
		P_16_16, P_24_24
	}

	private final Pix value;

	public ChineseFontPix(Pix value) {
		this.value = value;
	}

	public Pix getValue() {
		return value;
	}
}
