/*
 * Holds one time bucket's start and its outage count, which starts at zero and rises by one per
 * addOutage call.
 */
package com.meldaro.uptime.base.display.chart;

import java.util.Date;

public class ServiceOutageHourCounter {
    private Date hourStartTime;
    private Integer count = 0;

    public Date getHourStartTime() {
        return hourStartTime;
    }

    public void setHourStartTime(Date hourStartTime) {
        this.hourStartTime = hourStartTime;
    }

    public Integer getCount() {
        return count;
    }

    public void addOutage(){
        this.count++;
    }
}
