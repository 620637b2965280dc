/*
 * Turns bytes into PCM samples, one block of moduleWidth samples per bit cell: a preamble of 40
 * wave blocks, then 11 cells per byte, the ten-byte trailer encoded the same way, and 6
 * alternating square blocks. A 1 cell uses a wave block, which changes sign mid-cell, and a 0 cell
 * uses a square block, which keeps one sign. Each block's polarity is chosen from the previous
 * sample, so the signal also flips at cell boundaries.
 */
package com.landicorp.robert.comm.encode;

import com.landicorp.robert.comm.setting.CommSetting;

public class SquareEncode extends Encoder {
	protected short[] wavePos = null;
	protected short[] waveNeg = null;
	protected short[] squarePos = null;
	protected short[] squareNeg = null;

	protected final int preambleLength = 40;
	protected final int postambleLength = 6;

	protected byte[] trailer = new byte[10];

	protected int unitCount = 0;
	protected int sampleCount = 0;
	protected int moduleWidth = 0;

	public SquareEncode(CommSetting session) {
		this.unitCount = session.getSendBaud();
		this.sampleCount = session.getPlaySampleFrequency();
		// Samples per bit cell; for example, a 44100 sample rate at 2205 baud gives 20. Integer
		// division drops any remainder, and widths below 4 are rejected.
		this.moduleWidth = this.sampleCount / this.unitCount;
		if(this.moduleWidth <4){
			throw new IllegalArgumentException("SquareEncode Exception:NOT SUPPORT ARGUMENTS [moduleWidth = " + this.moduleWidth + "]");
		}
		for (int ix = 0; ix < trailer.length; ix++) {
			trailer[ix] = 5;
		}
		// Called from this constructor, so an override such as SineEncode's runs before the
		// subclass's own field initializers.
		buildTables(moduleWidth);
	}

	/**
	 * (40 + 11 × bytes.length + 110 + 6) cells of moduleWidth samples; for example, 3 bytes at
	 * width 20 give 189 × 20 = 3780. This matches writeData only when size equals bytes.length.
	 */
	public int encodedLength(byte[] bytes) {
		return (squarePos.length * preambleLength)
				+ (squarePos.length * 11 * (bytes.length))
				+ (squarePos.length * 11 * trailer.length)
				+ (squarePos.length * postambleLength);
	}

	public int writeSilence(short[] buffer, int offset, int size) {
		return zeroFill(buffer, offset, size);
	}

	public int writeData(short[] buffer, int offset, byte[] bytes, int size) {
		return writeFrame(buffer, offset, bytes, size);
	}

	private int writeToneBlocks(short[] buffer, int offset, int size) {
		return writeBlocks(buffer, offset, size, 1);
	}

	private int writeSquareBlocks(short[] buffer, int offset, int size) {
		return writeBlocks(buffer, offset, size, 0);
	}

	/**
	 * antiPhase 0 alternates square blocks, starting negative after a positive sample and positive
	 * otherwise. antiPhase 1 repeats one wave block, waveNeg after a positive sample. Other values
	 * write nothing.
	 */
	private int writeBlocks(short[] buffer, int offset, int size, int antiPhase) {
		int initialDirection = 0;
		if (offset > 0 && buffer[offset - 1] > 0) {
			initialDirection = 1;
		}
		if (antiPhase == 0) {
			for (int ix = 0; ix < size; ix++) {
				short[] block = squareNeg;
				if ((ix & 1) == initialDirection) {
					block = squarePos;
				}
				System.arraycopy(block, 0, buffer, offset, block.length);
				offset += block.length;
			}
			return offset;
		} else if (antiPhase == 1) {
			short[] block = null;
			if (initialDirection == 1) {
				block = waveNeg;
			} else {
				block = wavePos;
			}
			for (int ix = 0; ix < size; ix++) {
				System.arraycopy(block, 0, buffer, offset, block.length);
				offset += block.length;
			}
			return offset;
		}
		return offset;
	}

	private int writeSegment(short[] buffer, int offset, int value) {
		if (value != 0) {
			short[] block = wavePos;
			if (offset > 0 && buffer[offset - 1] > 0) {
				block = waveNeg;
			}
			System.arraycopy(block, 0, buffer, offset, block.length);
			offset += block.length;
		} else {
			short[] block = squarePos;
			if (offset > 0 && buffer[offset - 1] > 0) {
				block = squareNeg;
			}
			System.arraycopy(block, 0, buffer, offset, block.length);
			offset += block.length;
		}
		return offset;
	}

	private int zeroFill(short[] buffer, int offset, int size) {
		while (size > 0) {
			buffer[offset] = 0;
			size--;
			offset++;
		}
		return offset;
	}

	/**
	 * Start cell 0, eight data bits least significant first, a parity cell that is 1 when the data
	 * has an odd count of ones, then stop cell 1. For example, trailer byte 5 gives 0,
	 * 1,0,1,0,0,0,0,0, 0, 1.
	 */
	private int writeByte(short[] buffer, int offset, byte value) {
		if (buffer != null) {
			offset = writeSegment(buffer, offset, 0);

			int parityBit = 0;
			for (int ix = 0; ix < 8; ix++) {
				byte bit = (byte) ((value >> ix) & 1);
				offset = writeSegment(buffer, offset, bit);
				parityBit += bit;
			}

			if ((parityBit & 1) == 1) {
				offset = writeSegment(buffer, offset, 1);
			} else {
				offset = writeSegment(buffer, offset, 0);
			}
			offset = writeSegment(buffer, offset, 1);

			return offset;
		} else {
			return offset;
		}
	}

	private int writeBytes(short[] buffer, int offset, byte[] bytes, int size) {
		if (buffer != null) {
			for (int ix = 0; ix < size; ix++) {
				offset = writeByte(buffer, offset, bytes[ix]);
			}
			return offset;
		} else {
			return offset;
		}
	}

	private int writeFrame(short[] buffer, int offset, byte[] bytes, int size) {
		if (buffer != null) {
			offset = writeToneBlocks(buffer, offset, preambleLength);
			offset = writeBytes(buffer, offset, bytes, size);
			offset = writeBytes(buffer, offset, trailer, trailer.length);
			offset = writeSquareBlocks(buffer, offset, postambleLength);
			return offset;
		} else {
			return offset;
		}
	}

	/**
	 * Wave blocks are full scale positive for the first half cell and negative for the second;
	 * square blocks stay positive or negative throughout. Edge samples are then set to 60% of full
	 * scale; for example, width 4 gives wavePos 19660, 19660, -19660, -19660.
	 */
	protected void buildTables(int moduleWidth) {
		short magnitude = (short) (Short.MAX_VALUE * 0.6);
		short nagnitude = (short) (Short.MIN_VALUE * 0.6);
		int halfMark = moduleWidth / 2;

		wavePos = new short[moduleWidth];
		waveNeg = new short[moduleWidth];
		squarePos = new short[moduleWidth];
		squareNeg = new short[moduleWidth];

		for (int ix = 0; ix < halfMark; ix++) {
			wavePos[ix] = Short.MAX_VALUE;
			waveNeg[ix] = Short.MIN_VALUE;
			squarePos[ix] = Short.MAX_VALUE;
			squareNeg[ix] = Short.MIN_VALUE;
		}

		for (int ix = halfMark; ix < moduleWidth; ix++) {
			wavePos[ix] = Short.MIN_VALUE;
			waveNeg[ix] = Short.MAX_VALUE;
			squarePos[ix] = Short.MAX_VALUE;
			squareNeg[ix] = Short.MIN_VALUE;
		}

		wavePos[halfMark - 1] = wavePos[0] = magnitude;
		wavePos[moduleWidth - 1] = wavePos[halfMark] = nagnitude;
		waveNeg[halfMark - 1] = waveNeg[0] = nagnitude;
		waveNeg[moduleWidth - 1] = waveNeg[halfMark] = magnitude;

		squarePos[moduleWidth - 1] = squarePos[0] = magnitude;
		squareNeg[moduleWidth - 1] = squareNeg[0] = nagnitude;
	}

}
