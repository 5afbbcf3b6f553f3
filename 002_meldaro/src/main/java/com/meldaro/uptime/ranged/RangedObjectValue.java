package com.meldaro.uptime.ranged;

import java.util.Date;

/**
 * One sampled value of a ranged object; one row of ranged_object_value. A counter value is
 * turned into a rate by the saver before it is stored; the denominator is kept for the caller
 * only.
 */
public class RangedObjectValue {

    private Long id;
    private Long rangedObjectId;
    private String name;
    private Double value;
    private Date sampleTime;
    /**
     * False by default, so a value is stored as sampled unless it is marked as a counter.
     */
    private boolean counterValue = false;
    private Double denominator;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRangedObjectId() {
        return rangedObjectId;
    }

    public void setRangedObjectId(Long rangedObjectId) {
        this.rangedObjectId = rangedObjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * The value cut to a whole number, as the counters take it; null when there is no value.
     */
    public Long getValueAsLong() {
        if (value == null) {
            return null;
        }
        // Cuts toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0.
        return value.longValue();
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    /**
     * Whole seconds since the epoch, the unit the counter rate calculation is given.
     */
    public Long getSampleTimeAsSeconds() {
        if (sampleTime == null) {
            return null;
        }
        // Integer division drops the milliseconds: 1,500 ms and 1,999 ms both give 1 s, so samples
        // taken in the same second get the same time.
        return sampleTime.getTime() / 1000L;
    }

    public boolean isCounterValue() {
        return counterValue;
    }

    public void setCounterValue(boolean counterValue) {
        this.counterValue = counterValue;
    }

    public Double getDenominator() {
        return denominator;
    }

    public void setDenominator(Double denominator) {
        this.denominator = denominator;
    }
}
