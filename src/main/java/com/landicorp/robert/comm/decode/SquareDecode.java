package com.landicorp.robert.comm.decode;

import com.landicorp.robert.comm.setting.CommSetting;

import java.io.ByteArrayOutputStream;

/**
 * SquareEncode 的解调：双相编码，每个码元边界都有跳变，码元中间再跳变一次为 1，否则为 0。
 * 前导为连续的 1，之后每字节为 起始位0、8 位数据（低位在前）、偶校验位、停止位1，
 * 帧尾为十个 0x05 字节；信号结束时去掉帧尾，返回收到的帧。
 */
public class SquareDecode extends Decoder {
	private static final int PREAMBLE_MIN = 16;

	private int cell = 12;
	private int sign;
	private int run;
	private boolean halfPending;
	private int ones;
	private boolean synced;
	private int bitCount;
	private int bits;
	private byte[] result;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DecodeState state = DecodeState.IDLE;

	public SquareDecode() {
	}

	@Override
	public void reset(CommSetting session) {
		if (session != null && session.getRecvBaud() > 0) {
			cell = session.getRecordSampleFrequency() / session.getRecvBaud();
		}
		sign = 0;
		run = 0;
		restart();
	}

	private void restart() {
		halfPending = false;
		ones = 0;
		synced = false;
		bitCount = 0;
		bits = 0;
		bytes.reset();
		state = DecodeState.IDLE;
	}

	@Override
	public DecodeState getState() {
		return state;
	}

	@Override
	public byte[] decode(short[] samples) {
		if (state == DecodeState.DECODE_COMPLETE) {
			restart();
		}
		for (short s : samples) {
			int sg = s > 0 ? 1 : (s < 0 ? -1 : 0);
			if (sg != 0 && sg != sign && sign != 0) {
				onRun(run);
				run = 0;
			}
			if (sg != 0) {
				sign = sg;
			}
			run++;
			if (run > cell * 2 && synced) {
				finish();
			}
			if (state == DecodeState.DECODE_COMPLETE) {
				return result;
			}
		}
		return null;
	}

	private void onRun(int length) {
		if (length < cell / 4 || length > cell * 2) {
			restart();
		} else if (length * 4 < cell * 3) {
			if (halfPending) {
				halfPending = false;
				onBit(1);
			} else {
				halfPending = true;
			}
		} else {
			if (halfPending && synced) {
				restart();
				return;
			}
			halfPending = false;
			onBit(0);
		}
	}

	private void onBit(int bit) {
		if (!synced) {
			if (bit == 1) {
				ones++;
			} else if (ones >= PREAMBLE_MIN) {
				// 这个 0 就是首字节的起始位
				synced = true;
				state = DecodeState.DECODING;
				bitCount = 1;
				bits = 0;
			} else {
				ones = 0;
			}
			return;
		}
		if (bitCount == 0) {
			if (bit == 0) {
				bitCount = 1;
				bits = 0;
			}
			return;
		}
		bits |= bit << (bitCount - 1);
		bitCount++;
		if (bitCount == 11) {
			int data = bits & 0xFF;
			int parity = (bits >> 8) & 1;
			int stop = (bits >> 9) & 1;
			if (stop != 1 || (Integer.bitCount(data) & 1) != parity) {
				finish();
				return;
			}
			bytes.write(data);
			bitCount = 0;
		}
	}

	private void finish() {
		byte[] data = bytes.toByteArray();
		int end = data.length;
		int trailer = 0;
		while (end > 0 && data[end - 1] == 5 && trailer < 10) {
			end--;
			trailer++;
		}
		restart();
		if (end > 0) {
			result = new byte[end];
			System.arraycopy(data, 0, result, 0, end);
			state = DecodeState.DECODE_COMPLETE;
		}
	}
}
