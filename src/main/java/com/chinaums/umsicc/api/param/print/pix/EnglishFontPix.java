package com.chinaums.umsicc.api.param.print.pix;

public class EnglishFontPix extends BaseFontPix {
	public enum Pix {
		P_5_7, P_7_7, P_16_8, P_24_12
	}

	private final Pix value;

	public EnglishFontPix(Pix value) {
		this.value = value;
	}

	public Pix getValue() {
		return value;
	}
}
