package com.newland.mtypex.data.emv.packager;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtypex.emv.tags.EmvPackageCodec;

/**
 * EMV 数据包与 TLV 的转换
 */
public interface EmvPackager extends EmvPackageCodec {

	<T extends AbstractEmvPackage> T unpack(byte[] emvTlvData, Class<T> returnPackageClass);
}
