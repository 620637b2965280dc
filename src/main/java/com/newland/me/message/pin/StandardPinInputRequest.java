package com.newland.me.message.pin;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;

import java.util.Arrays;

/**
 * 标准输密: 用户按取消时设备以状态码06结束; 无密码直接确认时PIN块为8字节0
 */
@CommandEntity(code = { CommandCodes.PIN, CommandCodes.PIN_STANDARD_INPUT }, responseClass = StandardPinInputRequest.PinInputResponse.class)
public class StandardPinInputRequest extends BaseSession {

	@CommandField(name = "主密钥索引", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int keyIndex;
	@CommandField(name = "密钥管理方式", index = 1, maxLength = 1, minLength = 1, codec = PinConfigCodec.PinManageTypeCodec.class)
	private PinManageType pinManageType;
	@CommandField(name = "账号输入方式", index = 2, maxLength = 1, minLength = 1, codec = AccountInputTypeCodec.class)
	private AccountInputType accountInputType;
	@CommandField(name = "账号(ASCII, 右补F)", index = 3, maxLength = 20, minLength = 20, codec = ByteArrayCodec.class)
	private byte[] account;
	@CommandField(name = "工作密钥", index = 4, maxLength = 24, codec = ByteArrayCodec.class)
	private byte[] workingKey;
	@CommandField(name = "密码最大长度", index = 5, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int maxLen;
	@CommandField(name = "填充", index = 6, maxLength = 10, minLength = 10, codec = ByteArrayCodec.class)
	private byte[] pinPadding;
	@CommandField(name = "0 允许直接确认(无密码), 1 不允许", index = 7, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int enterFlag;
	@CommandField(name = "超时秒数", index = 8, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int timeout;
	@CommandField(name = "提示", index = 9, maxLength = 128, codec = StringCodec2.class)
	private String displayContent;

	public StandardPinInputRequest(WorkingKey workingKey, PinManageType pinManageType, AccountInputType accountInputType,
			String account, byte[] pinPadding, boolean enterEnabled, String displayContent, int timeout) {
		this.keyIndex = workingKey.getIndex();
		this.pinManageType = pinManageType;
		this.accountInputType = accountInputType;
		byte[] acct = new byte[20];
		Arrays.fill(acct, (byte) 0x46);
		if (account != null) {
			byte[] b = account.getBytes();
			System.arraycopy(b, 0, acct, 0, Math.min(b.length, acct.length));
		}
		this.account = acct;
		this.workingKey = workingKey.isUsingOutWK() ? workingKey.getWk() : new byte[0];
		this.maxLen = 12;
		this.pinPadding = pinPadding;
		this.enterFlag = enterEnabled ? 0 : 1;
		this.timeout = timeout;
		this.displayContent = displayContent;
	}

	/** 账号输入方式: 00 账号, 01 账号哈希 */
	public static class AccountInputTypeCodec extends EnumCodec {
		public AccountInputTypeCodec() {
			super(AccountInputType.class, new byte[][] { { 0x00 }, { 0x01 } });
		}
	}

	@ResponseEntity
	public static class PinInputResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "加密的PIN", index = 0, maxLength = 64, codec = ByteArrayCodec.class)
		private byte[] encrypPin;
		@CommandField(name = "KSN", index = 1, maxLength = 32, codec = ByteArrayCodec.class)
		private byte[] ksn;

		public byte[] getEncrypPin() {
			return encrypPin;
		}

		public byte[] getKsn() {
			return ksn;
		}
	}
}
