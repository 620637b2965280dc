package com.landicorp.robert.comm.decode;

public enum DecodeState {
	IDLE, DECODING, DECODE_COMPLETE
}
