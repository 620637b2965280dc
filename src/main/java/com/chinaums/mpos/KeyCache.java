/*
 * Holds one process-wide pair of key byte arrays behind a lazily created singleton. Every static
 * accessor reads or writes instance directly, so getInstance must run before any of them.
 */
package com.chinaums.mpos;

import android.content.Context;

public class KeyCache implements Lifecycle {

	private static KeyCache instance = null;

	private byte[] wKey;
	
	private byte[] mKey;
	
	private KeyCache() {
	}

	public static synchronized KeyCache getInstance() {
		if (instance == null) {
			instance = new KeyCache();
		}
		return instance;
	}

	public static void setKeys(byte[] wKey, byte[] mKey) {
		instance.wKey = wKey;
		instance.mKey = mKey;
	}

	public static byte[] getWKey() {
		return instance.wKey;
	}

	public static void clear() {
		instance.wKey = null;
		instance.mKey = null;
	}

	public static byte[] getMKey() {
		return instance.mKey;
	}

	@Override
	public void release() {
	}

	@Override
	public void init(Context context) {
		// Starting the lifecycle wipes any keys left over from earlier use.
		clear();
	}

}
