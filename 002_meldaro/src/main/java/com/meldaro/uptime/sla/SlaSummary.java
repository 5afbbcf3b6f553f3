/*
 * Holds the figures for one SLA period and derives a status and a message from them.
 * calculateStatus compares downtime with the allowance and, if it is not exceeded, projects the
 * current rate over the full period; getAnalysisString turns that status into text. The Integer
 * getters are unboxed in these calculations, so minutes down, allowed minutes and both period
 * sizes must be set before either method is called.
 */
package com.meldaro.uptime.sla;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlaSummary {

    private Date startOfPeriod;
    /**
     * Only the ratio of elapsed to full period size is used, so any unit works as long as both
     * sizes share it.
     */
    private Integer fullPeriodSize;
    private Integer elapsedPeriodSize;
    private Integer minutesDown;
    private Integer allowedMinutesDown;
    private Double availabilityPercentage;

    /**
     * The getter returns this same list, so changes made through it show up here.
     */
    private final List<SloSummary> sloSummaries = new ArrayList<SloSummary>();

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
        this.sloSummaries.add(summary);
    }

    public void setAvailabilityPercentage(Double availabilityPercentage) {
        this.availabilityPercentage = availabilityPercentage;
    }

    /**
     * Null means no figure is available; a negative value is reported as 0.0.
     */
    public Double getAvailabilityPercentage() {
        if(this.availabilityPercentage==null) return null;
        if(this.availabilityPercentage<0.0d) return 0.0d;
        return availabilityPercentage;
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
        // Positive means minutes still allowed; under CRIT the value is negative and is flipped
        // into minutes over.
        int minutesLeft = getAllowedMinutesDown()-getMinutesDown();
        return getAnalysisString(analysis, minutesLeft);
    }

    public String getAnalysisString(String analysis, int minutesLeft) {
        if("WARN".equals(analysis)) {
            return getWarnString(minutesLeft);
        } else if("CRIT".equals(analysis)) {
            return getCritString(-minutesLeft);
        } else {
            return "The SLA is performing within its target.";
        }
    }

    private String getCritString(int minutesOver) {
        String msg = "The allowable downtime has been exceeded";
        
        // At 0 or 1 minute over, the count is dropped and the plain sentence is returned.
        if(minutesOver>=2) {
            return msg+" by "+minutesOver+" minutes.";
        } else {
            return msg+".";
        }
    }

    private String getWarnString(int minutesLeft) {
        String thisMany;
        // Any value below 2, including 0 or a negative one, is shown as "less than 2".
        if(minutesLeft<2) {
            thisMany="less than 2";
        } else {
            thisMany=String.valueOf(minutesLeft);
        }
        return "At the current rate, this SLA will breach after "+thisMany+" more minutes of downtime.";
    }

    public String calculateStatus() {
        if(getMinutesDown()>getAllowedMinutesDown()) {
            return "CRIT";
        } else if(ifOnCourseToFailLater()) {
            return "WARN";
        } else {
            return "OK";
        }
    }

    /**
     * Cross-multiplied form of down/elapsed > allowed/full, which avoids division. With 6 of 10
     * minutes used at 50 of 100 elapsed, 600 > 500 gives true; with both period sizes 0, each side
     * is 0 and the result is false.
     */
    private boolean ifOnCourseToFailLater() {
        return (getMinutesDown()*getFullPeriodSize() >
            getAllowedMinutesDown()*getElapsedPeriodSize());
    }

    /**
     * Downtime as a share of the allowance, capped at 100: 5 of 20 allowed minutes gives 25. With
     * an allowance of 0 the double division gives infinity, which casts to Integer.MAX_VALUE and
     * is capped to 100; 0 of 0 gives NaN, which casts to 0.
     */
    public Integer getDowntimePercentage() {
        double percentage = ((double)minutesDown/(double)allowedMinutesDown)*100;
        return Math.min(100, (int)percentage);
    }
}
