/*
 * Base for per-address discovery checks: it holds the shared tracker and one fixed address. Its
 * run passes that address to the subclass's doCheck, so each instance can be handed to an executor
 * as a Runnable.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

public abstract class AutoDiscoveryTask implements Runnable {

    protected AutoDiscoveryResultTracker tracker;
    private final String ip;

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
