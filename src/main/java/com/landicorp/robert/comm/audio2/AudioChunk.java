/*
 * Holds one block of PCM queued for a PlayThread, with an optional offset and length that playback
 * reports back to the handler.
 */
package com.landicorp.robert.comm.audio2;

public class AudioChunk {
	final PlayThread owner;

	public int offset;
	public int length;
	public boolean hasRange;
	public short[] samples;

	public AudioChunk(PlayThread owner, short[] pcm) {
		this.owner = owner;
		this.offset = -1;
		this.length = -1;
		this.hasRange = false;
		this.samples = null;

		this.samples = pcm;
	}
}
