package com.newland.mtype.util;

/**
 * 循环序号生成器, 取值 [0, max)
 */
public class SimIdGenerator {

	private final long max;

	private long current = 0;

	public SimIdGenerator(long max) {
		this.max = max;
	}

	public Long getId(Object lock) {
		return getId(lock, 1);
	}

	public Long getId(Object lock, int step) {
		synchronized (lock) {
			long id = current;
			current = (current + step) % max;
			return id;
		}
	}
}
