/*
 * Contract for turning bytes into audio samples; the implementations shown return the offset just
 * past what they wrote.
 */
package com.landicorp.robert.comm.encode;

public abstract class Encoder {
	public abstract int encodedLength( byte[] bytes );
	public abstract int writeSilence( short[] buffer, int offset, int size );
	public abstract int writeData( short[] buffer, int offset, byte[] bytes, int size );
}
