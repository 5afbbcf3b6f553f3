/*
 * Runs one task per address in a fixed pool of 32 threads and blocks until all tasks finish or 600
 * seconds pass, whichever comes first. Subclasses supply the task through getTask and can narrow
 * the address list by overriding getIpsToRunAgainst.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.util.Debug;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class AutoDiscoveryTaskLauncher implements Runnable {
	
	protected AutoDiscoveryResultTracker tracker;
	
	public AutoDiscoveryTaskLauncher(AutoDiscoveryResultTracker trackers) {
		this.tracker = trackers;
	}
	
	@Override
	public void run() {
		ExecutorService executor = Executors.newFixedThreadPool(32);
		runTask(executor);
		executor.shutdown();
		try {
			// After the timeout, run returns even if tasks are still working.
			executor.awaitTermination(600, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Debug.printStackTrace(e);
		}		
	}

	private void runTask(ExecutorService executor) {
		for (String ip : getIpsToRunAgainst()) {
			executor.execute(getTask(ip));
		}
	}

	protected abstract AutoDiscoveryTask getTask(String ip);

	protected Collection<String> getIpsToRunAgainst() {
		return tracker.getAllIps();
	}
}
