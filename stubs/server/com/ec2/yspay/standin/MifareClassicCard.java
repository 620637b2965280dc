package com.ec2.yspay.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;

/**
 * Stand-in for a MIFARE Classic 1K card held to the phone's NFC reader (what PayPaikaActivity reads):
 * the tag the NFC intent carries, with a tag service that answers the MIFARE commands
 * (0x60/0x61 authenticate a sector with key A/B, 0x30 read a block) from the card's 64 blocks.
 */
public class MifareClassicCard implements InvocationHandler {
	public final byte[] uid;
	public final byte[][] blocks = new byte[64][16];
	public final byte[][] keys = new byte[16][];
	private int authenticated = -1;

	public MifareClassicCard(byte[] uid) {
		this.uid = uid;
		Arrays.fill(keys, new byte[] { -1, -1, -1, -1, -1, -1 });
		// block 0, the manufacturer block: the UID, its check byte (BCC, the XOR of a 4-byte UID), then SAK and ATQA as tag() gives them
		System.arraycopy(uid, 0, blocks[0], 0, uid.length);
		int i = uid.length;
		if (uid.length == 4)
			blocks[0][i++] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]);
		blocks[0][i] = 0x08;
		blocks[0][i + 1] = 0x04;
	}

	/** The tag that ACTION_TECH_DISCOVERED hands over in EXTRA_TAG (techs NfcA + MifareClassic). */
	public Tag tag() {
		Bundle nfcA = new Bundle();
		nfcA.putShort("sak", (short) 0x08);
		nfcA.putByteArray("atqa", new byte[] { 0x04, 0x00 });
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class }, this);
		Tag tag = new Tag(uid, new int[] { 1, 8 }, new Bundle[] { nfcA, new Bundle() }, 1, 0, service);
		// Robolectric's BasicTagTechnology.connect() only flags the connection, so the tag comes connected to MifareClassic
		tag.setConnectedTechnology(8);
		return tag;
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
		case "transceive":
			return transceive((byte[]) a[1]);
		case "isTagUpToDate":
		case "isPresent":
			return true;
		case "getMaxTransceiveLength":
			return 253;
		case "getTechList":
			return new int[] { 1, 8 };
		case "asBinder":
			return null;
		}
		return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : null;
	}

	private TransceiveResult transceive(byte[] cmd) {
		int sector = (cmd[1] & 0xff) / 4;
		if ((cmd[0] == 0x60 || cmd[0] == 0x61) && Arrays.equals(Arrays.copyOfRange(cmd, 6, 12), keys[sector])) {
			authenticated = sector;
			return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
		}
		if (cmd[0] == 0x30 && authenticated == sector)
			return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, blocks[cmd[1] & 0xff].clone());
		return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
	}
}
