/*
 * Describes a font-setting request with command code 0x1B 0x53 and three one-byte fields, each an
 * enum converted by its own nested EnumCodec subclass. The only constructor takes all three
 * values. Fields are encoded in index order: literalType, then fontSettingScope, then fontType.
 * The reply is an empty FontSettingResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 
 * <pre>
 * 打印机模块字体设置命令.
 * 
 * 本命令，不支持无任何入参的无参数重载式的调用方式，请使用有参方式进行功能调用。
 * 
 * </pre>
 * 
 * 
 */
@CommandSpec(code = {0x1B, 0x53}, response = FontSettingCommand.FontSettingResponse.class)
public class FontSettingCommand extends BaseSession {

	// 字段定义
	@CommandField(name = "中文/西文标识", index = 0, maxLen = 1, minLen = 1, codec = LiteralTypeCodec.class)
	private LiteralType literalType;

	// Index 1 places the scope byte after the literal-type byte and before the font-type byte.
	@CommandField(name = "", index = 1, maxLen = 1, minLen = 1, codec = FontSettingScopeCodec.class)
	private FontSettingScope fontSettingScope;

	@CommandField(name = "", index = 2, maxLen = 1, minLen = 1, codec = FontTypeCodec.class)
	private FontType fontType;

	// Stores the three enums as given with no null check, so each must be set by the caller.
	public FontSettingCommand(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType) {
		this.literalType = literalType;
		this.fontSettingScope = fontSettingScope;
		this.fontType = fontType;
	}

	// 转换器定义
	public static class LiteralTypeCodec extends EnumCodec {
		public LiteralTypeCodec() {
			super(LiteralType.class, new byte[][]{});
		}
	};

	public static class FontTypeCodec extends EnumCodec {
		public FontTypeCodec() {
			super(FontType.class, new byte[][]{});
		}
	};

	public static class FontSettingScopeCodec extends EnumCodec {
		public FontSettingScopeCodec() {
			super(FontSettingScope.class, new byte[][]{});
		}
	};

	// Has no fields of its own, so only the base response data comes back.
	@ResponseEntity
	public static class FontSettingResponse extends CommandResponse {
	}

}
