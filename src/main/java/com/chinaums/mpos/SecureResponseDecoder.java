/*
 * Checks and decrypts a response packet. parseHeader reads the fixed header, records the order id
 * in SessionData and turns an error code other than the success value into an exception.
 * decryptResponse then verifies an 8-byte MAC over the body and decrypts it. Keys come from
 * KeyCache after login, or are derived from mposId otherwise.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.mpos.net.NoSessionException;
import com.chinaums.mpos.net.SystemException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SecureResponseDecoder {
	private static ByteBuffer parseHeader(byte[] bytesReceived) throws NoSessionException, SystemException, UnsupportedEncodingException {
		byte[] b1 = new byte[4];
		byte[] b2 = new byte[8];
		byte[] b3 = new byte[32];
		byte[] b4 = new byte[8];
		byte[] b5 = new byte[4];
		
		ByteBuffer buffer = ByteBuffer.wrap(bytesReceived);
		
		buffer.get(b1);
		new String(b1, "UTF-8").trim();
		buffer.get(b2);
		new String(b2, "UTF-8").trim();
		buffer.get(b3);
		// Stored before the error code is checked, so it is saved even for responses that then
		// throw.
		SessionData.setPendingOrderId(new String(b3, "UTF-8").trim());
		// 错误编码
		buffer.get(b4);
		String errorCode = new String(b4, "UTF-8").trim();
		// 错误描述字符串长度和错误描述字符串
		buffer.get(b5);
		byte[] b6 = new byte[ByteUtils2.bytesToInt(b5)];
		buffer.get(b6);
		String errorMsg = new String(b6, "UTF-8").trim();
		if (errorCode.equals("11000001"))// session无效
			throw new NoSessionException(errorMsg);
		else if(!errorCode.equals("00000000"))// 当报文头中的错误代码不为8个‘0’时，抛出系统异常
			throw new SystemException(errorCode, errorMsg);
		
		// The returned buffer sits just past the header, where decryptResponse reads the body and
		// then the MAC.
		return buffer;
	}
	
	public static byte[] decryptResponse(byte[] decodedBuffer, String mposId) throws Exception {
		byte[] wKey;
		byte[] mKey;
		if(SessionData.isLoggedIn()){
			wKey = KeyCache.getWKey();
			mKey = KeyCache.getMKey();
		}else{
			wKey = MposLib.genWKey(mposId);
			mKey = MposLib.genMKey(mposId);
		}
		
		ByteBuffer buffer = parseHeader(decodedBuffer);
		
		byte[] b1 = ByteUtils2.readLengthPrefixed(buffer);
		byte b3[] = new byte[1024];
		byte b4[] = new byte[8];
		// 超过1024字节时只对前1024字节计算MAC
		if(b1.length > 1024)
		{
			// A 1500-byte body is MACed over bytes 0 to 1023 only, though all of it is still
			// decrypted.
			ByteBuffer b2 = ByteBuffer.wrap(b1);
			b2.get(b3);
			b4 = MposLib.mac(b3, mKey);
		}
		else if(b1.length != 0)
		{
			b4 = MposLib.mac(b1, mKey);
		}
		byte b5[] = new byte[8];
		buffer.get(b5);
		for( int i=0; i<8; i++){
			if(b4[i] != b5[i]){
				throw new Exception("应答报文校验失败！");
			}
		}
		
		byte[] result = b1.length > 0 ? MposLib.decrypt(b1, wKey) : new byte[0];
		return result;
	}
}
