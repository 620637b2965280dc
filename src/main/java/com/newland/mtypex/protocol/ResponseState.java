package com.newland.mtypex.protocol;

public enum ResponseState {
	SUCCESS, FAILED
}
