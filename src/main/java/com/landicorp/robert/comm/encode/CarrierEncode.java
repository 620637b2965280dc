/*
 * Extends SquareEncode by placing a fixed 13200-sample carrier ahead of the frame when byte 1 of
 * the data is 80 (0x50). encodedLength and writeData test the same condition, so the buffer size
 * matches what is written.
 */
package com.landicorp.robert.comm.encode;

import com.landicorp.robert.comm.setting.CommSetting;

public class CarrierEncode extends SquareEncode {

	protected short[] carrier = null;
	protected final int carrierLength = 13200;

	public CarrierEncode(CommSetting session) {
		super(session);

		// A four-sample period of 0, 30000, 0, -30000, repeated.
		this.carrier = new short[carrierLength];
		for(int i=0;i<carrierLength;i++){
			if(i%4 == 0){
				this.carrier[i] = 0;
			}
			else if(i%4 == 1){
				this.carrier[i] = 30000;
			}
			else if(i%4 == 2){
				this.carrier[i] = 0;
			}else{
				this.carrier[i] = -30000;
			}
		}
	}

	@Override
	public int encodedLength(byte[] bytes) {
		return (bytes.length >= 2 && bytes[1] == 80 ? carrier.length : 0)
				+ super.encodedLength(bytes);
	}

	@Override
	public int writeData(short[] buffer, int offset, byte[] bytes, int size) {
		return super.writeData(buffer,
				(bytes.length >= 2 && bytes[1] == 80 ? writeCarrier(buffer, offset, size) : offset), bytes, size);
	}

	/**
	 * size is overwritten with the carrier length, so the argument has no effect.
	 */
	protected int writeCarrier(short[] buffer, int offset, int size) {
		System.arraycopy(this.carrier, 0, buffer, offset, (size = carrier.length));
		return offset + size;
	}
}
