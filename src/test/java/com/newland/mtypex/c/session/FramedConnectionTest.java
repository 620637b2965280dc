package com.newland.mtypex.c.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.me.message.security.GetKsnRequest;
import com.newland.me.module.ModuleMode;
import com.newland.me.swipe2.WorkKeyRequest;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.FieldStructCodec;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 帧格式与报文体编解码: 组帧再解回, BCD 长度, XOR 校验, 各字段编解码 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FramedConnectionTest {

	static class MemConnection extends FramedConnection {
		final LinkedBlockingQueue<Byte> in = new LinkedBlockingQueue<Byte>();
		final LinkedBlockingQueue<byte[]> out = new LinkedBlockingQueue<byte[]>();

		MemConnection() {
			super(new FieldStructCodec());
			startThreads();
		}

		@Override
		protected int readRange(byte[] b, int off, int len) throws InterruptedException {
			for (int i = 0; i < len; i++) {
				b[off + i] = in.take();
			}
			return len;
		}

		@Override
		protected int readFully(byte[] b) throws InterruptedException {
			return readRange(b, 0, b.length);
		}

		@Override
		public void setReadTimeout(int millis) {
		}

		@Override
		public void writeBytes(byte[] b) {
			out.add(b);
		}

		@Override
		protected void implClose() {
		}
	}

	private final MemConnection conn = new MemConnection();
	private final ExecutorService exec = Executors.newSingleThreadExecutor();

	@After
	public void close() {
		conn.close();
		exec.shutdownNow();
	}

	private Future<Response> send(final Request request, final long timeoutMs) {
		return exec.submit(() -> conn.send(request, timeoutMs));
	}

	/** 设备应答帧: STX | LEN(BCD) | CMD | '/' | 序号 | 正文 | ETX | 自 LEN 至 ETX 的异或 */
	private void answer(String cmd, int serial, String bodyHex, boolean goodLrc) {
		byte[] body = ISOUtils.hex2byte(bodyHex);
		String len = String.format("%04d", body.length + 4);
		byte[] p = ISOUtils.hex2byte(len + cmd + "2F" + String.format("%02X", serial) + bodyHex + "03");
		byte x = 0;
		for (byte b : p) {
			x ^= b;
		}
		conn.in.add((byte) 2);
		for (byte b : p) {
			conn.in.add(b);
		}
		conn.in.add((byte) (goodLrc ? x : x + 1));
	}

	@Test
	public void requestFrameIsBuiltAndAnswerParsedBack() throws Exception {
		Future<Response> r = send(new GetKsnRequest(2), 5000);
		assertEquals("020005E1052F000203CF", ISOUtils.hexString(conn.out.poll(5, TimeUnit.SECONDS)));
		answer("E105", 1, "3030" + "0003" + "A1B2C3", true);
		assertEquals("A1B2C3", ((GetKsnRequest.KsnResponse) r.get(5, TimeUnit.SECONDS)).getKsn());
	}

	@Test
	public void badXorIsDroppedAndStatusCodesBecomeErrors() throws Exception {
		Future<Response> r = send(new GetKsnRequest(2), 600);
		conn.out.poll(5, TimeUnit.SECONDS);
		answer("E105", 1, "3030" + "0001" + "AA", false);
		assertNull(r.get(5, TimeUnit.SECONDS));
		r = send(new GetKsnRequest(2), 5000);
		assertEquals(2, conn.out.poll(5, TimeUnit.SECONDS)[6]);
		answer("E105", 3, "3036", true);
		assertEquals("06", ((DeviceInvokeException) r.get(5, TimeUnit.SECONDS).getException()).getNativeCode());
		r = send(new GetKsnRequest(2), 5000);
		conn.out.poll(5, TimeUnit.SECONDS);
		answer("E105", 5, "3037", true);
		assertTrue(r.get(5, TimeUnit.SECONDS).getException() instanceof ProcessTimeoutException);
	}

	@Test
	public void bcdLengthsAndFieldCodecs() throws Exception {
		assertArrayEquals(new byte[] { 0x15, 0x36 }, ISOUtils.intToBCD(1536, 4, true));
		assertEquals(1536, ISOUtils.bcdToInt(new byte[] { 0x15, 0x36 }, 0, 4, true));
		FieldStructCodec codec = new FieldStructCodec();
		// 定长字段原样, 变长字段前加两字节 BCD 长度(12 -> 0012), GBK 文本
		assertEquals("033C0012C7EBCAB9D3C3D2F8D0D0BFA800", ISOUtils.hexString(codec.packRequest(
				new ModuleMode(new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD }, 60, "请使用银行卡"))));
		WorkKeyRequest swipe = new WorkKeyRequest(new SwiperReadModel[] { SwiperReadModel.READ_SECOND_TRACK },
				TrackSecurityPaddingType.NONE, 1, new byte[8], new byte[12], "BY_YIHEBAO_MODEL", null);
		WorkKeyRequest.CardDataResponse card = (WorkKeyRequest.CardDataResponse) codec.unpackResponse(swipe, ISOUtils.hex2byte(
				"00" + "622202EEEEEEEEEE123F" + "11".repeat(20) + "02" + "0000" + "0002ABCD" + "0000"
						+ ISOUtils.hexString("2512201".getBytes()) + "0102030405060708" + "0000"));
		assertEquals(SwipRespCode.SUCCESS, card.getResultCode());
		assertEquals("622202**********123", card.getAccount().getAcctNo());
		assertArrayEquals(new SwiperReadModel[] { SwiperReadModel.READ_SECOND_TRACK }, card.getReadModels());
		assertEquals("ABCD", ISOUtils.hexString(card.getSecondTrackData()));
		assertEquals("2512201", new String(card.getSecondThirdTrackValidAndServiceCode()));
		assertEquals("0102030405060708", card.getKsn());
		EmvTransInfo info = ISOUtils.newEmvPackager().unpack(ISOUtils.hex2byte("DF7501035A0A6222021234567890123F"), EmvTransInfo.class);
		assertEquals(3, info.getExecuteRslt().intValue());
		assertEquals("6222021234567890123", info.getCardNo());
	}
}
