/*
 * Represents one scheduled run of an ERDC instance, ordered by its scheduled time. schedule and
 * scheduleNow move that time forward from its current value, not from the wall clock. The step is
 * the instance's check interval, its recheck interval for a recheck, or a random delay under two
 * minutes. process hands the event to ERDCEventProcessor. The instance id comes from the wrapper
 * when one is set, and otherwise from the separately stored id.
 */
package com.meldaro.uptime.base.event;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatusProcessor;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.util.Date;
import java.util.Random;

public class ERDCEvent implements Comparable<ERDCEvent> {
	
	private Random random;
	private boolean isRecheck;
	private Date scheduledFor;
	private ErdcInstanceWrapper instanceWrapper;
	private PerfErdcStatCollector perfErdcStatCollector;
	private Long instanceId;
	
	private ErdcRunResult externalRunResult;

	public ERDCEvent() {
		random = new Random();
		// Starting at the creation time gives the first interval a base, since setNextRuntime adds
		// to this value.
		scheduledFor = new Date();
	}

	public ERDCEvent(ErdcInstanceWrapper instance) {
		this();
		this.instanceWrapper = instance;
	}

	public void setNextRuntime(TimeInterval interval) {
		// Despite its name, now holds the previous scheduled time. An event at 10:00:00 with a 300
		// second interval moves to 10:05:00, whatever the clock says.
		long now = scheduledFor.getTime();
		long nextRuntime = now + interval.asMillisecondsAsLong();
		scheduledFor = new Date(nextRuntime);
	}
	
	public Date getScheduledFor() {
		if (scheduledFor == null) {
			// Return 0 time if scheduled for time is not set
			return new Date(0);
		}
		return scheduledFor;
	}
	
	public void setScheduledFor(Date time) {
		// Rejects null explicitly, so a null can never be set through this method.
		if (time == null) {
			throw new NullPointerException();
		}
		scheduledFor = time;
	}

	public int getRemainingRechecks() {
		return getErdcInstance().getMaxRechecks();
	}

	public boolean hasRemainingRechecks() {
		return getRemainingRechecks() > 0;
	}

	public Long getErdcInstanceId() {
		if(instanceWrapper != null){
			return instanceWrapper.getId();
		}
		return instanceId;
	}

	public boolean schedule() {
		int interval = getCheckIntervalAsSeconds();
		if (isRecheck) {
			// The recheck interval is treated as seconds, like the check interval, because both go
			// into Seconds below.
			interval = instanceWrapper.getRecheckInterval();
		}
		return scheduleNextRun(new Seconds(interval));
	}

	public void scheduleNow() {
		// random.nextInt(120) yields 0 to 119 seconds, which spreads out start times. setRandom
		// lets a fixed generator replace this one.
		scheduleNextRun(new Seconds(random.nextInt(120)));
	}

	private int getCheckIntervalAsSeconds() {
		return instanceWrapper.getCheckIntervalAsSeconds();
	}

	private boolean scheduleNextRun(TimeInterval interval) {
		// external instances that already have a run result are not rescheduled
		if(instanceWrapper.isExternal() && externalRunResult != null){
			return false;
		}
		setNextRuntime(interval);
		return true;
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
		com.meldaro.uptime.base.event.erdc.ERDCEventProcessor eventProcessor = 
			new com.meldaro.uptime.base.event.erdc.ERDCEventProcessor(this);
		eventProcessor.run();
	}

	public ErdcInstanceWrapper getErdcInstance() {
		return instanceWrapper;
	}

	public void setPerfErdcStatCollector(PerfErdcStatCollector collector) {
		this.perfErdcStatCollector = collector;
	}

	public PerfErdcStatCollector getPerfErdcStatCollector() {
		return this.perfErdcStatCollector;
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
		return this.instanceId;
	}

	public void setErdcInstance(ErdcInstanceWrapper erdcInstanceWrapper) {
		this.instanceWrapper = erdcInstanceWrapper;
		// Copies the wrapper's id into instanceId, so getInstanceId agrees with getErdcInstanceId.
		this.setInstanceId(erdcInstanceWrapper.getId());
	}

	public ErdcRunResult getExternalRunResult() {
		return externalRunResult;
	}

	public void setExternalRunResult(ErdcRunResult externalResult) {
		externalRunResult = externalResult;
	}

	@Override
	public int compareTo(ERDCEvent o) {
		// The earlier scheduled time sorts first. An unset time counts as epoch zero, through
		// getScheduledFor.
		return getScheduledFor().compareTo(o.getScheduledFor());
	}

}
