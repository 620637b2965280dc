package com.landicorp.robert.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.landicorp.robert.comm.audio2.Packet;
import com.landicorp.robert.comm.decode.Decoder;
import com.landicorp.robert.comm.encode.Encoder;
import com.landicorp.robert.comm.setting.CommSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio-jack modem: what the phone's encoder plays, the decoder recovers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioModemTest {
	@Test
	public void decoderRecoversTheFrameTheEncoderModulated() {
		CommSetting setting = new CommSetting();
		byte[] frame = new Packet(new byte[] { (byte) 0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 }, (byte) 'D', (short) 8, true).getRawBytes();
		Encoder encoder = setting.createChannel();
		short[] pcm = new short[encoder.encodedLength(frame) + 200];
		encoder.writeData(pcm, 0, frame, frame.length);
		Decoder decoder = setting.createDecoder();
		decoder.reset(setting);
		assertArrayEquals(frame, decoder.decode(pcm));
		assertEquals('D', new Packet(frame).getCommand());
	}
}
