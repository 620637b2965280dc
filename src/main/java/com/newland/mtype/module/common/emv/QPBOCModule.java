package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * 非接(qPBOC)交易模块
 */
public interface QPBOCModule extends Module {

	EmvTransInfo startQPBOC(int transType, BigDecimal amount, long timeout, TimeUnit unit);

	EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit unit);

	EmvTransInfo startQPBOCByUMS(int transType, BigDecimal amount, byte[] extensionData, long timeout, TimeUnit unit);

	EmvTransInfo startQPBOCByUMS1(int transType, BigDecimal amount, byte[] extensionData, long timeout, TimeUnit unit,
			String orderId, String identifier, boolean isOnline);
}
