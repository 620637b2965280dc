/*
 * Converts between byte arrays and packet objects whose fields are described by field descriptors,
 * walking the descriptors in the same order in both directions. Fixed-length fields take exactly
 * their fixed size, and other fields carry a two-byte length prefix ahead of the data. Decoding
 * builds a new instance of the packet class and sets each decoded field on it by reflection.
 * Encoding concatenates the encoded fields, so both sides depend on the same descriptor order.
 */
package com.newland.mtypex.codec;

import com.newland.mtype.DeviceRTException;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.packet.AbstractPacketCodec;
import com.newland.mtypex.packet.DecodedPacket;
import com.newland.mtypex.packet.EncodablePacket;
import com.newland.mtypex.b.packet.ClassPacket;
import com.newland.mtypex.b.packet.FieldDescriptor;
import com.newland.mtypex.b.packet.ParsedPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 结构体内包含Field数据
 * 
 */
public class FieldStructCodec extends AbstractPacketCodec {
	private MyDeviceLogger logger = DeviceLoggerFactory.getLogger(FieldStructCodec.class);
	/**
	 * Upper bound for a variable field length, the largest value that four length digits can hold.
	 */
	private static final int MAX_LENGTH = 9999;
	
	/**
	 * Prefix size in bytes, doubled when passed to ISOUtils as a digit count, which gives four
	 * digits.
	 */
	private static final int  LENGTH_PREFIX_SIZE=2;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.newland.mtypex.packet.AbstractPacketCodec#decode(com.newland.mtypex
	 * .packet.meta.ClassPacket, byte[])
	 */
	@Override
	protected DecodedPacket decode(ClassPacket classPacket, byte[] binData)
			throws Exception {
		// Needs the packet class to have an accessible no-argument constructor, and the finished
		// instance is cast to DecodedPacket at the end.
		Object instance = classPacket.getPacketClass().newInstance();
		// 此处是按照二字节的标识长度来处理数据
		ByteArrayInputStream bis = new ByteArrayInputStream(binData);
		for (FieldDescriptor fieldDescriptor : classPacket.getFieldDescriptors()) {
			byte[] fieldBinData = null;
			// A positive fixed length means no prefix is read; otherwise the next two bytes give
			// this field's length.
			if (fieldDescriptor.getFixedLength() > 0) {
				fieldBinData = new byte[fieldDescriptor.getFixedLength()];
			} else {
				byte[] fLenBin = new byte[LENGTH_PREFIX_SIZE];
				bis.read(fLenBin);
				int fLenInt = ISOUtils.bcdToInt(fLenBin, 0, LENGTH_PREFIX_SIZE * 2, true);
				fieldBinData = new byte[fLenInt];
			}
			// Consumes this field's bytes, which leaves the stream at the start of the next field.
			bis.read(fieldBinData);

			Object value = decodeField(fieldDescriptor, fieldBinData);
			logger.debug("try to set "
					+ (value == null ? "null" : value.getClass().getName())
					+ " into "
					+ ((instance == null) ? "null" : instance.getClass()
							.getName()) + "'s "
					+ (fieldDescriptor == null ? "null" : fieldDescriptor
							.getField().getName()) + "!");
			fieldDescriptor.getField().set(instance, value);
		}
		return (DecodedPacket) instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.newland.mtypex.packet.AbstractPacketCodec#encode(com.newland.mtypex.packet
	 * .meta.ParsedPacket, com.newland.mtypex.packet.EncodablePacket)
	 */
	@Override
	protected byte[] encode(ParsedPacket objPacket, EncodablePacket encodeCtx)
			throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (FieldDescriptor fieldDescriptor : objPacket.getFieldDescriptors()) {
			if (fieldDescriptor.getFixedLength() > 0) {
				byte[] binFd = encodeField(encodeCtx, fieldDescriptor);
				bos.write(binFd);
			} else {// 如果长度域在收发器上指定了具体的长度，则表示域长度在SDK层不进行编码，连长度前缀也不加
				byte[] binFd = encodeField(encodeCtx, fieldDescriptor);
				// A 300-byte value passes both checks and is preceded by the digits 0300. A value
				// longer than the descriptor's maximum or than 9999 raises error -105 instead.
				if (binFd.length<=fieldDescriptor.getMaxLength()&&binFd.length<=MAX_LENGTH) {// 容错
					bos.write(ISOUtils.intToBCD(binFd.length, LENGTH_PREFIX_SIZE * 2, true));
				}else{
					throw new DeviceRTException(-105, "LEN OUT OF RANGE!"+binFd.length);
				}
				bos.write(binFd);
			}
		}
		return bos.toByteArray();
	}

}
