/*
 * Builds the command that opens card readers by turning a list of reader module types into a
 * one-byte bit mask. It then sends the mask, a timeout of at most 255, a screen message up to 80
 * in length and a swipe rule. The three constructors share the same mask and timeout checks and
 * differ only in the swipe rule and the option to skip the second-track check. The reply's mask is
 * turned back into module types by toModuleTypes, and getDevice supplies a new CommonRequest.
 */
package com.newland.me.module;

import com.newland.me.message.CommonRequest;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.DeviceCommand;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.AbstractSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合控制指令
 */
@CommandEntity(code={-47,0x01},responseClass=ModuleMode.ModuleModeResult.class)
public class ModuleMode extends AbstractSession {
	// Each reader type owns its own bit, so any set of readers combines with OR without
	// collisions; for example, swiper plus contactless gives 1 | 4 = 5.
	private static final int MASK_SWIPER = 1;
	private static final int MASK_ICCARD = 2;
	private static final int MASK_NC_ICCARD = 4;
	/**
	 * 刷卡时不检查二磁道
	 */
	private static final int MASK_SWIPER_NO_CHECK_2_TRACK = 128;
	/**
	 * 读卡模式掩码，由各 MASK_ 位组合而成
	 */
	@CommandField(name = "读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
	private byte modelMask = 0;
	@CommandField(name = "超时时间", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int timeout;
	@CommandField(name="全屏信息",index=2,maxLength=80,codec=StringCodec2.class)
	private String allMessage;
	@CommandField(name = "刷卡规则",index=3,maxLength=1, minLength=1,codec=IntCodec.class)
	private int swipRole;
	// Any module other than the three reader types throws before the timeout is checked, and an
	// empty array leaves the mask at 0. The timeout must fit the one-byte field, so 256 is
	// rejected while 255 passes. The swipe rule defaults to 0.
	public ModuleMode(ModuleType[] modules, int timeout,String allMessage) {
		for (ModuleType module : modules) {
			if (module == ModuleType.COMMON_SWIPER) {
				this.modelMask |= MASK_SWIPER;
			} else if (module == ModuleType.COMMON_ICCARD) {
				this.modelMask |= MASK_ICCARD;
			} else if (module == ModuleType.COMMON_NCCARD) {
				this.modelMask |= MASK_NC_ICCARD;
			} else {
				throw new IllegalArgumentException("not supported operation!");
			}
		}
		
		if(timeout>0xFF){
			throw new IllegalArgumentException("not supported timeout!"+timeout);
		}
		this.timeout = timeout;
		this.allMessage=allMessage;
		swipRole=0;
	}
	public ModuleMode(ModuleType[] modules, int timeout,String allMessage,int swipRole) {
		for (ModuleType module : modules) {
			if (module == ModuleType.COMMON_SWIPER) {
				this.modelMask |= MASK_SWIPER;
			} else if (module == ModuleType.COMMON_ICCARD) {
				this.modelMask |= MASK_ICCARD;
			} else if (module == ModuleType.COMMON_NCCARD) {
				this.modelMask |= MASK_NC_ICCARD;
			} else {
				throw new IllegalArgumentException("not supported operation!");
			}
		}
		
		if(timeout>0xFF){
			throw new IllegalArgumentException("not supported timeout!"+timeout);
		}
		this.timeout = timeout;
		this.allMessage=allMessage;
		this.swipRole=swipRole;
	}

	// For example, swiper and IC card with check2Tracks false give 1 | 2 | 128 = 131, which reads
	// as -125 once stored in the byte field.
	public ModuleMode(ModuleType[] modules,boolean check2Tracks, int timeout,String allMessage) {
		for (ModuleType module : modules) {
			if (module == ModuleType.COMMON_SWIPER) {
				this.modelMask |= MASK_SWIPER;
			} else if (module == ModuleType.COMMON_ICCARD) {
				this.modelMask |= MASK_ICCARD;
			} else if (module == ModuleType.COMMON_NCCARD) {
				this.modelMask |= MASK_NC_ICCARD;
			} else {
				throw new IllegalArgumentException("not supported operation!");
			}
		}
		
		if (!check2Tracks) {
			this.modelMask |= MASK_SWIPER_NO_CHECK_2_TRACK;
		}
		
		if(timeout>0xFF){
			throw new IllegalArgumentException("not supported timeout!"+timeout);
		}
		this.timeout = timeout;
		this.allMessage=allMessage;
		this.swipRole=0;
	}
	
	@Override
	public DeviceCommand getDevice() {
		return new CommonRequest();
	}
	
	@ResponseEntity
	public static final class ModuleModeResult extends CommandResponse {
		@CommandField(name = "开启的读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
		private byte modelMask;

		/**
		 * Tests the three reader bits in a fixed order, so the result always lists swiper, IC card
		 * and contactless in that order whatever order the device used; bit 128 is not reported.
		 */
		public ModuleType[] toModuleTypes() {
			List<ModuleType> moduleTypes = new ArrayList<ModuleType>();
			if ((modelMask & MASK_SWIPER) != 0) {
				moduleTypes.add(ModuleType.COMMON_SWIPER);
			}
			if ((modelMask & MASK_ICCARD) != 0) {
				moduleTypes.add(ModuleType.COMMON_ICCARD);
			}
			if ((modelMask & MASK_NC_ICCARD) != 0) {
				moduleTypes.add(ModuleType.COMMON_NCCARD);
			}
			return moduleTypes.toArray(new ModuleType[moduleTypes.size()]);
		}
	}

}
