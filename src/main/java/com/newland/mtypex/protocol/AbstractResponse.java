package com.newland.mtypex.protocol;

public class AbstractResponse extends com.newland.mtypex.command.CommandResponse {

	private static final long serialVersionUID = 1L;
}
