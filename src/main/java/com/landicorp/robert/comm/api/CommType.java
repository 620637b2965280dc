package com.landicorp.robert.comm.api;

public enum CommType {
	AUDIOJACK, BLUETOOTH
}
