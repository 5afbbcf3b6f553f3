package com.meldaro.uptime.erdc.fscap;

/**
 * The status only moves upward, from OK to WARN to CRIT. The blamed object is the first one seen
 * at the current level.
 */
public class WorstMonitorStatus<T> {

    private String status = "OK";
    private T firstOffender = null;

    public void setCrit(T obj) {
        // only set the CRIT once and blame the first offender
        if (!"CRIT".equals(status)) {
            firstOffender = obj;
            status = "CRIT";
        }
    }

    public void setWarn(T obj) {
        // the first WARN is the first offender OR only set the WARN once and blame the first offender
        if ("OK".equals(status)) {
            firstOffender = obj;
            status = "WARN";
        }
    }

    @Override
    public String toString() {
        return status;
    }

    public T getFirstOffender() {
        return firstOffender;
    }
}
