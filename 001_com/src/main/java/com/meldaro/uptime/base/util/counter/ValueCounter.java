package com.meldaro.uptime.base.util.counter;

/**
 * A simple object to keep track of two values and be able to calculate the rate of change between them.
 * The use case is to be able to save the last value with its timestamp so that a rate will be had when compared to a
 * more recent value.
 */
public class ValueCounter {
    private Long counter;
    private Long timeInSeconds;

    public Long getCounter() {
        return counter;
    }

    public void setCounter(Long counter) {
        this.counter = counter;
    }

    public Long getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(Long time) {
        this.timeInSeconds = time;
    }

    /**
     * Returns (new - old) / (newTime - oldTime), using integer division. For example
     * (11-1)/(20-10) = 1. It is null if any input is null, if the value or time went down, or if
     * the time delta is 0.
     */
    public Long calculateRate(Long newValue, Long newTime) {
        Long valueDelta = calculateValueDelta(newValue);
        Long timeDelta = getTimeDelta(newTime);
        return nullableDivide(valueDelta, timeDelta);
    }

    private Long getTimeDelta(Long newTime) {
        return getNullableDelta(newTime, timeInSeconds);
    }

    public Long calculateValueDelta(Long newValue) {
        return getNullableDelta(newValue, counter);
    }

    private Long nullableDivide(Long valueDelta, Long timeDelta) {
        return nullableDivide(valueDelta, timeDelta, 1);
    }

    private Long nullableDivide(Long valueDelta, Long timeDelta, int scale) {
        if (valueDelta != null && timeDelta != null && timeDelta != 0L) {
            return (valueDelta * scale) / timeDelta;
        }
        return null;
    }

    private Long getNullableDelta(Long newValue, Long oldValue) {
        // A drop, such as a counter reset, gives null instead of a negative delta.
        if (newValue != null && oldValue != null && newValue >= oldValue) {
            return newValue - oldValue;
        }
        return null;
    }
}
