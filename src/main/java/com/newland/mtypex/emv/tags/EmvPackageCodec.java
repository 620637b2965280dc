/*
 * Parses EMV TLV bytes into a requested package class, packs a package back into bytes, and
 * exposes tag references keyed by integer.
 */
package com.newland.mtypex.emv.tags;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagRef;

import java.util.Map;

public interface EmvPackageCodec {
	<T extends AbstractEmvPackage> T parse(byte[] emvTlvData,
			Class<T> returnPackageClass);

	Map<Integer, EmvTagRef> getTagRefs();

	<T extends AbstractEmvPackage> byte[] pack(T packageIn);

}
