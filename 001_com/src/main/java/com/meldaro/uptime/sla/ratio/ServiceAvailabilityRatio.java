/*
 * Pair of durations, available and considered, from which downtime and a percentage available are
 * computed.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.Duration;

public class ServiceAvailabilityRatio {
    private Duration available;
    private Duration considered;

    public Duration getAvailable() {
        return available;
    }

    public void setAvailable(Duration available) {
        this.available = available;
    }

    public Duration getConsidered() {
        return considered;
    }

    public void setConsidered(Duration considered) {
        this.considered = considered;
    }

    public Duration getDowntime() {
        Duration result = considered;
        return result.subtract(available);
    }

    /**
     * The long arithmetic truncates to two decimals. For example, 100 ms out of 150 gives
     * 100*10000/150 = 6666, then 66.66. Zero considered time counts as 100%.
     */
    public Double percentAvailable() {
        long consideredMillis = considered.asMilliseconds();
        if (consideredMillis == 0) {
            return 100.0;
        }
        return ((double) (available.asMilliseconds() * 10000 / consideredMillis)) / 100;
    }
}
