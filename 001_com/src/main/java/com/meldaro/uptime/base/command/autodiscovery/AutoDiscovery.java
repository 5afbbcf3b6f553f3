/*
 * Runs the discovery stages one after another on a single background thread: ping sweep, existing
 * systems, agent, optional WMI, then SNMP. runTask calls each launcher's run on this thread, so
 * the stages execute in sequence, and each done flag on the shared tracker is set once its
 * launcher's run returns. setTracker and setReadCommunity must be called before doChecks.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoDiscovery implements Runnable {
	
	private AutoDiscoveryResultTracker tracker;
	private String readCommunity;
	private String networkAddressMask;
	
	@Override
	public void run() {
		doPingCheck(networkAddressMask);
		doAddedSystemCheck();
		doAgentCheck();
		if (tracker.isProcessWmi()) {
			doWmiCheck();
		}
		doSnmpCheck();
	}
	
	/**
	 * Returns at once; shutdown lets the single submitted run finish but accepts no further work.
	 */
	public void doChecks(String networkAddressMask) {
		this.networkAddressMask = networkAddressMask;
		ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
		threadExecutor.execute(this);
		threadExecutor.shutdown();
	}
	
	private void doAddedSystemCheck() {
		ExistingSystemCheckLauncher existingSystemCheckLauncher = new ExistingSystemCheckLauncher(tracker);
		runTask(existingSystemCheckLauncher);
		tracker.setDoneAddedSystems(true);
	}
	
	private void doPingCheck(String networkAddressMask) {
		PingCheckLauncher pingCheckLauncher = new PingCheckLauncher(tracker);
		pingCheckLauncher.setStartingtIpAddress(networkAddressMask);
		runTask(pingCheckLauncher);
		tracker.setDonePing(true);
	}
	
	private void doAgentCheck() {
		runTask(new AgentCheckLauncher(tracker));
		tracker.setDoneAgent(true);
	}
	
	private void doWmiCheck() {
		runTask(new WmiCheckLauncher(tracker));
		tracker.setDoneWmi(true);
	}
	
	private void doSnmpCheck() {
		SnmpProbeLauncher snmpCheckLauncher = new SnmpProbeLauncher(tracker);
		snmpCheckLauncher.setReadCommunity(readCommunity);
		runTask(snmpCheckLauncher);
		tracker.setDoneSnmp(true);
	}

	/**
	 * Calling run directly on the current thread is what keeps the stages in sequence.
	 */
	private void runTask(Runnable task) {
		task.run();
	}

	public void setTracker(AutoDiscoveryResultTracker tracker) {
		this.tracker = tracker;
	}

	public void setReadCommunity(String readCommunity) {
		this.readCommunity = readCommunity;
	}

}
