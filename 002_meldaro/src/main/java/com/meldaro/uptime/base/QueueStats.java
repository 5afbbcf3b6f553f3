/*
 * Immutable snapshot of the launcher pool's queue length, busy threads and pool size, written out
 * as a work_queue XML element.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.XmlWriter;

public class QueueStats {
	
	private final int inQueue;
	private final int activeThreads;
	private final int totalThreads;
	
	public QueueStats(int inQueue, int activeThreads, int totalThreads) {
		this.inQueue = inQueue;
		this.activeThreads = activeThreads;
		this.totalThreads = totalThreads;
	}
	
	
	public void writeStats(XmlWriter xml) {
		xml.open("work_queue");
		xml.newline();
			xml.simpleTag("monitors_in_queue", this.inQueue);
			xml.simpleTag("active_threads", this.activeThreads);
			xml.simpleTag("pool_size", this.totalThreads);
			// Idle threads are derived rather than stored: a pool of 10 with 3 active gives 7.
			xml.simpleTag("idle_threads", this.totalThreads-this.activeThreads);
			
		xml.close();
	}

}
