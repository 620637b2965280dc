/*
 * Reads two cardholder-verification flags from the lowest bit of each of the first two bytes of an
 * array.
 */
package com.newland.umsswipe.cardbin;

import java.util.Arrays;

public class Cdvcm {
	private boolean isNeedPin;//是否需输入PIN码
	private boolean isDocdcvm;//是否做过持卡人验证

	/**
	 * Needs at least two bytes; a flag stays false when its byte's lowest bit is clear.
	 */
	public Cdvcm(byte[] bs) {
		if(getBooleanArray(bs[0])[7]!=0){
			isNeedPin = true;
		}
		if(getBooleanArray(bs[1])[7]!=0){
			isDocdcvm = true;
		}
	}
	
    /**
     * Splits a byte into eight bits, most significant first, so index 7 holds the lowest bit: 0x01
     * gives 1 there, 0x02 gives 0.
     */
    private byte[] getBooleanArray(byte b){   
        byte[] array=new byte[8];   
        for (int i = 7; i >= 0; i--){   
            array[i]=(byte)(b&1);   
            b=(byte) (b>>1);   
        }   
        System.out.println(Arrays.toString(array));   
        return array;   
    }   
	/**
	 * @return the isDocdcvm
	 */
	public boolean isDocdcvm() {
		return isDocdcvm;
	}
	/**
	 * @return the isNeedPin
	 */
	public boolean isNeedPin() {
		return isNeedPin;
	}
}
