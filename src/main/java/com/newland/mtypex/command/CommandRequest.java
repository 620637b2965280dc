package com.newland.mtypex.command;

import com.newland.mtypex.protocol.Request;

public interface CommandRequest extends Request {
}
