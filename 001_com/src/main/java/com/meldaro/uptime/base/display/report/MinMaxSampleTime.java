/*
 * Tracks the earliest and latest dates passed to collect, reporting each as epoch milliseconds, or
 * 0 when nothing was collected.
 */
package com.meldaro.uptime.base.display.report;

import java.util.Date;

public class MinMaxSampleTime {

    private Date min = null;
    private Date max = null;

    public void collect(Date sample) {
        // The first sample sets both ends; an equal date keeps the one already stored.
        if (min == null || min.after(sample)) {
            min = sample;
        }
        if (max == null || max.before(sample)) {
            max = sample;
        }
    }

    public long getMinSampleTime() {
        if (min == null) {
            return 0;
        }
        return min.getTime();
    }

    public long getMaxSampleTime() {
        if (max == null) {
            return 0;
        }
        return max.getTime();
    }
}
