/*
 * Maintenance profile holding an id, a name and a combined time period. The period may be attached
 * as an object or known only by its id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;

public class ScheduledMaintenance {

    private Long id;
    private String name;
    private CombinedTimePeriod timePeriod;
    private Long timePeriodId;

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

    public CombinedTimePeriod getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(CombinedTimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    /**
     * An attached period's id takes precedence over the stored timePeriodId.
     */
    public Long getTimePeriodId() {
        if (timePeriod != null) {
            return timePeriod.getId();
        }
        return timePeriodId;
    }

    public void setTimePeriodId(Long timePeriodId) {
        this.timePeriodId = timePeriodId;
    }

    /**
     * Without an attached time period the maintenance is never in effect, whatever the stored
     * period id.
     */
    public boolean isInEffect(Date date) {
        if (this.timePeriod == null) {
            return false;
        }
        return this.timePeriod.spans(date);
    }
}
