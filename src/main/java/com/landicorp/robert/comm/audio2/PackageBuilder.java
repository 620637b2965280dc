/*
 * Splits a command's data into numbered packets and returns them by index.
 */
package com.landicorp.robert.comm.audio2;

public interface PackageBuilder{
	public int addData(byte command, byte[] data);
	public Packet getPackage(int offset);
}
