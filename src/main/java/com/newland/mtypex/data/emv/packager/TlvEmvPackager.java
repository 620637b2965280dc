package com.newland.mtypex.data.emv.packager;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagDefined;
import com.newland.mtype.module.common.emv.EmvTagRef;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 @EmvTagDefined 打包/解包: String 为十六进制数字(奇数位右补F, 解包去掉尾部F), int/Integer 为大端整数,
 * byte 为1字节, byte[] 原样; 未定义的标签放入 external.
 */
public class TlvEmvPackager implements EmvPackager {

	@Override
	public <T extends AbstractEmvPackage> byte[] pack(T packageIn) {
		TLVPackage tlv = new TLVPackage();
		try {
			for (Class<?> c = packageIn.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					EmvTagDefined def = f.getAnnotation(EmvTagDefined.class);
					if (def == null) {
						continue;
					}
					f.setAccessible(true);
					Object v = f.get(packageIn);
					if (v != null) {
						tlv.append(def.tag(), encode(v));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new DeviceRTException(-105, "pack emv package failed!", e);
		}
		for (Map.Entry<Integer, byte[]> e : packageIn.getExternals().entrySet()) {
			tlv.append(e.getKey(), e.getValue());
		}
		return tlv.pack();
	}

	@Override
	public <T extends AbstractEmvPackage> T unpack(byte[] emvTlvData, Class<T> returnPackageClass) {
		try {
			Constructor<T> cs = returnPackageClass.getDeclaredConstructor();
			cs.setAccessible(true);
			T pkg = cs.newInstance();
			TLVPackage tlv = new TLVPackage();
			if (emvTlvData != null) {
				tlv.unpack(emvTlvData);
			}
			Map<Integer, byte[]> values = new HashMap<Integer, byte[]>(tlv.getValues());
			for (Class<?> c = returnPackageClass; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					EmvTagDefined def = f.getAnnotation(EmvTagDefined.class);
					if (def == null || !values.containsKey(def.tag())) {
						continue;
					}
					f.setAccessible(true);
					f.set(pkg, decode(f.getType(), values.remove(def.tag())));
				}
			}
			for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
				pkg.setExternal(e.getKey(), e.getValue());
			}
			return pkg;
		} catch (Exception e) {
			throw new DeviceRTException(-105, "unpack emv package failed!" + returnPackageClass.getName(), e);
		}
	}

	@Override
	public <T extends AbstractEmvPackage> T parse(byte[] emvTlvData, Class<T> returnPackageClass) {
		return unpack(emvTlvData, returnPackageClass);
	}

	@Override
	public Map<Integer, EmvTagRef> getTagRefs() {
		Map<Integer, EmvTagRef> refs = new HashMap<Integer, EmvTagRef>();
		for (Field f : EmvTransInfo.class.getDeclaredFields()) {
			EmvTagDefined def = f.getAnnotation(EmvTagDefined.class);
			if (def != null) {
				refs.put(def.tag(), new EmvTagRef(def.tag(), f.getType()));
			}
		}
		return refs;
	}

	private static byte[] encode(Object v) {
		if (v instanceof byte[]) {
			return (byte[]) v;
		}
		if (v instanceof String) {
			String s = (String) v;
			return ISOUtils.hex2byte(s.length() % 2 == 0 ? s : s + "F");
		}
		if (v instanceof Byte) {
			return new byte[] { (Byte) v };
		}
		if (v instanceof Boolean) {
			return new byte[] { (byte) ((Boolean) v ? 1 : 0) };
		}
		if (v instanceof Integer) {
			return ISOUtils.intToBytes((Integer) v, true);
		}
		throw new DeviceRTException(-105, "not supported emv field type!" + v.getClass());
	}

	private static Object decode(Class<?> type, byte[] v) {
		if (type == byte[].class) {
			return v;
		}
		if (type == String.class) {
			String s = ISOUtils.hexString(v);
			int end = s.length();
			while (end > 0 && s.charAt(end - 1) == 'F') {
				end--;
			}
			return s.substring(0, end);
		}
		if (type == byte.class || type == Byte.class) {
			return v.length > 0 ? v[0] : (byte) 0;
		}
		if (type == boolean.class || type == Boolean.class) {
			return v.length > 0 && v[0] != 0;
		}
		return ISOUtils.bytesToInt(v, 0, Math.min(v.length, 4), true);
	}
}
