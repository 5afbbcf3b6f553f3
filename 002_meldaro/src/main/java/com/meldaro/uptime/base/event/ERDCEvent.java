/*
 * Keeps one ERDC instance's place in the schedule and hands it to a new ERDCEventProcessor when it
 * is due. The scheduled-for date moves forward from its own previous value. The step is the
 * wrapped instance's check interval, its recheck interval, or, for an external instance holding a
 * run result, its alert interval. Ordering compares only the scheduled dates. Equality and hashing
 * use only the instance id, so two events for one instance at different times are equal while
 * compareTo returns non-zero.
 */
package com.meldaro.uptime.base.event;

import com.meldaro.uptime.base.event.erdc.ERDCEventProcessor;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatusProcessor;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.util.Date;
import java.util.Random;

/**
 * Controls the schedule of an ERDC as well as the processing of ERDC information.
 */

public class ERDCEvent implements Comparable<ERDCEvent> {

    private ErdcInstanceWrapper instanceWrapper;

    private boolean isRecheck;
    /**
     * Used only by scheduleNow; setRandom can swap in another generator.
     */
    private Random random = new Random();
    private PerfErdcStatCollector perfErdcStatCollector;
    /**
     * Starts at construction time, and every reschedule adds to this value rather than to the
     * clock, so a late run keeps its cadence: due at 10:00 with a 300 s interval gives 10:05 even
     * if the run began at 10:02.
     */
    private Date scheduledFor = new Date();
    /**
     * Fallback id for getErdcInstanceId when no wrapper is attached.
     */
    private Long instanceId;
    /**
     * When non-null on an external instance, schedule() switches to the alert interval.
     */
    private ErdcRunResult externalRunResult;

    public ERDCEvent() {
    }

    public ERDCEvent(ErdcInstanceWrapper instance) {
        instanceWrapper = instance;
    }

    public void setNextRuntime(TimeInterval interval) {
        // The base is the previous scheduled time, not the current time.
        long now = scheduledFor.getTime();
        long nextRuntime = now + interval.asMillisecondsAsLong();
        this.scheduledFor = new Date(nextRuntime);
    }

    public Date getScheduledFor() {
        // The field starts non-null and the setter rejects null, so the epoch fallback only guards
        // toString and compareTo.
        if (scheduledFor == null) {
            return new Date(0);
        }
        return scheduledFor;
    }

    public void setScheduledFor(Date time) {
        if (time == null) {
            throw new NullPointerException();
        }
        scheduledFor = time;
    }

    public int getRemainingRechecks() {
        // Returns the instance's configured maximum; no per-event countdown is kept here.
        return getErdcInstance().getMaxRechecks();
    }

    public boolean hasRemainingRechecks() {
        return getRemainingRechecks() > 0;
    }

    public Long getErdcInstanceId() {
        // The attached wrapper's id takes priority over the stored instanceId.
        if (instanceWrapper != null) {
            return instanceWrapper.getId();
        }
        return instanceId;
    }

    public void schedule() {
        // Later assignments override earlier ones, so the alert interval beats the recheck
        // interval, which beats the check interval; a wrapper must be attached or this throws
        // NullPointerException.
        int interval = getCheckIntervalAsSeconds();
        if (isRecheck) {
            interval = instanceWrapper.getRecheckIntervalAsSeconds();
        }
        if (instanceWrapper.isExternal() && externalRunResult != null) {
            interval = instanceWrapper.getAlertInterval();
        }
        scheduleNextRun(new Seconds(interval));
    }

    public void scheduleNow() {
        // Adds a random 0 to 119 second offset to the current scheduled time, spreading events
        // that would otherwise fire together.
        scheduleNextRun(new Seconds(random.nextInt(120)));
    }

    private int getCheckIntervalAsSeconds() {
        return instanceWrapper.getCheckIntervalAsSeconds();
    }

    private void scheduleNextRun(TimeInterval interval) {
        setNextRuntime(interval);
    }

    public boolean isRecheck() {
        return isRecheck;
    }

    public void setRecheck(boolean isRecheck) {
        this.isRecheck = isRecheck;
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    public void process() {
        // A fresh processor per call, so no run state carries over between runs.
        ERDCEventProcessor eventProcessor = new ERDCEventProcessor(this);
        eventProcessor.run();
    }

    public ErdcInstanceWrapper getErdcInstance() {
        return instanceWrapper;
    }

    public void setPerfErdcStatCollector(PerfErdcStatCollector collector) {
        this.perfErdcStatCollector = collector;
    }

    public PerfErdcStatCollector getPerfErdcStatCollector() {
        return perfErdcStatCollector;
    }

    @Override
    public String toString() {
        return "erdc id: " + getErdcInstanceId() + " (next run: " + getScheduledFor() + ")";
    }

    public NotificationStatusProcessor getNotificationStatusProcessor() {
        return new NotificationStatusProcessor();
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setErdcInstance(ErdcInstanceWrapper erdcInstanceWrapper) {
        this.instanceWrapper = erdcInstanceWrapper;
        // Also copies the id into instanceId so getInstanceId agrees with the wrapper; a null
        // argument throws here.
        setInstanceId(erdcInstanceWrapper.getId());
    }

    public ErdcRunResult getExternalRunResult() {
        return externalRunResult;
    }

    public void setExternalRunResult(ErdcRunResult externalResult) {
        this.externalRunResult = externalResult;
    }

    @Override
    public int compareTo(ERDCEvent o) {
        // Earlier scheduled times sort first.
        return getScheduledFor().compareTo(o.getScheduledFor());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!correctClass(obj)) {
            return false;
        }
        ERDCEvent other = (ERDCEvent) obj;
        // Two events with null ids count as equal.
        if (getErdcInstanceId() == null) {
            if (other.getErdcInstanceId() != null) {
                return false;
            }
        } else if (!getErdcInstanceId().equals(other.getErdcInstanceId())) {
            return false;
        }
        return true;
    }

    private boolean correctClass(Object obj) {
        return obj instanceof ERDCEvent;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only the id, matching equals: 31 plus the id's hash, or 31 when the id is null.
        result = prime * result + ((getErdcInstanceId() == null) ? 0 : getErdcInstanceId().hashCode());
        return result;
    }

}
