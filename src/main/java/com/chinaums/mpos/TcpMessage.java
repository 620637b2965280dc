/*
 * Plain carrier of a status code and transfer direction, passed to listeners.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.net.TcpTransporter;

public class TcpMessage {
	public int status;
	public TcpTransporter.Direction direction;
}
