/*
 * Describes a replication group and decides when it is due. The interval is stored as text in
 * intervalFormat and parsed by TimeIntervalFormat on each use, and shouldRun compares
 * lastReplicated plus that interval with a given time. getUpperReplicationTime then caps the end
 * of the next pull at the earlier of that interval end and the limit from PullLengthCalculator.
 * The entity id set is filled by ReplicationGroupPopulator after loading.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.ems.catchup.PullLengthCalculator;
import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ReplicationGroup {

    private Long id;
    private String name;
    private String description;
    /**
     * Groups start as monitored; an unmonitored group never runs.
     */
    private boolean monitored = true;
    private Long dataCenterId;
    private String intervalFormat;
    private Date lastReplicated;
    private Set<Long> entityIds = new HashSet<Long>();
    private Date fromDate; // for performance data only

    public String getIntervalFormat() {
        return intervalFormat;
    }

    public void setIntervalFormat(String intervalFormat) {
        this.intervalFormat = intervalFormat;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMonitored() {
        return monitored;
    }

    public void setMonitored(boolean monitored) {
        this.monitored = monitored;
    }

    public Long getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public Date getLastReplicated() {
        return lastReplicated;
    }

    public void setLastReplicated(Date lastReplicated) {
        this.lastReplicated = lastReplicated;
    }

    /**
     * A stored string that cannot be parsed surfaces as a RuntimeException wrapping the
     * ParseException.
     */
    private TimeInterval getInterval() {
        String intervalFormat = this.intervalFormat;
        TimeIntervalFormat formatter = new TimeIntervalFormat();
        try {
            TimeInterval interval = formatter.parse(intervalFormat);
            return interval;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the interval in its text form, the same form that getInterval parses back.
     */
    public void setInterval(TimeInterval interval) {
        TimeIntervalFormat formatter = new TimeIntervalFormat();
        this.intervalFormat = formatter.format(interval);
    }

    public boolean shouldRun(Date candidateDate) {
        if (!monitored) {
            return false;
        }
        // Both lastReplicated and intervalFormat must be set before this point.
        int millis = getInterval().asMilliseconds();
        Date nextDate = new Date(lastReplicated.getTime() + millis);
        // With lastReplicated at 12:00 and a 15 minute interval, a candidate of 12:15 returns true
        // and 12:14 returns false.
        return !candidateDate.before(nextDate); // next date is EQUAL OR BEFORE the candidate date
    }

    /**
     * Returns null when the group is not due; otherwise returns the earlier of lastReplicated plus
     * one interval and the calculator's limit for hoursPerPull. Example: last 10:00 and a 1 hour
     * interval give 10:30 when the limit is 10:30, and 11:00 when the limit is 12:00.
     */
    public Date getUpperReplicationTime(Date currentDate, int entityCount, int hoursPerPull) {
        if (!shouldRun(currentDate)) {
            return null;
        }
        PullLengthCalculator chunker = new PullLengthCalculator();
        chunker.setHoursPerPull(hoursPerPull);
        chunker.setStartTime(lastReplicated);
        Date maxLength = chunker.calculate();

        Date intervalEnd = new Date(lastReplicated.getTime() + getInterval().asMilliseconds());
        // On a tie the interval end is returned, which equals the limit.
        if (intervalEnd.after(maxLength)) {
            return maxLength;
        } else {
            return intervalEnd;
        }
    }

    public Set<Long> getEntityIds() {
        return entityIds;
    }

    public void addEntityIds(Collection<Long> entityIdsToAdd) {
        // Adds in place; ids already present are ignored by the set.
        this.entityIds.addAll(entityIdsToAdd);
    }

    public void removeEntity(Long staleEntityId) {
        // Replaces the set with a copy, so a set returned earlier by getEntityIds still holds the
        // removed id.
        Set<Long> updatedSet = new HashSet<Long>(entityIds);
        updatedSet.remove(staleEntityId);
        this.entityIds = updatedSet;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }
}
