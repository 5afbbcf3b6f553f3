package com.meldaro.uptime.globalscan.model;

/**
 * What one dial of the network dashboard shows: the needle (the current average) and the lowest
 * and highest values of the last day. A null value shows no needle or mark.
 */
public class DialValue {
    /**
     * Final and set once. Nothing here checks that min <= avg <= max, and any of the three may be
     * null.
     */
    private final Number avg;
    private final Number min;
    private final Number max;

    public DialValue(Number avg, Number min, Number max) {
        this.avg = avg;
        this.min = min;
        this.max = max;
    }

    public Number getAvg() {
        return avg;
    }

    public Number getMin() {
        return min;
    }

    public Number getMax() {
        return max;
    }
}
