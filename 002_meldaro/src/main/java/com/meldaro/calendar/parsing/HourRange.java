package com.meldaro.calendar.parsing;

/**
 * Start and end time of an hour range such as `9:00AM-5:00PM`. Either time may be null: no
 * range at all gives two nulls, a single time gives a null end time.
 */
public class HourRange {

    private final String startTime;
    private final String endTime;

    public HourRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The range as it is written, e.g. "9:00AM-5:00PM"; empty when there is no range.
     */
    @Override
    public String toString() {
        // A null start gives "" even when an end time is set.
        if (startTime == null) {
            return "";
        }
        // A single time is written alone, e.g. "9:00AM", with no dash.
        if (endTime == null) {
            return startTime;
        }
        return startTime + "-" + endTime;
    }
}
