/*
 * Blocking FIFO of untyped objects passed between threads, with its state guarded by the queue's
 * own monitor. put and take wait with no practical limit. offer and poll wait up to a timeout in
 * milliseconds and give false or null when it passes, or when interrupted with nothing to do.
 * Capacity is Integer.MAX_VALUE, so offer practically never waits.
 */
package com.landicorp.robert.comm.audio2;

import java.util.LinkedList;
import java.util.Queue;

public class SampleQueue {
	private Queue queue;
	private final int maxCapacity;
	private int capacity;
	
	public SampleQueue() {
		super();
		this.queue = new LinkedList();
		this.maxCapacity = Integer.MAX_VALUE;
		this.capacity = Integer.MAX_VALUE;
	}
	
	public Object take() {
		return poll(Long.MAX_VALUE);
	}

	public synchronized Object poll(long timeout) {
		Object ret = null;
		while(queue.size() <= 0) {
			try
			{
				long start = System.currentTimeMillis();
				// Each wake restarts the full timeout; a timeout of 0 waits without limit and
				// skips the elapsed check.
				this.wait(timeout);
				if (timeout != 0)
				{
					long end = System.currentTimeMillis();
					if (end - start >= timeout)
					{
						return ret;
					}
				}
			}
			catch (InterruptedException e)
			{
				if (queue.size() > 0) break;
				else return ret;
			}
		}
		ret = queue.poll();
		this.notify();
		return ret;
	}

	public boolean put(Object object)
	{
		return offer(object, Long.MAX_VALUE);
	}

	public synchronized boolean offer(Object object, long timeout)
	{
		boolean retval = false;
		while (queue.size() >= capacity)
		{
			try
			{
				long start = System.currentTimeMillis();
				this.wait(timeout);
				if (timeout != 0)
				{
					long end = System.currentTimeMillis();
					if (end - start >= timeout)
					{
						return retval;
					}
				}
			}
			catch (InterruptedException e)
			{
				if (queue.size() < capacity) break; 
				else return retval;
			}
		}
		
		retval = queue.offer(object); 
		if (retval) this.notify();
		return retval;
	}

	public synchronized int size()
	{
		return queue.size();
	}

	public synchronized void clear()
	{
		queue.clear();
		this.notify();
	}
}
