package com.meldaro.uptime.base.display.chart.multisystem;

import java.util.Date;

/**
 * One timed value of a system's series, as averaged across systems.
 */
public class Sample {
    private Date date;
    /**
     * A Double rather than a double, so a sample can carry no value (null).
     */
    private Double value;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
