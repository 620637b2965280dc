package com.landicorp.bluetooth;

enum RFFrameState {
	STX
}
