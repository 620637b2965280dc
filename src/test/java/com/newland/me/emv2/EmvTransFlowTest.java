package com.newland.me.emv2;

import static org.junit.Assert.assertEquals;

import com.newland.me.cardreader.CardReaderModule;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 交易流程: 设备上结束交易失败时, 监听只收到一次错误回调 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmvTransFlowTest {

	private final List<String> calls = new CopyOnWriteArrayList<String>();

	// 卡片返回 DF75=result, 设备拒绝结束交易(1C07)
	private EmvTransFlow flow(final String result) {
		final EmvTransInfo info = ISOUtils.newEmvPackager().unpack(ISOUtils.hex2byte("DF7501" + result), EmvTransInfo.class);
		final EmvModuleImpl emv = new EmvModuleImpl(null) {
			EmvTransInfo startEmvTrans(EmvTransContext context) {
				return info;
			}

			EmvTransInfo sendSecondIssuance(SecondIssuanceRequest reqData) {
				return info;
			}

			void setOnlineFlag(boolean online) {
				throw new DeviceRTException(-1, "trans end failed");
			}
		};
		final CardReaderModule reader = new CardReaderModule(null) {
			public ModuleType[] getReadModules() {
				return new ModuleType[] { ModuleType.COMMON_ICCARD };
			}
		};
		Device device = (Device) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Device.class },
				(p, m, a) -> a[0] == ModuleType.COMMON_EMV ? emv : reader);
		EmvControllerListener listener = (EmvControllerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { EmvControllerListener.class }, (p, m, a) -> {
					calls.add(m.getName());
					return null;
				});
		return new EmvTransFlow(device, listener, PriorityLevel.rankedLevels());
	}

	private String awaitCalls() throws InterruptedException {
		for (int i = 0; i < 100 && calls.isEmpty(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200);
		return calls.toString();
	}

	@Test
	public void declinedSecondIssuanceWhenEndFails() throws Exception {
		flow("02").secondIssuance(new SecondIssuanceRequest());
		assertEquals("[onError]", awaitCalls());
	}

	@Test
	public void restartResultWhenEndFails() throws Exception {
		flow("FE").startEmv(new BigDecimal("1.00"), null, false);
		assertEquals("[onError]", awaitCalls());
	}
}
