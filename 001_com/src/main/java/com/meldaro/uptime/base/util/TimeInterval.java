/*
 * Stores a duration as a whole number of seconds; the static factories and times all build Seconds
 * or Minutes subclasses, and hours and days scale down to minutes. Values can be read as seconds,
 * milliseconds as a long, or milliseconds as an int, which refuses results that do not fit.
 */
package com.meldaro.uptime.base.util;

/**
 * Represents an amount of time. Basically this is a wrapper around int to
 * ensure that seconds is always converted correctly.
 * 
 */
public abstract class TimeInterval {

    public static final TimeInterval ONE_MINUTE = new Seconds(60);
    public static final TimeInterval ONE_DAY = new Seconds(86400);
    public static final TimeInterval ONE_SECOND = new Seconds(1);
    public static final TimeInterval ONE_HOUR = new Seconds(3600);

    private final int seconds;

    /**
     * Returns a new Seconds instance and leaves this one unchanged; the int product is not checked
     * for overflow.
     */
    public TimeInterval times(int multiplier) {
        TimeInterval result = new Seconds(seconds*multiplier);
        return result;
    }
    
    public static TimeInterval seconds(int i) {
        return new Seconds(i);
    }
    
    public static TimeInterval minutes(int i) {
        return new Minutes(i);
    }
    
    /**
     * Multiplies by 60 and delegates to minutes, and days multiplies by 24 before calling this, so
     * days(2) becomes minutes(2880).
     */
    public static TimeInterval hours(int i) {
        return minutes(i*60);
    }
    
    public static TimeInterval days(int i) {
        return hours(i*24);
    }
    
    protected TimeInterval(int seconds) {
        this.seconds = seconds;
    }
    
    public String toString() {
        return asSeconds()+"s";
    }

    public int asSeconds() {
        return seconds;
    }
    
    /**
     * Goes through the long form and throws once the result passes Integer.MAX_VALUE, so 2147483
     * seconds converts but 2147484 seconds (2147484000 ms) throws.
     */
    public int asMilliseconds() {
        long temp = asMillisecondsAsLong();
        if (temp<=Integer.MAX_VALUE) {
            return (int) temp;
        }
        throw new RuntimeException("Invalid conversion from long to int: "+temp);
    }
    
    /**
     * Compares only the seconds, so instances of different subclasses with the same length are
     * equal; hashCode hashes the same field to stay consistent with this.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TimeInterval)) {
            return false;
        }
        TimeInterval interval = (TimeInterval) obj;
        return seconds == interval.seconds;
    }
    

    public int hashCode() {
        return new Integer(seconds).hashCode();
    }

    
    /**
     * The 1000L literal makes the multiplication happen in long arithmetic, so it cannot overflow
     * int here.
     */
    public long asMillisecondsAsLong() {
        return seconds * 1000L;
    }
    

    public boolean isEmpty() {
        return seconds==0;
    }
}
