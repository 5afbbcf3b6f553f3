/*
 * Wraps a millisecond count. add and subtract return new Duration objects and leave both operands
 * unchanged.
 */
package com.meldaro.uptime.sla.time;

public class Duration {
    private long milliseconds;

    private Duration() {
    }

    public Duration(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public long asMilliseconds() {
        return milliseconds;
    }

    public int asSeconds() {
        // Integer division truncates, e.g. 1999 ms gives 1 second. The int cast overflows for
        // spans beyond about 68 years.
        return (int)(milliseconds / 1000);
    }

    public int asMinutes() {
        // Truncates twice, e.g. 119999 ms gives 119 s and then 1 minute.
        return asSeconds() / 60;
    }

    public double asMinutesAsDouble(){
        return (((double) milliseconds) / 1000d) / 60d;
    }
    /**
     * A null argument yields a new Duration with the same milliseconds.
     */
    public Duration add(Duration duration) {
        Duration result = new Duration();
        long increment = this.milliseconds;
        if (duration != null) {
            increment += duration.milliseconds;
            result.milliseconds = increment;
        }
        result.milliseconds = increment;
        return result;
    }
    public boolean isEmpty() {
        // Zero and negative values, which subtract can produce, count as empty.
        if (milliseconds <= 0) { return true; }
        return false;
    }

    /**
     * Unlike add, a null argument here throws NullPointerException.
     */
    public Duration subtract(Duration duration) {
        Duration result = new Duration();
        result.milliseconds = this.milliseconds - duration.milliseconds;
        return result;
    }
}
