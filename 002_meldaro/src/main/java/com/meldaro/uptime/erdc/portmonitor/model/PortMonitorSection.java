/*
 * Holds the port monitor form fields bound from the request and declares their checks. The
 * interval must be an integer of at least 1, each threshold may be blank but must otherwise be an
 * integer, and status checking must be exactly "true" or "false". Each check casts the annotated
 * value to ErdcRequestParameterInfo and inspects only its string value.
 */
package com.meldaro.uptime.erdc.portmonitor.model;

import com.meldaro.uptime.erdc.custom.page.ErdcRequestParameterInfo;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;

import net.sf.oval.constraint.CheckWith;
import net.sf.oval.constraint.CheckWithCheck;

import org.apache.commons.lang.StringUtils;

public class PortMonitorSection {

    @CheckWith(value = PerformanceTimeIntervalCheck.class, message = "You must enter a positive number for Performance Time Interval")
    private ErdcRequestParameterInfo performanceTimeInterval;
    /**
     * Not annotated, so this class does not validate the selection method, port type or port
     * names; the metric and timer fields below are likewise unchecked.
     */
    private SelectedPorts selectedPorts;
    private ErdcRequestParameterInfo portPerformanceMetric;
    @CheckWith(value = ErdcInputParameterInfoIntegerCheck.class, message = "You must enter a number for Warning Threshold")
    private ErdcRequestParameterInfo portPerformanceWarnThreshold;
    @CheckWith(value = ErdcInputParameterInfoIntegerCheck.class, message = "You must enter a number for Critical Threshold")
    private ErdcRequestParameterInfo portPerformanceCritThreshold;
    @CheckWith(value = ErdcInputParameterInfoBooleanCheck.class, message = "You must select a value for Status Check")
    private ErdcRequestParameterInfo portStatusChecking;
    private ErdcRetainedParameterInfo timer;

    public ErdcRequestParameterInfo getPerformanceTimeInterval() {
        return performanceTimeInterval;
    }

    public void setPerformanceTimeInterval(ErdcRequestParameterInfo performanceTimeInterval) {
        this.performanceTimeInterval = performanceTimeInterval;
    }

    public SelectedPorts getSelectedPorts() {
        return selectedPorts;
    }

    public void setSelectedPorts(SelectedPorts selectedPorts) {
        this.selectedPorts = selectedPorts;
    }

    public ErdcRequestParameterInfo getPortPerformanceMetric() {
        return portPerformanceMetric;
    }

    public void setPortPerformanceMetric(ErdcRequestParameterInfo portPerformanceMetric) {
        this.portPerformanceMetric = portPerformanceMetric;
    }

    public ErdcRequestParameterInfo getPortPerformanceWarnThreshold() {
        return portPerformanceWarnThreshold;
    }

    public void setPortPerformanceWarnThreshold(ErdcRequestParameterInfo portPerformanceWarnThreshold) {
        this.portPerformanceWarnThreshold = portPerformanceWarnThreshold;
    }

    public ErdcRequestParameterInfo getPortPerformanceCritThreshold() {
        return portPerformanceCritThreshold;
    }

    public void setPortPerformanceCritThreshold(ErdcRequestParameterInfo portPerformanceCritThreshold) {
        this.portPerformanceCritThreshold = portPerformanceCritThreshold;
    }

    public ErdcRequestParameterInfo getPortStatusChecking() {
        return portStatusChecking;
    }

    public void setPortStatusChecking(ErdcRequestParameterInfo portStatusChecking) {
        this.portStatusChecking = portStatusChecking;
    }

    public ErdcRetainedParameterInfo getTimer() {
        return timer;
    }

    public void setTimer(ErdcRetainedParameterInfo timer) {
        this.timer = timer;
    }

    public static class PerformanceTimeIntervalCheck implements CheckWithCheck.SimpleCheck {
        public boolean isSatisfied(Object validatedObject, Object value) {
            ErdcRequestParameterInfo erdcInputParameterInfo = (ErdcRequestParameterInfo) value;
            try {
                // Any failure is caught and fails the check, including a null parameter or value,
                // a blank or non-numeric string, or a number beyond int range; "5" passes, while
                // "0" and "-3" fail.
                return Integer.valueOf(erdcInputParameterInfo.getValue()) >= 1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class ErdcInputParameterInfoIntegerCheck implements CheckWithCheck.SimpleCheck {
        public boolean isSatisfied(Object validatedObject, Object value) {
            ErdcRequestParameterInfo erdcInputParameterInfo = (ErdcRequestParameterInfo) value;
            // A blank or whitespace-only value passes, which makes both thresholds optional,
            // unlike the interval.
            if (StringUtils.isBlank(erdcInputParameterInfo.getValue())) {
                return true;
            }
            // Only text that Integer.valueOf accepts passes: "12" and "-4" pass, but "1.5", " 12"
            // with a leading space, and "3000000000" (beyond int range) fail.
            try {
                Integer.valueOf(erdcInputParameterInfo.getValue());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static class ErdcInputParameterInfoBooleanCheck implements CheckWithCheck.SimpleCheck {
        public boolean isSatisfied(Object validatedObject, Object value) {
            ErdcRequestParameterInfo erdcInputParameterInfo = (ErdcRequestParameterInfo) value;
            // Matching is exact and case-sensitive, so "TRUE", a blank value or a null value all
            // fail.
            return "true".equals(erdcInputParameterInfo.getValue()) || "false".equals(erdcInputParameterInfo.getValue());
        }
    }
}
