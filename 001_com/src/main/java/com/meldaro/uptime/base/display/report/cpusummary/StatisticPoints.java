/*
 * Holds a named maximum, minimum and average, either set directly or built up one integer at a
 * time through addValue. Each value is exposed as a display string through ReportInfo.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.ReportInfo;

public class StatisticPoints extends ReportInfo {

    private String name;

    private Integer maximum;
    private Integer minimum;
    private Integer average;

    /**
     * total and count change only through addValue, and the setters leave them alone. After
     * setAverage, a later addValue recomputes the average from the added values only.
     */
    private int total = 0;  // running total of added values
    private int count = 0;


    public String getAverageString() {
        return getDisplayString(average);
    }

    public void setAverage(Integer average) {
        this.average = average;
    }

    public String getMaximumString() {
        return getDisplayString(maximum);
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public String getMinimumString() {
        return getDisplayString(minimum);
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAverage() {
        return average;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public Integer getMinimum() {
        return minimum;
    }

    /**
     * A null maximum or minimum means no value has been added yet, so the first value sets both.
     * The average uses integer division and truncates: adding 1 then 2 gives total 3, count 2 and
     * average 1.
     */
    public void addValue(int value) {
        if (maximum == null || value > maximum) {
            maximum = value;
        }

        if (minimum == null || value < minimum) {
            minimum = value;
        }

        total = total + value;

        count = count + 1;

        if (count > 0) {
            setAverage(total/count);
        }
    }
    
}
