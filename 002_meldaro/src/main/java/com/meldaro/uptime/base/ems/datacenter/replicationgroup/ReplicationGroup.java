/*
 * Holds one replication group's settings: its data center, monitoring flag, replication interval
 * kept as text, last replication time and member entity ids. shouldRun decides whether a full
 * interval has passed since lastReplicated. getUpperReplicationTime uses that check together with
 * PullLengthCalculator to choose the end time of the next pull. intervalFormat is parsed again on
 * every use, so it and lastReplicated must be set before either scheduling method is called.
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
     * New groups start out monitored.
     */
    private boolean monitored = true;
    private Long dataCenterId;
    /**
     * Text form written by setInterval and parsed back by getInterval, both through
     * TimeIntervalFormat.
     */
    private String intervalFormat;
    private Date lastReplicated;
    private Set<Long> entityIds = new HashSet<Long>();

    /**
     * ReplicationGroupSaver copies this into the performance catch-up time of each new catch-up
     * row.
     */
    private Date fromDate;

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

    private TimeInterval getInterval() {
        String intervalFormat = this.intervalFormat;
        TimeIntervalFormat formatter = new TimeIntervalFormat();
        try {
            // A ParseException is rethrown unchecked, so a malformed intervalFormat makes
            // shouldRun and getUpperReplicationTime fail at runtime.
            TimeInterval interval = formatter.parse( intervalFormat );
            return interval;
        } catch (ParseException e) {
            throw new RuntimeException( e );
        }
    }

    public void setInterval(TimeInterval interval) {
        TimeIntervalFormat formatter = new TimeIntervalFormat();
        intervalFormat = formatter.format( interval );
    }

    public boolean shouldRun(Date candidateDate) {
        if ( monitored == false ) {
            return false;
        }
        // The interval is an int of milliseconds added to lastReplicated. For example, with
        // lastReplicated at 10:00 and a 15-minute interval, nextDate is 10:15: a candidate of
        // 10:14 returns false, and 10:15 returns true because it is not before nextDate.
        int millis = getInterval().asMilliseconds();
        Date nextDate = new Date( lastReplicated.getTime() + millis );
        if ( candidateDate.before( nextDate ) ) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when shouldRun is false. Otherwise it returns the earlier of two dates:
     * lastReplicated plus one interval, and the date PullLengthCalculator computes from
     * hoursPerPull starting at lastReplicated.
     */
    public Date getUpperReplicationTime(Date currentDate, int hoursPerPull) {
        if ( shouldRun( currentDate ) == false ) {
            return null;
        }
        PullLengthCalculator chunker = new PullLengthCalculator();
        chunker.setHoursPerPull( hoursPerPull );
        chunker.setStartTime( lastReplicated );
        Date maxLength = chunker.calculate();
        Date intervalEnd = new Date( lastReplicated.getTime() + getInterval().asMilliseconds() );
        // When both dates are equal, intervalEnd is returned.
        if ( intervalEnd.after( maxLength ) ) {
            return maxLength;
        } else {
            return intervalEnd;
        }
    }

    public Set<Long> getEntityIds() {
        return entityIds;
    }

    public void addEntityIds(Collection<Long> entityIdsToAdd) {
        // Adds to the current set in place; because it is a HashSet, duplicate ids collapse.
        entityIds.addAll( entityIdsToAdd );
    }

    public void removeEntity(Long staleEntityId) {
        // Swaps in a modified copy instead of changing the set in place, so a set obtained earlier
        // from getEntityIds still contains the removed id.
        Set<Long> updatedSet = new HashSet<Long>( entityIds );
        updatedSet.remove( staleEntityId );
        entityIds = updatedSet;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }
}
