/*
 * Single-method callback through which code hands a TcpMessage to its observer.
 */
package com.chinaums.mpos;

public interface TcpMessageListener {
	void onMessage (TcpMessage msg);
}
