/*
 * Process-wide registry of the instance IDs currently running, reached through getInstance; the
 * ConcurrentSkipListSet lets threads add, check and remove IDs concurrently, ignores duplicate
 * adds and rejects null IDs.
 */
package com.meldaro.uptime.base.event.erdc;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class RunningInstances {
	private static RunningInstances instance = new RunningInstances();
	private final Set<Long> running = new ConcurrentSkipListSet<Long>();

	public void add(Long instanceId) {
		running.add(instanceId);
	}
	
	public boolean isInstanceAlreadyRunning(Long instanceId){
		return running.contains(instanceId);
	}
	
	public void remove(Long instanceId) {
		running.remove(instanceId);
	}
	
	public static RunningInstances getInstance(){
		return instance;
	}

	public void clear() {
		running.clear();		
	}
	
}
