/*
 * Binds one tracker and one address, so a launcher can hand each address to a pool thread; run
 * passes the stored address to the subclass's doCheck.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

public abstract class AutoDiscoveryTask implements Runnable {
	
	protected AutoDiscoveryResultTracker tracker;
	private String ip;
	
	public AutoDiscoveryTask(AutoDiscoveryResultTracker tracker, String ip) {
		this.tracker = tracker;
		this.ip = ip;
	}
	
	@Override
	public void run() {
		doCheck(ip);
	}
	
	protected abstract void doCheck(String ip);

}
