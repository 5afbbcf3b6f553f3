package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.util.NamedThreadFactory;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Base for one discovery stage. Its run submits one task per address to a 32-thread pool, shuts
 * the pool down, and waits up to 600 seconds for the tasks to finish. Subclasses supply the task
 * for an address and may override the address list, which defaults to every address the tracker
 * holds.
 */
public abstract class AutoDiscoveryTaskLauncher implements Runnable {

    private static final Logger logger = LogManager.getLogger(AutoDiscoveryTaskLauncher.class);

    protected AutoDiscoveryResultTracker tracker;

    public AutoDiscoveryTaskLauncher(AutoDiscoveryResultTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        ExecutorService executor = Executors.newFixedThreadPool(32, new NamedThreadFactory("Auto Discovery"));
        runTask(executor);
        executor.shutdown();
        try {
            // If the 600-second wait runs out, run returns anyway, and any unfinished tasks keep
            // running on the pool's threads.
            executor.awaitTermination(600L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and is only logged at debug level.
            logger.debug("Interrupted during auto-discovery.");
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
