/*
 * A SquareEncode variant whose per-bit sample blocks are sine shaped instead of square; framing,
 * carrier and lengths are inherited unchanged.
 */
package com.landicorp.robert.comm.encode;

import com.landicorp.robert.comm.setting.CommSetting;

public class SineEncode extends CarrierEncode {
	public SineEncode(CommSetting session) {
		super(session);
	}

	/**
	 * Runs from SquareEncode's constructor. Wave blocks hold one full sine period, positive then
	 * negative, so their sign flips mid-cell; square blocks hold a positive half period with no
	 * flip.
	 */
	protected void buildTables(int moduleWidth) {

		this.wavePos = new short[moduleWidth];
		this.waveNeg = new short[moduleWidth];
		this.squarePos = new short[moduleWidth];
		this.squareNeg = new short[moduleWidth];

		int length = moduleWidth;

		for (int ix = 0; ix < length; ix++) {
			double seta = 2d * Math.PI * ((double) ix / (double) length);
			this.wavePos[ix] = (short) (Math.sin(seta) * Short.MAX_VALUE);
			this.waveNeg[ix] = (short) (-this.wavePos[ix]);
		}

		length = moduleWidth;

		for (int ix = 0; ix < length; ix ++) {
			double seta = (Math.PI) * ((double) ix / (double) length);
			this.squarePos[ix] = (short) (Math.sin(seta) * Short.MAX_VALUE);
			this.squareNeg[ix] = (short) (-this.squarePos[ix]);
		}

	}
}
