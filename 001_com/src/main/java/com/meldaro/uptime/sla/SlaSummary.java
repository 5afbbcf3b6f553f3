/*
 * Holds the minute figures for one SLA period: full size, elapsed size, downtime, allowed downtime
 * and availability. It derives from them a status, a readable analysis and a downtime percentage.
 * calculateStatus and the analysis methods unbox the Integer fields, so all of these fields must
 * be set before they are called.
 */
package com.meldaro.uptime.sla;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlaSummary {
    private Date startOfPeriod;
    private Integer fullPeriodSize;
    private Integer elapsedPeriodSize;
    private Integer minutesDown;
    private Integer allowedMinutesDown;
    private Double availabilityPercentage;

    private List<SloSummary> sloSummaries = new ArrayList<SloSummary>();

    public Integer getFullPeriodSize() {
        return fullPeriodSize;
    }

    public void setFullPeriodSize(Integer fullPeriodSize) {
        this.fullPeriodSize = fullPeriodSize;
    }

    public Integer getMinutesDown() {
        return minutesDown;
    }

    public void setMinutesDown(Integer minutesDown) {
        this.minutesDown = minutesDown;
    }

    public Integer getAllowedMinutesDown() {
        return allowedMinutesDown;
    }

    public void setAllowedMinutesDown(Integer allowedMinutesDown) {
        this.allowedMinutesDown = allowedMinutesDown;
    }

    public List<SloSummary> getSloSummaries() {
        return sloSummaries;
    }

    public void addSloSummary(SloSummary summary) {
        sloSummaries.add(summary);
    }

    public void setAvailabilityPercentage(Double availabilityPercentage) {
        this.availabilityPercentage = availabilityPercentage;
    }

    /**
     * Null passes through, for an empty period with no percentage. Negative values are clamped to
     * 0.
     */
    public Double getAvailabilityPercentage() {
        if (this.availabilityPercentage == null) {
            return null;
        } else if (availabilityPercentage < 0) {
            return (double) 0;
        } else {
            return availabilityPercentage;
        }
    }

    public Date getStartOfPeriod() {
        return startOfPeriod;
    }

    public void setStartOfPeriod(Date startOfPeriod) {
        this.startOfPeriod = startOfPeriod;
    }

    public Integer getElapsedPeriodSize() {
        return elapsedPeriodSize;
    }

    public void setElapsedPeriodSize(Integer elapsedPeriodSize) {
        this.elapsedPeriodSize = elapsedPeriodSize;
    }

    public String getAnalysisString() {
        String analysis = calculateStatus();
        // A negative minutesLeft means the allowance has already been exceeded.
        int minutesLeft = getAllowedMinutesDown() - getMinutesDown();
        return getAnalysisString(analysis, minutesLeft);
    }

    /**
     * Example: allowed 30, down 40 gives minutesLeft -10 and "CRIT". The negated 10 then yields
     * "exceeded by 10 minutes." Any status other than WARN or CRIT, including "TBD", reads as
     * within target.
     */
    public String getAnalysisString(String analysis, int minutesLeft) {
        if ("WARN".equals(analysis)) {
            return getWarnString(minutesLeft);
        } else if ("CRIT".equals(analysis)) {
            return getCritString(-minutesLeft);
        } else {
            return "The SLA is performing within its target.";
        }
    }

    private String getCritString(int minutesOver) {
        String msg = "The allowable downtime has been exceeded";
        // An overrun of 0 or 1 minute prints no count, only the bare sentence.
        if (minutesOver >= 2) {
            return msg + " by " + minutesOver + " minutes.";
        } else {
            return msg + ".";
        }
    }

    private String getWarnString(int minutesLeft) {
        String thisMany;
        if (minutesLeft < 2) {
            thisMany = "less than 2";
        } else {
            thisMany = String.valueOf(minutesLeft);
        }
        return "At the current rate, this SLA will breach after " + thisMany
                + " more minutes of downtime.";
    }

    /**
     * CRIT is checked first, so an SLA already over its allowance never reports WARN.
     */
    public String calculateStatus() {
        if (getMinutesDown() > getAllowedMinutesDown()) {
            return "CRIT";
        }
        if (ifOnCourseToFailLater()) {
            return "WARN";
        }
        return "TBD";
    }

    private boolean ifOnCourseToFailLater() {
        // The downtime rate is compared with the allowed rate by cross-multiplying, so no division
        // is needed. Example: full 1000, elapsed 500, down 20, allowed 30: 20*1000 = 20000 is more
        // than 30*500 = 15000, so the status is WARN.
        return getMinutesDown() * getFullPeriodSize() > getAllowedMinutesDown()
                * getElapsedPeriodSize();
    }

    public Integer getDowntimePercentage() {
        // With 0 allowed minutes, the Double division gives Infinity, and min caps it at 100. With
        // 0 down and 0 allowed it gives NaN, and intValue turns that into 0. Any other ratio is
        // truncated to an int and capped at 100.
        Double percentage = new Double(minutesDown) / new Double(allowedMinutesDown) * 100;
        return Math.min(100, percentage.intValue());
    }
}
