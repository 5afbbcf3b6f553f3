package com.meldaro.uptime.base.display.report.servavail;

import java.util.Date;

/**
 * One change of a service monitor's status: the status it left, the status it entered and when.
 */
public class StatusTransition {
    private String fromStatus;
    private String toStatus;
    private Date time;

    public String getFromStatus() {
        return fromStatus;
    }

    public void setFromStatus(String fromStatus) {
        this.fromStatus = fromStatus;
    }

    public String getToStatus() {
        return toStatus;
    }

    public void setToStatus(String toStatus) {
        this.toStatus = toStatus;
    }

    public void setTime(Date time) {
        // The Date is kept as passed, not copied.
        this.time = time;
    }

    public long getTimeAsMillis() {
        // This throws NullPointerException when no time has been set. The value is milliseconds
        // since the epoch.
        return time.getTime();
    }
}
