/*
 * Represents one frame: start byte 0x02, command, big-endian sequence, big-endian data length,
 * data, checksum, and a type byte. The type byte is 0x03 on a message's last frame and 0x17 on the
 * others, so a frame is dataLength + 8 bytes. The byte-array constructor parses received bytes and
 * records a result code; the other constructor builds a frame for sending.
 */
package com.landicorp.robert.comm.audio2;

public class Packet {

	private static final byte ACK  = 0x41;
	private static final byte NAK  = 0x4E;
	private static final byte DATA = 0x44;
	private static final byte PRINT = 0x50;
	private static final byte CONTROL = 0x43;
	private static final byte SECURE = 0x53;
	private static final byte MODULEID = 0x4D;
	
	/**
	 * The seven command bytes that parse accepts.
	 */
	public static final byte[] validTypes = new byte[] {ACK, NAK, DATA, PRINT, CONTROL, SECURE, MODULEID};

	private byte   startByte = 0x02;

	private byte   type = 0x00;
	
	private short  sequence = 0;

	private int dataLength = 0;

	private byte   command = 0;

	private byte   ccs = 0;
	private byte[] data = null;

	private byte[] rawBytes = null;

	private int parseResult = 0;

	/**
	 * XORs array[offset .. offset+length-1] but stops at the array's end, so an overlong length is
	 * cut short rather than throwing.
	 */
	public static final byte XORcheck(byte[] array,int offset,int length) {
		byte cs = 0;
		int end = offset + length;
		for (int ix = offset; (ix < array.length) && (ix < end); ix++) {
			cs ^= array[ix];
		}
		return cs;
	}

	public int getParseResult() {
		return this.parseResult;
	}

	/**
	 * Result codes: -1 means no 0x02 byte; -2 means fewer than 8 bytes from it, or data running
	 * past the end; -3 is an unknown command; -5 is a type other than 0x03 or 0x17; -10 is a
	 * continuation frame with a valid checksum; -4 is a continuation frame with a bad checksum; 0
	 * is an end frame. End frames are checksum-checked in PackageManager.addPackage, not here.
	 */
	protected int parse(byte[] bytes) {
		int result = 0;
		int point = 0;
		for (; point < bytes.length; point++) {
			if (bytes[point] == 2) {
				break;
			}
		}
		if (point < bytes.length) {
			if (bytes.length >= (point + 8)) {
				this.startByte = bytes[point++];
				// checksum covers everything after the start byte
				int checkStart = point;
				this.command = bytes[point++];
				if (this.command == NAK
						|| this.command == DATA
						|| this.command == ACK
						|| this.command == PRINT
						|| this.command == CONTROL
						|| this.command == SECURE
						|| this.command == MODULEID) {
					
					this.sequence = (short) ((bytes[point++] << 8) & 0xFF00);
					this.sequence |= (bytes[point++] & 0xFF);
					
					this.dataLength = ((bytes[point++] << 8) & 0xFF00);
					this.dataLength |= (bytes[point++] & 0xFF);
					// The 2 extra bytes are the checksum and the type that must follow the data.
					if ((point + this.dataLength + 2) <= bytes.length) {
						this.data = new byte[this.dataLength];
						System.arraycopy(bytes, point,this.data, 0, this.dataLength);
						point += this.dataLength;
						
						this.ccs = bytes[point++];
						this.type = bytes[point++];
						if (this.type == 0x17) {
							// dataLength + 6 bytes cover command, sequence, length, data and
							// checksum; since the checksum is the XOR of the rest, a valid frame
							// XORs to 0.
							byte xor = XORcheck(bytes, checkStart, this.dataLength+6);
							if (xor == 0) {
								result = -10;
							} else {
								result = -4;
							}
						} else if (this.type != 0x03) {
							result = -5;
						}
					} else {
						result = -2;
					}
				} else {
					result = -3;
				}
			} else {
				result = -2;
			}
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Sets the fields, computes the checksum and serializes the frame; parseResult stays 0 for
	 * frames built this way.
	 */
	protected byte[] build(byte[] data, byte type, short sequence,
			boolean isEnd) {
		
		this.command = type;
		this.sequence = sequence;

		if (data != null) {
			this.data = data;
			this.dataLength = (short) this.data.length;
		} else {
			this.data = null;
			this.dataLength = 0;
		}

		if (isEnd) {
			this.type = 3;
		} else {
			this.type = 0x17;}

		this.ccs = 0;
		this.ccs ^= this.command;
		this.ccs ^= ((this.sequence >> 8) & 0xFF);
		this.ccs ^= (this.sequence & 0xFF);

		this.ccs ^= ((this.dataLength >> 8) & 0xFF);
		this.ccs ^= (this.dataLength & 0xFF);

		if (this.data != null) {
			this.ccs ^= XORcheck(this.data, 0, this.data.length);
		}

		this.rawBytes = new byte[this.dataLength + 8];
		int point = 0;
		this.rawBytes[point++] = this.startByte;
		this.rawBytes[point++] = this.command;
		this.rawBytes[point++] = (byte) ((this.sequence >> 8) & 0xFF);
		this.rawBytes[point++] = (byte) (this.sequence & 0xFF);
		
		this.rawBytes[point++] = (byte) ((this.dataLength >> 8) & 0xFF);
		this.rawBytes[point++] = (byte) (this.dataLength & 0xFF);
		if (this.data != null) {
			System.arraycopy(this.data, 0, this.rawBytes, point,this.data.length);
			point += this.data.length;
		}
		this.rawBytes[point++] = this.ccs;
		this.rawBytes[point++] = this.type;

		return this.rawBytes;
	}

	public byte getCommand() {
		return this.command;
	}

	public short getSequence() {
		return this.sequence;
	}

	public int getDataLength() {
		return this.dataLength;
	}

	public byte getChecksum() {
		return this.ccs;
	}

	public byte getType() {
		return this.type;
	}

	public byte[] getData() {
		return this.data;
	}

	/**
	 * For end frames the second-to-last byte is refreshed from ccs, so a checksum set after build
	 * through setChecksum, as PackageManager.addData does, appears in the bytes returned.
	 */
	public byte[] getRawBytes() {
		if (this.type == 3 && this.rawBytes != null) {
			if(this.rawBytes.length >= 2){
				this.rawBytes[this.rawBytes.length - 2] = this.getChecksum();
			}
		}
		return this.rawBytes;
	}

	public void setChecksum(byte newchecksum) {
		this.ccs = newchecksum;
	}

	public Packet() {
	}

	public Packet(byte[] newrawBytes) {
		this.parseResult = parse(newrawBytes);
	}

	public Packet(byte[] newData, byte newCommond, short newSequence,
			boolean newIsEnd) {

		build(newData, newCommond, newSequence, newIsEnd);
	}
}
