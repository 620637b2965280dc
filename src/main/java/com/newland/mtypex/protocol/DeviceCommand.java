package com.newland.mtypex.protocol;

public interface DeviceCommand extends Request {
}
