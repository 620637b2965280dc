/*
 * Access to a packet sequence number, the packet size, and a reset.
 */
package com.landicorp.robert.comm.audio2;

public interface SequenceCounter {
	public short getSequence();
	public void setSequence(short sequence);
	public void setPackageSize(int packageSize);
	public void clear();
}
