package com.landicorp.bluetooth;

enum DiscoveryState {
	START, NOTSTART
}
