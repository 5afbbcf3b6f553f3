/*
 * Runs the discovery stages against one shared tracker in a fixed order: ping sweep of the given
 * ranges, checks of already-added systems, agent checks, optional WMI checks, then SNMP probes.
 * Each stage's launcher returns before its done flag is set on the tracker and before the next
 * stage begins. doChecks hands the whole sequence to one background thread, so the caller does not
 * wait. setTracker must be called before doChecks, or run fails on the null tracker.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoDiscovery implements Runnable {

    private AutoDiscoveryResultTracker tracker;
    private String readCommunity;
    private List<String> ipRanges;

    @Override
    public void run() {
        doPingCheck(ipRanges);
        doAddedSystemCheck();
        doAgentCheck();
        // WMI runs only when the tracker asks for it; when it is skipped, setDoneWmi is never
        // called.
        if (tracker.isProcessWmi()) {
            doWmiCheck();
        }
        doSnmpCheck();
    }

    public void doChecks(List<String> ipRanges) {
        this.ipRanges = ipRanges;
        // A new single-thread executor is created per call. Calling shutdown right after execute
        // lets the queued run finish and then lets the thread end, without blocking the caller.
        ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
        threadExecutor.execute(this);
        threadExecutor.shutdown();
    }

    private void doAddedSystemCheck() {
        ExistingSystemCheckLauncher existingSystemCheckLauncher = new ExistingSystemCheckLauncher(tracker);
        runTask(existingSystemCheckLauncher);
        tracker.setDoneAddedSystems(true);
    }

    private void doPingCheck(List<String> ipRanges) {
        PingCheckLauncher pingCheckLauncher = new PingCheckLauncher(tracker);
        pingCheckLauncher.setIpAddresses(ipRanges);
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
     * Calls run directly on the current thread, so stages never overlap here; any concurrency
     * lives inside each launcher.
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
