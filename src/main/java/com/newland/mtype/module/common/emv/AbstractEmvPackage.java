package com.newland.mtype.module.common.emv;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * EMV TLV 数据包: 带 @EmvTagDefined 的字段, 以及额外的标签
 */
public abstract class AbstractEmvPackage {

	private final Map<Integer, byte[]> externals = new LinkedHashMap<Integer, byte[]>();

	public void setExternal(int tag, byte[] value) {
		externals.put(tag, value);
	}

	public byte[] getExternal(int tag) {
		return externals.get(tag);
	}

	public Map<Integer, byte[]> getExternals() {
		return externals;
	}

	public static Set<Integer> getRelativeTags(Class<?> clazz) {
		Set<Integer> tags = new LinkedHashSet<Integer>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				EmvTagDefined def = f.getAnnotation(EmvTagDefined.class);
				if (def != null) {
					tags.add(def.tag());
				}
			}
		}
		return tags;
	}

	public Set<Integer> getRelativeTags() {
		return getRelativeTags(getClass());
	}
}
