/*
 * Keeps a set of instance ids in a ConcurrentSkipListSet, so add, contains and remove can run from
 * several threads. getInstance returns one static shared object, while the public constructor
 * allows separate sets.
 */
package com.meldaro.uptime.base.event.erdc;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Tracks which ERDC instances are currently being processed.
 */
public class RunningInstances {

    private static RunningInstances instance = new RunningInstances();

    /**
     * Adding an id twice leaves a single entry, and a null id is rejected by the skip-list set.
     */
    private Set<Long> running = new ConcurrentSkipListSet<Long>();

    public void add(Long instanceId) {
        running.add(instanceId);
    }

    public boolean isInstanceAlreadyRunning(Long instanceId) {
        return running.contains(instanceId);
    }

    public void remove(Long instanceId) {
        running.remove(instanceId);
    }

    public static RunningInstances getInstance() {
        return instance;
    }

    public void clear() {
        running.clear();
    }
}
