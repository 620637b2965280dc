/*
 * Converts an object to bytes, and a slice of a byte array back into an object.
 */
package com.newland.mtypex.codec;

public interface ObjectCodec {
	public Object decode(byte[] binData,int offset,int len) throws Exception;
	public byte[] encode(Object obj) throws Exception;
}
