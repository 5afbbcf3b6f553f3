package com.meldaro.uptime.erdc.nrm;

/**
 * One Health_Entry of an NRM health report: its description, status and the current, maximum
 * and peak values (null when the report gives "N/A").
 */
public class HealthEntry {

    private String description;
    private String status;
    /**
     * A null value stands for "N/A"; check before unboxing or comparing.
     */
    private Long currentValue;
    private Long maxValue;
    private Long peakValue;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Long currentValue) {
        this.currentValue = currentValue;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Long maxValue) {
        this.maxValue = maxValue;
    }

    public Long getPeakValue() {
        return peakValue;
    }

    public void setPeakValue(Long peakValue) {
        this.peakValue = peakValue;
    }
}
