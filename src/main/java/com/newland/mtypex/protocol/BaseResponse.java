package com.newland.mtypex.protocol;

public class BaseResponse extends com.newland.mtypex.command.CommandResponse {

	private static final long serialVersionUID = 1L;
}
