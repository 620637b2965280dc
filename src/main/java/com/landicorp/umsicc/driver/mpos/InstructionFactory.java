/*
 * Builds the command frames for a card and print device: every builder method fills a new
 * InstructionBuilder with header 0xFF, a command class byte, a command code byte, a parameter
 * byte, an optional payload and tail 0x00, then returns the Instruction that build() produces.
 * Payloads come in two shapes. Some are fixed-layout byte arrays assembled with System.arraycopy.
 * Others are lists of TlvValue entries serialized by TlvParser.encode, with numbers turned into
 * bytes through ByteUtils. The class is a lazily created singleton with no other state, so its
 * builders can be called in any order and none of them sends anything itself.
 */
package com.landicorp.umsicc.driver.mpos;

import android.util.Log;

import com.chinaums.umsicc.api.ReaderEmvL1;
import com.chinaums.umsicc.api.param.AidParam;
import com.chinaums.umsicc.api.param.PukParam;
import com.chinaums.umsicc.api.param.TermParam;
import com.chinaums.umsicc.api.param.print.MPosPrintLine;
import com.chinaums.umsicc.api.param.print.pix.BaseFontPix;
import com.chinaums.umsicc.api.param.print.pix.ChineseFontPix;
import com.chinaums.umsicc.api.param.print.pix.EnglishFontPix;
import com.landicorp.umsicc.driver.mpos.util.ByteEncoder;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class InstructionFactory {
	private final static String TAG = "InstructionFactory";

	/**
	 * Created on the first getInstance call and returned unchanged after that; no builder stores
	 * anything in it, so one instance serves every caller.
	 */
	private static InstructionFactory instance = null;

	/**
	 * get client private instance.
	 * 
	 * @return private instance.
	 */
	public synchronized static InstructionFactory getInstance() {
		// The method is synchronized, so two threads arriving at once see a single instance; the
		// null check alone would let both construct one.
		if (instance == null) {
			instance = new InstructionFactory();
		}
		return instance;
	}

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private InstructionFactory() {
	}

	/**
	 * Appends a one-byte TLV only when value is non-negative, so callers pass any negative number
	 * to leave the tag out. The cast keeps only the low 8 bits: 300 becomes 0x2C and 255 becomes
	 * 0xFF.
	 */
	private void addTlvByte(ArrayList<TlvValue> tlvValueList, String tag,
							int value) {
		if (value >= 0) {
			byte[] byteValue = new byte[1];
			byteValue[0] = (byte) value;
			TlvValue tv = new TlvValue(tag, byteValue);
			tlvValueList.add(tv);
		}
	}

	/**
	 * Shared by the five buildKeyLoadType wrappers, which differ only in the keyUseFlag placed in
	 * the parameter byte. It returns null instead of an Instruction when the master key string
	 * does not convert to exactly 16 bytes, so callers of any wrapper must check for null before
	 * using the result.
	 */
	private Instruction buildKeyLoad(int masterKeyId, int updateFlag,
									 String masterKey, String masterKeyCheckValue, int keyUseFlag) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();

		// the master key must be exactly 16 bytes
		byte[] mka = ByteUtils.toByteArray(masterKey);
		if (mka == null || mka.length != 16) {
			return null;
		}
		// A missing check value becomes four zero bytes. When one is given, only its first four
		// bytes are copied, and it must have at least four or the copy below throws
		// IndexOutOfBoundsException.
		byte[] mkc = ByteUtils.toByteArray(masterKeyCheckValue);
		if (mkc == null) {
			mkc = new byte[4];
		}

		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x01);
		// keyUseFlag, masterKeyId and updateFlag are all cut to their low 8 bits; the 0xEF
		// wrapper, for example, puts 0xEF here.
		instructionBuilder.setParameter((byte) keyUseFlag);
		// key id | update flag | key (16 bytes) | check value (4 bytes)
		byte[] data = new byte[1 + 1 + 16 + 4];
		data[0] = (byte) masterKeyId;
		data[1] = (byte) updateFlag;
		System.arraycopy(mka, 0, data, 1 + 1, 16);
		System.arraycopy(mkc, 0, data, 1 + 1 + 16, 4);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * buildAcknowledgeCommand.
	 * 
	 * @param buffer
	 *            buffer.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildAcknowledgeCommand(byte[] buffer) {
		// Uses the same class 0x8A, code 0x01 and parameter 0x01 as buildKeyLoadType1, so only the
		// payload tells them apart: the fixed prefix 0x01 0x00 followed by the whole buffer. For a
		// 3-byte buffer the payload is 5 bytes, 01 00 b0 b1 b2. buildSendAckCommand,
		// buildSendCardDataCommand and buildSendPinCommand build the same shape with other
		// parameter or prefix bytes.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x01);

		byte[] data = new byte[buffer.length + 2];
		data[0] = 0x01;
		data[1] = 0x00;

		System.arraycopy(buffer, 0, data, 2, buffer.length);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * buildAddAidCommand.
	 * 
	 * @param index
	 *            index.
	 * @param aid
	 *            aid.
	 * @param asi
	 *            asi.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildAddAidCommand(int index, byte[] aid, String asi) {
		// Payload layout is a two-byte index, the first six aid bytes, one length byte, then the
		// GBK bytes of asi, sent under class 0x8A code 0x03, the same class and code
		// buildSetByteCommand uses.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);

		// index (2 bytes) | aid (6 bytes) | asi length | asi
		byte[] aisBt;
		// String.getBytes with a charset name throws UnsupportedEncodingException only when the
		// runtime lacks that charset; characters GBK cannot represent are replaced, not rejected.
		// In the fallback the asi section is empty.
		try {
			aisBt = asi.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			aisBt = new byte[0];
		}
		byte[] data = new byte[2 + 6 + 1 + aisBt.length];
		// The index is split high byte then low byte: 300 (0x12C) gives 0x01 then 0x2C. Bits above
		// 0xFFFF are lost in the cast of the first byte.
		data[0] = (byte) (index / 0x100);
		data[1] = (byte) (index % 0x100);
		// Exactly six aid bytes are sent; extra bytes are ignored and a shorter array makes this
		// copy throw.
		System.arraycopy(aid, 0, data, 2, 6);
		try {
			// The length byte keeps only the low 8 bits of the count, so it equals the number of
			// bytes that follow only for encodings of at most 255 bytes.
			data[8] = (byte) (aisBt.length & 0xFF);
			System.arraycopy(aisBt, 0, data, 9, aisBt.length);
		} catch (Exception e) {
			data[9] = 0;
		}
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * buildAidParamCommand.
	 * 
	 * @param param
	 *            param.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildAidParamCommand(AidParam param) {
		// Payload is one type byte followed by the converted aid content, under the same
		// 0x81/0x00/0x00 header as buildSendDataCommand, which sends caller bytes unchanged.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		// Both map entries, aidType and aidContent, must be present as Strings; the casts fail on
		// any other type and the content array is used without a null check.
		String aidType = (String) param.getAidParam().get("aidType");
		byte[] aidBytes = ByteUtils.toByteArray((String) param.getAidParam().get("aidContent"));
		byte[] data = new byte[1 + aidBytes.length];
		// Byte.parseByte accepts decimal text from -128 to 127, so "2" yields 0x02 and "200"
		// throws NumberFormatException.
		data[0] = Byte.parseByte(aidType);
		System.arraycopy(aidBytes, 0, data, 1, aidBytes.length);

		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * The amount is encoded with ByteUtils.toTwoByteArray, the helper used for timeouts elsewhere,
	 * not the BCD amount form the transaction builders use. buildDefaultAmountCommand shares this
	 * header.
	 */
	public Instruction buildAmountCommand(int amount) {
		byte[] byteArray = ByteUtils.toTwoByteArray(amount);
		InstructionBuilder ib = new InstructionBuilder();
		ib.setHeader((byte) 0xff);
		ib.setCommandClass((byte) 0xf0);
		ib.setCommandCode((byte) 0x04);
		ib.setParameter((byte) 0x00);
		ib.setData(byteArray);
		ib.setTail((byte) 0x00);
		return ib.build();
	}

	/**
	 * 卡状态命令.
	 * 
	 * @param encryStatus
	 *            encryStatus.
	 * @return instruction instruction.
	 */
	public Instruction buildCardStatusCommand(byte encryStatus) {
		// The status byte travels in the parameter slot with no payload; class 0x8A code 0x06 is
		// used by no other builder in this class.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8A);
		instructionBuilder.setCommandCode((byte) 0x06);
		instructionBuilder.setParameter((byte) encryStatus);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build card type of instruction.
	 * 
	 * @param timeout
	 *            timeout.
	 * @param authorizedAmount
	 *            authorizedAmount.
	 * @param cardSlotByte
	 *            cardSlotByte.
	 * @param flag
	 *            flag.
	 * @param cardTypeCode
	 *            cardTypeCode.
	 * @return instruction.
	 */
	public Instruction buildRequestCardWithFlagCommand(int timeout, int authorizedAmount,
												  int cardSlotByte, boolean flag, ReaderEmvL1.RequestCardType cardTypeCode) {
		// Builds the same four TLVs in the same order as buildRequestCardCommand, FF06 timeout,
		// FF04 amount, FF44 slot and FF60 card type, but uses code 0x01 instead of 0x03 and puts
		// flag in the parameter byte as 1 or 0.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toTwoByteArray(timeout);
		TlvValue tv = new TlvValue("FF06", data);
		// Zero and negative amounts are both sent as the BCD encoding of 0.
		data = ByteUtils.toBCDAmountBytes(authorizedAmount <= 0 ? 0 : authorizedAmount);
		TlvValue authorizedAmount_tv = new TlvValue("FF04", data);
		data = new byte[1];
		// Only the low 8 bits of cardSlotByte are kept.
		data[0] = (byte) cardSlotByte;
		TlvValue cardSlot_tv = new TlvValue("FF44", data);

		// card type bits: 0x01 magnetic, 0x02 IC, 0x04 RF
		data = new byte[1];
		// 0x03 stays in place when no case matches. A null cardTypeCode never gets here, because a
		// switch on a null enum throws NullPointerException.
		data[0] = (byte) 0x03;
		switch (cardTypeCode) {
			case MAGNETIC_CARD:
				data[0] = (byte) 0x01;
				break;
			case IC_CARD:
				data[0] = (byte) 0x02;
				break;
			case MAGNETIC_IC_CARD:
				data[0] = (byte) 0x03;
				break;
			case RF_CARD:
				data[0] = (byte) 0x04;
				break;
			case MAGNETIC_IC_RF_CARD:
				// 0x07 is the OR of all three bits, 0x01 | 0x02 | 0x04.
				data[0] = (byte) 0x07;
				break;
			default:
				Log.e(TAG, "Error type : " + cardTypeCode);
				break;
		}
		TlvValue cardType_tv = new TlvValue("FF60", data);

		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);
		list.add(authorizedAmount_tv);
		list.add(cardSlot_tv);
		list.add(cardType_tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x01);
		instructionBuilder.setCommandCode((byte) 0x01);
		if (flag) {
			instructionBuilder.setParameter((byte) 0x01);
		} else {
			instructionBuilder.setParameter((byte) 0x00);
		}
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param fontPix
	 *            fontPix
	 * @return instruction instruction
	 */
	public Instruction setPrintFormat(BaseFontPix fontPix) {
		// The parameter byte selects the font family: 1 for EnglishFontPix, 0 for ChineseFontPix
		// or anything else. The single data byte selects the size within that family. An enum
		// value with no matching case leaves the data byte at 0, the same byte the smallest size
		// of each family gets. A ChineseFontPix of P_24_24, for example, yields parameter 0 and
		// data 0x01.
		int type = 0;
		byte[] valueByte = new byte[1];
		if (fontPix instanceof EnglishFontPix) {
			type = 0x01;
			EnglishFontPix efp = (EnglishFontPix) fontPix;
			switch (efp.getValue()) {
				case P_5_7:
					valueByte[0] = (byte) 0x00;
					break;
				case P_7_7:
					valueByte[0] = (byte) 0x01;
					break;
				case P_16_8:
					valueByte[0] = (byte) 0x02;
					break;
				case P_24_12:
					valueByte[0] = (byte) 0x03;
					break;
				default:
					break;
			}
			Log.d(TAG, "set print format to EnglishFontPix,value="
							+ efp.getValue());
		} else if (fontPix instanceof ChineseFontPix) {
			type = 0x00;
			ChineseFontPix cfp = (ChineseFontPix) fontPix;
			switch (cfp.getValue()) {
				case P_16_16:
					valueByte[0] = (byte) 0x00;
					break;
				case P_24_24:
					valueByte[0] = (byte) 0x01;
					break;
				default:
					break;
			}
			Log.d(TAG, "set print format to ChineseFontPix,value="
							+ cfp.getValue());
		} else {
			// Any other BaseFontPix subclass ends up here, and so does null, since instanceof is
			// false for null. Both are sent as type 0 with data 0.
			Log.w(TAG,
					"warnning:the param fontPix best to be one of BaseFontPix's child class");
			valueByte[0] = 0x00;
		}
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0b);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) type);
		instructionBuilder.setData(valueByte);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build close command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction getPrinterStatus() {
		// Class 0x0B groups this builder with resetPrinter (code 0x01), setPrintFormat (code 0x02)
		// and printData (codes 0x03 and 0x05). This one sends code 0x00 with no payload.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0B);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param mode
	 *            mode.
	 * @param param
	 *            param.
	 * @return Instruction.
	 */
	public Instruction buildTermParamCommand(int mode, TermParam param) {
		// Each field becomes a TLV only when set: strings when non-null, numbers when
		// non-negative. A TermParam with every field unset therefore yields an empty TLV list.
		// Strings go through ByteUtils.getBytes, while masterKeyId and the four addTlvByte fields
		// each take one byte. Ports and counts use ByteUtils.toFourByteArray, and mode goes in the
		// parameter byte.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		String text;
		int val;
		ArrayList<TlvValue> compList = new ArrayList<TlvValue>();

		text = param.getContactNo();
		if (text != null) {
			compList.add(new TlvValue("DF01", ByteUtils.getBytes(text)));
		}

		text = param.getTerminalNo();
		if (text != null) {
			compList.add(new TlvValue("DF02", ByteUtils.getBytes(text)));
		}

		text = param.getBussinessName();
		if (text != null) {
			compList.add(new TlvValue("DF03", ByteUtils.getBytes(text)));
		}

		text = param.getBatchNo();
		if (text != null) {
			compList.add(new TlvValue("DF04", ByteUtils.getBytes(text)));
		}

		text = param.getSerialNo();
		if (text != null) {
			compList.add(new TlvValue("DF05", ByteUtils.getBytes(text)));
		}

		// masterKeyId is handled inline the way addTlvByte handles its fields: one truncated byte,
		// skipped when negative.
		val = param.getMasterKeyId();
		if (val >= 0) {
			byte[] value = new byte[1];
			value[0] = (byte) val;
			compList.add(new TlvValue("DF06", value));
		}

		text = param.getIp();
		if (text != null) {
			compList.add(new TlvValue("DF07", ByteUtils.getBytes(text)));
		}

		val = param.getPort();
		if (val >= 0) {
			compList.add(new TlvValue("DF08", ByteUtils.toFourByteArray(val)));
		}

		val = param.getMaxTranNum();
		if (val >= 0) {
			compList.add(new TlvValue("DF09", ByteUtils.toFourByteArray(val)));
		}

		val = param.getReturnsLimits();
		if (val >= 0) {
			compList.add(new TlvValue("DF0A", ByteUtils.toFourByteArray(val)));
		}

		// tpdu goes through ByteUtils.toByteArray, the converter buildKeyLoad applies to the
		// master key, not getBytes like the other text fields.
		text = param.getTpdu();
		if (text != null) {
			compList.add(new TlvValue("DF12", ByteUtils.toByteArray(text)));
		}

		text = param.getTmsIp();
		if (text != null) {
			compList.add(new TlvValue("DF19", ByteUtils.getBytes(text)));
		}

		val = param.getTmsPort();
		if (val >= 0) {
			compList.add(new TlvValue("DF1A", ByteUtils.toFourByteArray(val)));
		}

		text = param.getLbsIp();
		if (text != null) {
			compList.add(new TlvValue("DF1B", ByteUtils.getBytes(text)));
		}

		val = param.getLbsPort();
		if (val >= 0) {
			compList.add(new TlvValue("DF1C", ByteUtils.toFourByteArray(val)));
		}

		val = param.getPrintPageNum();
		if (val >= 0) {
			compList.add(new TlvValue("DF1E", ByteUtils.toFourByteArray(val)));
		}

		// These four single-byte tags are appended after all the others, so the TLV order is not
		// sorted by tag: DF13 comes after DF1E.
		this.addTlvByte(compList, "DF13", param.getSendScript());
		this.addTlvByte(compList, "DF0E", param.getPublicKeyId());
		this.addTlvByte(compList, "DF0F", param.getIcParam());
		this.addTlvByte(compList, "DF16", param.getTmsKeyId());

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x05);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(compList));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Sends the ByteUtils.getBytes form of text as the whole payload with mode in the parameter
	 * byte; class 0x06 is shared with buildSetBeepCommand, which uses code 0x01.
	 */
	public Instruction buildSetStringCommand(int mode, String text) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.getBytes(text);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x06);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param mode
	 *            mode
	 * @param cardNo
	 *            cardNo
	 * @param cardSeqNo
	 *            cardSeqNo
	 * @param cash
	 *            cash
	 * @return Instruction
	 */
	public Instruction buildTransactionInfoCommand(int mode, String cardNo,
												   String cardSeqNo, int cash) {
		// Builds a fixed 26-byte payload, so every source array must be at least as long as the
		// slice copied from it: 2 bytes of mode, 12 of cardNo, 6 of cardSeqNo and 6 of cash.
		// Longer arrays are cut, and shorter ones make System.arraycopy throw
		// IndexOutOfBoundsException.
		byte[] modeBt = ByteUtils.toTwoByteArray(mode);
		// getBytes without a charset uses the platform default, unlike the GBK text in the display
		// and aid builders.
		byte[] cardNoBt = cardNo.getBytes();
		byte[] cardSeqNoBt = ByteUtils.toByteArray(cardSeqNo);
		// Zero or negative cash is sent as the BCD encoding of 0.
		byte[] cashBt = ByteUtils.toBCDAmountBytes(cash <= 0 ? 0 : cash);
		// mode (2) | card no (12) | card seq no (6) | amount (6)
		byte[] data = new byte[26];
		System.arraycopy(modeBt, 0, data, 0, 2);
		System.arraycopy(cardNoBt, 0, data, 2, 12);
		System.arraycopy(cardSeqNoBt, 0, data, 14, 6);
		System.arraycopy(cashBt, 0, data, 20, 6);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0xF0);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build start transaction command.
	 * 
	 * @param timeout
	 *            timeout.
	 * @param type
	 *            type.
	 * @param amount
	 *            amount.
	 * @param tACFlag
	 *            tACFlag.
	 * @return Instruction Instruction.
	 */
	public Instruction buildStartTransactionCommand(int timeout, int type,
													int amount, boolean tACFlag) {
		// Negative amounts become 0; an amount of exactly 0 passes through unchanged, which gives
		// the same bytes.
		byte[] btAmount = ByteUtils.toBCDAmountBytes(amount < 0 ? 0 : amount);
		byte[] btTimeout = ByteUtils.toTwoByteArray(timeout);
		byte[] data = new byte[9];
		// high nibble: type, low nibble: 0x01
		data[0] = (byte) (((type & 0xFF) << 4) | 0x01);
		System.arraycopy(btTimeout, 0, data, 1, 2);
		System.arraycopy(btAmount, 0, data, 3, 6);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x04);
		// With tACFlag true the class, code and parameter match buildFinishCommand, which sends no
		// payload.
		if (tACFlag) {
			instructionBuilder.setParameter((byte) 0x01);
		} else {
			instructionBuilder.setParameter((byte) 0x00);
		}
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * build init command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction buildInitCommand() {
		// Class 0x00 also holds buildCancelCommand (0x00), buildEndCommand and buildDataCommand
		// (0x03), buildSetupCommand (0x04), buildTermParamCommand (0x05) and buildSetModeCommand
		// (0x07). This one is code 0x01 with no payload.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildDisplayTextCommand(int mode, int delay,
											   String setPinNO) {
		// Payload is the mode byte, the delay byte, then the GBK bytes of the text, with no length
		// field, so the text runs to the end of the payload. For mode 1, delay 5 and text "AB" the
		// payload is 01 05 41 42.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = null;
		byte[] textBytes = null;
		try {
			textBytes = setPinNO.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			// If the runtime has no GBK charset the error is logged and only mode and delay are
			// sent.
			Log.e(TAG, "text is not GBK encoded", e);
			textBytes = new byte[0];
		}

		data = new byte[2 + textBytes.length];
		data[0] = (byte) mode;
		data[1] = (byte) delay;

		System.arraycopy(textBytes, 0, data, 2, textBytes.length);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x05);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildDisplayTextWithFlagCommand(int mode, int delay,
													   String setPinNO, boolean idleDisplayFlag, int waitingDisplayFlag) {
		// Uses the same header as buildDisplayTextCommand but wraps its mode-delay-text layout in
		// a FF13 TLV. It then appends FF17, 1 when idleDisplayFlag is true and 0 otherwise, and
		// FF16, which holds waitingDisplayFlag cut to one byte. Unlike the plain variant, a
		// missing GBK charset throws IllegalArgumentException instead of sending empty text.
		byte[] data = null;
		byte[] textBytes = null;
		try {
			textBytes = setPinNO.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("显示文字含有非GBK字符: " + setPinNO);
		}

		data = new byte[2 + textBytes.length];
		data[0] = (byte) mode;
		data[1] = (byte) delay;

		System.arraycopy(textBytes, 0, data, 2, textBytes.length);
		TlvValue tv = new TlvValue("FF13", data);

		ArrayList<TlvValue> tvList = new ArrayList<>();
		tvList.add(tv);
		tvList.add(new TlvValue("FF17", idleDisplayFlag ? ByteEncoder
				.fromByte((byte) 1) : ByteEncoder.fromByte((byte) 0)));
		tvList.add(new TlvValue("FF16", ByteEncoder
				.fromByte((byte) waitingDisplayFlag)));
		byte[] tmpData = TlvParser.encode(tvList);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x05);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(tmpData);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x14 is shared by buildSetInfoCommand (0x01), buildSetCounterCommand and
	 * buildSetTlvSingleCommand (0x02), buildSetPinTypeCommand (0x03) and buildSetEncryptCommand
	 * (0x04). This one is code 0x00 with mode as the parameter and no payload.
	 */
	public Instruction buildSetCountCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Same class and code as buildEndCommand, told apart by parameter 0x01 and a payload of the
	 * string's bytes in the platform default charset.
	 */
	public Instruction buildDataCommand(String data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x01);
		instructionBuilder.setData(data.getBytes());
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build disable command.
	 * 
	 * @return Instruction Instruction.
	 */
	public Instruction buildDisableCommand() {
		// buildDisableCommand, buildClearCommand and buildEnableCommand all use class 0x04 code
		// 0x00 with no payload; only the parameter differs: 0x02, 0x03 and 0x04.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x04);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x02);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildEncryptCommand(int dataType, byte[] data, int mode) {
		// pad the data up to a multiple of 8 bytes
		byte[] encryptData;
		if (data.length % 8 != 0) {
			encryptData = new byte[data.length + 8 - data.length % 8];
		} else {
			encryptData = new byte[data.length];
		}

		System.arraycopy(data, 0, encryptData, 0, data.length);

		TlvValue tv = new TlvValue("FF10", encryptData);

		// FF43 holds dataType cut to one byte and is listed first, ahead of the FF10 data.
		TlvValue contentType = new TlvValue("FF43",
				new byte[]{(byte) dataType});

		ArrayList<TlvValue> tvList = new ArrayList<TlvValue>();
		tvList.add(contentType);
		tvList.add(tv);

		byte[] tmpData = TlvParser.encode(tvList);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8A);
		instructionBuilder.setCommandCode((byte) 0x02);
		// mode is the parameter; buildSendInfoCommand uses the same class and code with parameter
		// 0x00 and an untagged payload.
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(tmpData);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build end command.
	 * 
	 * @return Instruction Instruction.
	 */
	public Instruction buildEndCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build enable command.
	 * 
	 * @return Instruction Instruction.
	 */
	public Instruction buildEnableCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x04);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x04);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Same class, code and parameter as buildStartTransactionCommand with tACFlag true, but with
	 * no payload.
	 */
	public Instruction buildFinishCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8A);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) 0x01);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x81 holds the most builders in this class; this one uses code 0x18 with no payload,
	 * and buildGetKeyStatusCommand and buildGetStatusCommand below use codes 0x01 and 0x08.
	 */
	public Instruction buildGetInfoCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x18);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Code 0x01 of class 0x81 appears only here, with no payload.
	 */
	public Instruction buildGetKeyStatusCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Parameter 0x01 and no payload; code 0x08 of class 0x81 is used by no other builder.
	 */
	public Instruction buildGetStatusCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x08);
		instructionBuilder.setParameter((byte) 0x01);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Pairs with powerDownIcCard: both use class 0x02 with no payload, code 0x00 here and 0x01
	 * there.
	 */
	public Instruction powerOnIcCard() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x02);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Can return null; see buildKeyLoad. Its header bytes equal those of buildAcknowledgeCommand,
	 * so the payload is what tells them apart.
	 */
	public Instruction buildKeyLoadType1(int masterKeyId, int updateFlag,
										 String masterKey, String masterKeyCheckValue) {
		return buildKeyLoad(masterKeyId, updateFlag, masterKey,
				masterKeyCheckValue, 0x01);
	}

	public Instruction buildKeyLoadType2(int masterKeyId, int updateFlag,
										 String masterKey, String masterKeyCheckValue) {
		return buildKeyLoad(masterKeyId, updateFlag, masterKey,
				masterKeyCheckValue, 0x02);
	}

	public Instruction buildKeyLoadType3(int masterKeyId, int updateFlag,
										 String masterKey, String masterKeyCheckValue) {
		return buildKeyLoad(masterKeyId, updateFlag, masterKey,
				masterKeyCheckValue, 0x03);
	}

	/**
	 * 0xEF equals 239 and 0xFF in the next wrapper equals 255.
	 */
	public Instruction buildKeyLoadType239(int masterKeyId, int updateFlag,
										   String masterKey, String masterKeyCheckValue) {
		return buildKeyLoad(masterKeyId, updateFlag, masterKey,
				masterKeyCheckValue, 0xEF);
	}

	public Instruction buildKeyLoadType255(int masterKeyId, int updateFlag,
										   String masterKey, String masterKeyCheckValue) {
		return buildKeyLoad(masterKeyId, updateFlag, masterKey,
				masterKeyCheckValue, 0xFF);
	}

	public Instruction buildCancelCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * The price string goes through ByteUtils.getBytes, not the BCD amount helper the transaction
	 * builders use; class 0x07 is shared with buildSetTimerCommand, which uses code 0x01.
	 */
	public Instruction buildSetAmountCommand(int type, String price) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.getBytes(price);
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x07);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) type);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * 构建响铃指令.
	 * 
	 * @param count
	 *            响铃次数.
	 * @return instruction 指令.
	 */
	public Instruction buildSetBeepCommand(int count) {
		// The count travels in the parameter byte, so only its low 8 bits are sent: 3 stays 3, 300
		// becomes 44.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x06);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) count);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * The buffer is the whole untagged payload. Class 0x10 also serves buildSetIndexCommand
	 * (0x00), buildSetConfigCommand and buildSetFileCommand (0x02) and buildSetPrintCommand
	 * (0x03).
	 */
	public Instruction buildSetBufferCommand(int mode, byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x10);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) mode);

		instructionBuilder.setData(buffer);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * The payload is mode followed by toTwoByteArray(value), three bytes in all. It uses the same
	 * class, code and parameter 0x00 as buildAddAidCommand, so only the payload distinguishes the
	 * two.
	 */
	public Instruction buildSetByteCommand(int mode, int value) {
		byte[] valueBT = ByteUtils.toTwoByteArray(value);
		byte[] data = new byte[3];
		data[0] = (byte) mode;
		System.arraycopy(valueBT, 0, data, 1, 2);
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8A);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * This builder, buildSetCardDataCommand and buildSetCardTlvCommand each wrap card in a single
	 * FF5E TLV with index as the parameter. They differ only in class: 0x11, 0x0F and 0x12, each
	 * with code 0x01.
	 */
	public Instruction buildSetCardCommand(int index, byte[] card) {
		TlvValue tv = new TlvValue("FF5E", card);

		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x11);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) index);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetCardDataCommand(int index, byte[] card) {
		TlvValue tv = new TlvValue("FF5E", card);

		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0F);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) index);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetCardTlvCommand(int index, byte[] card) {
		TlvValue tv = new TlvValue("FF5E", card);

		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x12);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) index);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * 清除屏幕指令.
	 * 
	 * @return instruction 指令
	 */
	public Instruction buildClearCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x04);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x03);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x13 spans this builder (code 0x00), buildSetDataBlockCommand (0x01) and
	 * buildSetOpenCommand (0x02); flagByte goes in the parameter with no payload.
	 */
	public Instruction buildSetCloseCommand(int flagByte) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x13);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) flagByte);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x0E holds buildSetStatusCommand (0x00), this one (0x01), buildSetParamCommand and
	 * buildSetTlvCommand (0x02), buildWriteDataCommand (0x03) and buildSetFlagParamCommand (0x04).
	 * Here datas is sent untagged.
	 */
	public Instruction buildSetDataCommand(int mode, byte[] datas) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0E);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(datas);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * timeout is sent in the parameter byte, cut to 8 bits (300 becomes 44), and datas is the
	 * untagged payload. Class 0x15 also carries getIndustryId (0x00) and clearIndustryId (0x02).
	 */
	public Instruction saveIndustryId(int timeout, byte[] datas) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x15);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) timeout);
		instructionBuilder.setData(datas);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction getIndustryId(int ifIsByte) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x15);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) ifIsByte);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param mode
	 *            mode
	 * @param timeout
	 *            timeout
	 * @return instruction
	 */
	public Instruction buildSetTimeoutCommand(int mode, int timeout) {
		// Wraps toTwoByteArray(timeout) in FF02 under class 0x16 code 0x02, the same header
		// buildSetTlvDataCommand uses with an FF01 TLV. When mode is equal, only the tag tells the
		// two apart.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toTwoByteArray(timeout);

		TlvValue contentType = new TlvValue("FF02", data);

		ArrayList<TlvValue> tvList = new ArrayList<TlvValue>();
		tvList.add(contentType);

		byte[] tmpData = TlvParser.encode(tvList);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x16);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(tmpData);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Sends mode as FF55 and then the converted text as FF56. buildSetVoiceDataCommand shares the
	 * class and code but uses parameter 0x01 and untagged bytes.
	 */
	public Instruction buildSetVoiceCommand(int mode, String text) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] mode2Bt = new byte[1];
		mode2Bt[0] = (byte) mode;
		TlvValue contentType = new TlvValue("FF55", mode2Bt);
		byte[] textBytes = ByteUtils.toByteArray(text);
		TlvValue contentData = new TlvValue("FF56",
				textBytes);
		ArrayList<TlvValue> tvList = new ArrayList<TlvValue>();
		tvList.add(contentType);
		tvList.add(contentData);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x07);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(tvList));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetLengthCommand(int length) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();

		// Two bytes, high then low: 1000 gives 3 and 232, since 1000 = 3 * 256 + 232.
		byte[] data = {(byte) (length / 256), (byte) (length % 256)};
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0A);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x16 runs codes 0x00 to 0x03 across this builder, buildSetPinDataCommand,
	 * buildSetTimeoutCommand together with buildSetTlvDataCommand, and buildSetScreenCommand.
	 */
	public Instruction buildSetLevelCommand(int dispMode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x16);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) dispMode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Same header as buildSetMoneyDataCommand; this one converts the string with
	 * ByteUtils.toByteArray first, the other sends its bytes as given.
	 */
	public Instruction buildSetMoneyCommand(String mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x12);
		instructionBuilder.setParameter((byte) 0x00);
		byte[] modeBt = ByteUtils.toByteArray(mode);
		instructionBuilder.setData(modeBt);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * setPinDataInstruction.
	 * 
	 * @param enableFlag
	 *            enableFlag.
	 * @param setPinNO
	 *            setPinNO.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildSetPinDataCommand(int enableFlag, byte[] setPinNO) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = setPinNO;
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x16);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) enableFlag);

		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * 输密码时间指令.
	 * 
	 * @param enableFlag
	 *            enableFlag.
	 * @param setPinTime
	 *            setPinTime.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildSetEncryptCommand(int enableFlag, byte[] setPinTime) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) enableFlag);

		instructionBuilder.setData(setPinTime);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * 输密码方式指令.
	 * 
	 * @param enableFlag
	 *            enableFlag.
	 * @param setPinType
	 *            setPinType.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildSetCounterCommand(int enableFlag, int setPinType) {
		// Encodes setPinType with toTwoByteArray inside FF02, under the same class and code as
		// buildSetTlvSingleCommand, which uses FF01 instead.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toTwoByteArray(setPinType);
		TlvValue tv = new TlvValue("FF02", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) enableFlag);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param mode
	 *            mode.
	 * @return Instruction. Instruction.
	 */
	public Instruction buildSetDataWithTypeCommand(byte[] mode) {
		// Same header as buildSetTagValueCommand, which sends a 9F06 TLV; here mode is the whole
		// untagged payload.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x11);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(mode);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setup command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction buildSetupCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * buildSetParamCommand.
	 * 
	 * @param contactNo
	 *            contactNo
	 * @param termNo
	 *            termNo
	 * @return Instruction.
	 */
	public Instruction buildSetParamCommand(int contactNo, int termNo) {
		// contactNo goes in the parameter byte, and only termNo reaches the payload, as a two-byte
		// value in FF02. buildSetTlvCommand uses the same class and code with FF01.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toTwoByteArray(termNo);
		TlvValue tv = new TlvValue("FF02", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0e);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) contactNo);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * build set status command.
	 * 
	 * @param info
	 *            info
	 * @return instruction instruction.
	 */
	public Instruction buildSetStatusCommand(int info) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0e);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) info);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build set tag.
	 * 
	 * @param tag
	 *            tag
	 * @param mode
	 *            mode
	 * @return instruction instruction.
	 */
	public Instruction buildSetTagCommand(byte[] tag, int mode) {
		// Exactly five tag bytes are copied and mode becomes the sixth, so tag must hold at least
		// five bytes, and anything past the fifth is dropped. buildStopCommand uses the same class
		// and code with no payload.
		byte[] data = new byte[6];
		System.arraycopy(tag, 0, data, 0, 5);
		data[5] = (byte) mode;

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * build setType Command.
	 * 
	 * @param mode
	 *            mode.
	 * @return instruction instruction.
	 */
	public Instruction buildSetTypeCommand(int mode) {
		// Class 0x0F covers this builder (code 0x00), buildSetCardDataCommand (0x01) and
		// buildSetSlotCommand (0x02).
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0f);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setTimer Command.
	 * 
	 * @param mode
	 *            mode.
	 * @return instruction instruction.
	 */
	public Instruction buildSetTimerCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x07);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param info
	 *            info
	 * @param value
	 *            value
	 * @return instruction instruction.
	 */
	public Instruction buildSetInfoCommand(int info, byte[] value) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) info);
		instructionBuilder.setData(value);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * @param info
	 *            info
	 * @return instruction instruction.
	 */
	public Instruction buildSetInfoTypeCommand(int info) {
		// Class 0x12 covers buildSetKeyStatusCommand (0x00), buildSetCardTlvCommand (0x01) and
		// this builder (0x02).
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x12);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) info);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setLoad Command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction powerDownIcCard() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x02);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setLoadType Command.
	 * 
	 * @param mode
	 *            mode.
	 * @return instruction instruction.
	 */
	public Instruction buildSetLoadTypeCommand(int mode) {
		// Class 0x11 covers buildSetVersionCommand (0x00), buildSetCardCommand (0x01) and this
		// builder (0x02).
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x11);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setSlot Command.
	 * 
	 * @param mode
	 *            mode.
	 * @return instruction instruction.
	 */
	public Instruction buildSetSlotCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0f);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build setOpen Command.
	 * 
	 * @param mode
	 *            mode.
	 * @return instruction instruction.
	 */
	public Instruction buildSetOpenCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x13);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build poweroff command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction resetPrinter() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x0b);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build set mode command.
	 * 
	 * @return instruction instruction.
	 */
	public Instruction buildSetModeCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x00);
		instructionBuilder.setCommandCode((byte) 0x07);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * typeFlag picks parameter 0x01 when true and 0x02 when false, never 0x00. The data string
	 * goes through ByteUtils.toByteArray, not toBCDDataBytes as in buildOnlineTransactionCommand.
	 */
	public Instruction buildSetDateTimeCommand(boolean typeFlag, String data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x14);
		if (typeFlag) {
			instructionBuilder.setParameter((byte) 0x01);
		} else {
			instructionBuilder.setParameter((byte) 0x02);
		}

		instructionBuilder.setData(ByteUtils.toByteArray(data));
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	public Instruction buildSendAckCommand(byte[] buffer) {
		// Differs from buildAcknowledgeCommand only in parameter 0x03 instead of 0x01, and from
		// buildSendPinCommand only in the second prefix byte: 0x00 here, 0x01 there.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x03);

		byte[] data = new byte[buffer.length + 2];
		data[0] = 0x01;
		data[1] = 0x00;

		System.arraycopy(buffer, 0, data, 2, buffer.length);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Same header as buildPukParamCommand; this one sends buffer as given, that one a converted
	 * string.
	 */
	public Instruction buildSendRawCommand(byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(buffer);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Parameter 0x02, prefix 0x01 0x00, then buffer; an empty buffer yields just the two prefix
	 * bytes.
	 */
	public Instruction buildSendCardDataCommand(byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x02);
		byte[] data = new byte[buffer.length + 2];
		data[0] = 0x01;
		data[1] = 0;

		System.arraycopy(buffer, 0, data, 2, buffer.length);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Shares class 0x81 code 0x10 with buildOnlineTransactionCommand, which uses parameter 0x02
	 * and a TLV payload.
	 */
	public Instruction buildSendKeyCommand(byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x10);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(buffer);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSendPinCommand(byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();

		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x03);
		byte[] data = new byte[buffer.length + 2];
		data[0] = 0x01;
		data[1] = 0x01;

		System.arraycopy(buffer, 0, data, 2, buffer.length);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSendDataCommand(byte[] buffer) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(buffer);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * sendDataInstruction.
	 * 
	 * @param data
	 *            data
	 * @return Instruction. Instruction.
	 */
	public Instruction buildSendInfoCommand(byte[] data) {
		// Prepends one 0x00 byte to data: for data 0A 0B the payload is 00 0A 0B.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xff);
		instructionBuilder.setCommandClass((byte) 0x8a);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) 0x00);
		byte[] dataBt = new byte[data.length + 1];
		dataBt[0] = 0x00;
		System.arraycopy(data, 0, dataBt, 1, data.length);
		instructionBuilder.setData(dataBt);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * set Data Block Instruction.
	 * 
	 * @param mode
	 * @param value
	 * @return
	 */
	public Instruction buildSetDataBlockCommand(int mode, byte[] value) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x13);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) mode);

		instructionBuilder.setData(value);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * build read status.
	 *
	 * @return instruction instruction.
	 */
	public Instruction buildReadStatusCommand() {
		// Class 0xF0 covers buildTransactionInfoCommand (0x00), buildSetTransactionDataCommand
		// (0x01), buildGetTransactionCommand (0x02), this builder (0x03) and the two amount
		// builders (0x04).
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0xF0);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * @param p2 amount, sent as 9F02
	 * @param p3 transaction type, sent as 9C
	 * @param p4 online result flag
	 * @param p5 date and time; 9A and 9F21 are taken from its BCD bytes
	 */
	public Instruction buildOnlineTransactionCommand(boolean p1, int p2,
													 byte p3, boolean p4, String p5) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();

		// p4 becomes FF49 as 1 or 0, and p3 is sent unchanged as the single 9C byte.
		byte[] data = new byte[1];
		if (p4) {
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}
		TlvValue tv = new TlvValue("FF49", data);
		byte[] datain = new byte[1];
		datain[0] = p3;
		TlvValue tvat1 = new TlvValue("9C", datain);

		// Negative amounts are clamped to 0 before BCD encoding.
		p2 = p2 > 0 ? p2 : 0;
		byte[] amount = ByteUtils.toBCDAmountBytes(p2);
		TlvValue tvat2 = new TlvValue("9F02",
				amount);

		// 9F03 always carries the BCD encoding of 0, whatever the inputs.
		byte[] amountExt = ByteUtils.toBCDAmountBytes(0);
		TlvValue tvat3 = new TlvValue("9F03",
				amountExt);

		// The BCD result must hold at least 7 bytes. Byte 0 is skipped, bytes 1 to 3 become 9A and
		// bytes 4 to 6 become 9F21. A shorter result makes one of the copies throw.
		byte[] trantime = ByteUtils.toBCDDataBytes(p5);

		byte[] trantimeBt = new byte[3];
		System.arraycopy(trantime, 1, trantimeBt, 0, 3);
		TlvValue tvat4 = new TlvValue("9A",
				trantimeBt);

		byte[] trantimeBt2 = new byte[3];
		System.arraycopy(trantime, 4, trantimeBt2, 0, 3);
		TlvValue tvat5 = new TlvValue("9F21",
				trantimeBt2);

		// TLVs reach TlvParser.encode in this order: FF49, 9C, 9F02, 9F03, 9A, 9F21.
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);
		list.add(tvat1);
		list.add(tvat2);
		list.add(tvat3);
		list.add(tvat4);
		list.add(tvat5);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x10);
		instructionBuilder.setParameter((byte) 0x02);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	public Instruction printData(boolean sleepFlag, int timeOut,
										 List<MPosPrintLine> printDatas) {
		// Sends timeOut as a single FF11 byte (low 8 bits only) and the joined bytes of all print
		// lines as one FF12 value. sleepFlag chooses code 0x03 when true and 0x05 when false under
		// class 0x0B.
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();

		byte[] data = new byte[1];
		data[0] = (byte) timeOut;
		TlvValue timeoutTv = new TlvValue("FF11", data);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Lines are written in list order. If one throws IOException it is logged, that line is
		// left out, and the remaining lines are still written. An empty list gives FF12 an empty
		// value.
		for (MPosPrintLine pl : printDatas) {
			try {
				baos.write(pl.toByteArray());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage() + "cause by the illegal value from the param printData");
				e.printStackTrace();
			}
		}
		TlvValue printData_tv = new TlvValue("FF12", baos.toByteArray());

		list.add(timeoutTv);
		list.add(printData_tv);

		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0B);
		if (sleepFlag) {
			instructionBuilder.setCommandCode((byte) 0x03);
		} else {
			instructionBuilder.setCommandCode((byte) 0x05);
		}


		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);

		return instructionBuilder.build();
	}

	/**
	 * 寻卡.
	 * 
	 * @param timeout
	 *            timeout
	 * @param authorizedAmount
	 *            authorizedAmount
	 * @param cardSlotByte
	 *            cardSlotByte
	 * @param cardTypeCode
	 *            cardTypeCode
	 * @return Instruction.
	 */
	public Instruction buildRequestCardCommand(int timeout, int authorizedAmount, int cardSlotByte, ReaderEmvL1.RequestCardType cardTypeCode) {
		// Same TLVs and card-type switch as buildRequestCardWithFlagCommand, but with code 0x03
		// and a fixed parameter of 0x00.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		// TimeOut
		byte[] data = ByteUtils.toTwoByteArray(timeout);
		TlvValue tv = new TlvValue("FF06", data);
		// authorizedAmount
		if (authorizedAmount <= 0) {
			authorizedAmount = 0;
		}
		data = ByteUtils.toBCDAmountBytes(authorizedAmount);
		TlvValue authorizedAmount_tv = new TlvValue("FF04", data);
		// cardSlot
		data = new byte[1];
		data[0] = (byte) cardSlotByte;
		TlvValue cardSlot_tv = new TlvValue("FF44", data);
		// card type bits: 0x01 magnetic, 0x02 IC, 0x04 RF
		data = new byte[1];
		data[0] = (byte) 0x03;
		switch (cardTypeCode) {
			case MAGNETIC_CARD:
				data[0] = (byte) 0x01;
				break;
			case IC_CARD:
				data[0] = (byte) 0x02;
				break;
			case MAGNETIC_IC_CARD:
				data[0] = (byte) 0x03;
				break;
			case RF_CARD:
				data[0] = (byte) 0x04;
				break;
			case MAGNETIC_IC_RF_CARD:
				data[0] = (byte) 0x07;
				break;
			default:
				Log.e(TAG, "Error type : " + cardTypeCode);
				break;
		}
		TlvValue cardType_tv = new TlvValue("FF60", data);

		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);
		list.add(authorizedAmount_tv);
		list.add(cardSlot_tv);
		list.add(cardType_tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x01);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);

		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetSelectCommand(int timeout) {
		// Shares class 0x81 code 0x17 with buildSetAmountWithFlagCommand. This one uses parameter
		// 0x01 and sends only the FF06 timeout; that one uses parameter 0x00 and sends FF06 plus a
		// 9F02 amount.
		List<TlvValue> tvValueList = new ArrayList<TlvValue>();
		tvValueList.add(new TlvValue("FF06", ByteUtils.toTwoByteArray(timeout)));
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] insData = TlvParser.encode(tvValueList);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x17);
		instructionBuilder.setParameter((byte) 0x01);
		instructionBuilder.setData(insData);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildPukParamCommand(PukParam param) {
		// Only the PukContent entry is read. It must be a String, and its converted bytes form the
		// whole payload.
		byte[] data = ByteUtils.toByteArray((String) param.getPukParam().get("PukContent"));
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetTransactionDataCommand(String data) {
		// Parameter 0x01 with the ByteUtils.toByteArray form of data as payload.
		byte[] dataBt = ByteUtils.toByteArray(data);
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0xF0);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x01);
		instructionBuilder.setData(dataBt);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildGetTransactionCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0xF0);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildDefaultAmountCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0xF0);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) 0x00);
		// same layout as buildAmountCommand with a value of 10
		byte[] data = new byte[2];
		// data[0] keeps its default 0, so the payload is 00 0A.
		data[1] = 10;
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSelectOptionCommand(int option) {
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		// option is cut to its low 8 bits and sent as the only TLV, FF57.
		TlvValue tv = new TlvValue("FF57", new byte[]{(byte) option});
		if (tv != null) {
			list.add(tv);
		}
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Puts toTwoByteArray(timeout) in FF02; buildSetFileCommand has the same header with FF01.
	 */
	public Instruction buildSetConfigCommand(int mode, int timeout) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toTwoByteArray(timeout);
		TlvValue tv = new TlvValue("FF02", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x10);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * FF60 carries cardType, the same tag the request-card builders use for their card-type byte,
	 * and FF63 carries mode. FF64 is added only when data is non-null, so null data yields two
	 * TLVs.
	 */
	public Instruction buildShowMenuCommand(int cardType, int mode, String data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] typeBt = {(byte) cardType};
		TlvValue typeTv = new TlvValue("FF60", typeBt);
		byte[] modeBt = {(byte) mode};
		TlvValue modeTv = new TlvValue("FF63", modeBt);
		TlvValue dataTv = null;
		if (data != null) {
			byte[] dataBt = ByteUtils.toByteArray(data);
			dataTv = new TlvValue("FF64", dataBt);
		}
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(typeTv);
		list.add(modeTv);
		if (dataTv != null) {
			list.add(dataTv);
		}

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x13);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetTlvCommand(int mode, byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		TlvValue tv = new TlvValue("FF01", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0E);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildWriteDataCommand(int mode, byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0E);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildTagListCommand(String aid) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		// Converts aid with toBCDDataBytes before wrapping it in 9F06, while
		// buildSetTagValueCommand uses toByteArray for the same tag. The two also differ in code:
		// 0x09 here, 0x11 there.
		byte[] data = ByteUtils.toBCDDataBytes(aid);
		TlvValue tv = new TlvValue("9F06", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x09);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSendParamCommand(byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x05);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetTagValueCommand(String aid) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		byte[] data = ByteUtils.toByteArray(aid);
		TlvValue tv = new TlvValue("9F06", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x11);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetVoiceDataCommand(byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x07);
		instructionBuilder.setParameter((byte) 0x01);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetFileCommand(int mode, byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		TlvValue tv = new TlvValue("FF01", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x10);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetFlagParamCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x0E);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetAmountWithFlagCommand(int timeout, int amount) {
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(new TlvValue("FF06", ByteUtils.toTwoByteArray(timeout)));
		// Only negative amounts are clamped; 0 passes through. The TLVs are FF06 then 9F02.
		int amountValue = amount < 0 ? 0 : amount;
		list.add(new TlvValue("9F02", ByteUtils.toBCDAmountBytes(amountValue)));
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x17);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetIndexCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x10);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetTlvDataCommand(int mode, byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		TlvValue tv = new TlvValue("FF01", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x16);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetPrintCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x10);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetScreenCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x16);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetTlvSingleCommand(int mode, byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		TlvValue tv = new TlvValue("FF01", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetMoneyDataCommand(byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x12);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * Class 0x8B spans five builders: buildExtQueryCommand (0x00), buildExtInitCommand (0x01),
	 * buildExtSendDataCommand (0x02), buildExtEndCommand (0x03) and buildExtSetupCommand (0x04).
	 * Only 0x02 and 0x04 carry a payload.
	 */
	public Instruction buildExtQueryCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8B);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildExtSendDataCommand(byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8B);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildExtInitCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8B);
		instructionBuilder.setCommandCode((byte) 0x01);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildExtSetupCommand(byte[] data) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8B);
		instructionBuilder.setCommandCode((byte) 0x04);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(data);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildExtEndCommand() {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x8B);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetPrintDataCommand(byte[] data) {
		// Wraps data in FF66 under class 0x81 code 0x16. Unlike printData it sends no timeout TLV
		// and does not use class 0x0B.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		TlvValue tv = new TlvValue("FF66", data);
		ArrayList<TlvValue> list = new ArrayList<TlvValue>();
		list.add(tv);

		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x16);
		instructionBuilder.setParameter((byte) 0x00);
		instructionBuilder.setData(TlvParser.encode(list));
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetPinTypeCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x14);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetVersionCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x11);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction buildSetKeyStatusCommand(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x12);
		instructionBuilder.setCommandCode((byte) 0x00);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	public Instruction clearIndustryId(int mode) {
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x15);
		instructionBuilder.setCommandCode((byte) 0x02);
		instructionBuilder.setParameter((byte) mode);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

	/**
	 * 清除 CA 公钥.
	 *
	 * @param type
	 *            type (0~2).
	 * @return instruction instruction.
	 */
	public Instruction buildStopCommand(int type) {
		// type travels in the parameter byte with no payload, under the class and code
		// buildSetTagCommand uses with a six-byte payload.
		InstructionBuilder instructionBuilder = new InstructionBuilder();
		instructionBuilder.setHeader((byte) 0xFF);
		instructionBuilder.setCommandClass((byte) 0x81);
		instructionBuilder.setCommandCode((byte) 0x03);
		instructionBuilder.setParameter((byte) type);
		instructionBuilder.setData(null);
		instructionBuilder.setTail((byte) 0x00);
		return instructionBuilder.build();
	}

}
