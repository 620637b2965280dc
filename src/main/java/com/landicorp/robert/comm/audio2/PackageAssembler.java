/*
 * Receives parsed packets one at a time and joins them into payload bytes.
 */
package com.landicorp.robert.comm.audio2;

public interface PackageAssembler {
	public int addPackage(Packet packet);
	public byte[] assemble();
}
