/*
 * Holds one member of a combined time period: a TimePeriod reference, a subtractive flag and the
 * ids stored in its database row. Rows are loaded with only periodId filled in. The list loader
 * then attaches the TimePeriod, and from that point getPeriodId reports that period's id.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.Date;

public class TimePeriodElement {
    private Long id;

    private boolean subtractive;

    private TimePeriod period;

    private Long periodId;

    private Long combinedPeriodId;

    public TimePeriodElement() {
    }

    public TimePeriodElement(TimePeriod period, boolean subtractive) {
        this.period = period;
        this.subtractive = subtractive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isSubtractive() {
        return subtractive;
    }

    public void setSubtractive(boolean substractive) {
        this.subtractive = substractive;
    }

    public TimePeriod getPeriod() {
        return period;
    }

    public void setPeriod(TimePeriod period) {
        this.period = period;
    }

    /**
     * Delegates to the attached period, so period must be set first or this throws
     * NullPointerException.
     */
    public boolean spans(Date date) {
        return period.spans(date);
    }

    public Long getPeriodId() {
        // An attached period takes precedence; the stored periodId is returned only while no
        // period is set.
        if (period != null)
            return period.getId();
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getCombinedPeriodId() {
        return combinedPeriodId;
    }

    public void setCombinedPeriodId(Long combinedPeriodId) {
        this.combinedPeriodId = combinedPeriodId;
    }
}
