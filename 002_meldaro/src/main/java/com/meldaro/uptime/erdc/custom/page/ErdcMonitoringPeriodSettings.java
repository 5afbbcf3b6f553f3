/*
 * Lets the page choose the time period in which the ERDC is monitored, by storing that period's id
 * on the shared instance's configuration.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ErdcMonitoringPeriodSettings {
    private final ErdcInstance instance;


    public ErdcMonitoringPeriodSettings(final ErdcInstance instance) {
        this.instance = instance;
    }

    public void setTimePeriodId(Long timePeriodId) {
        instance.getConfiguration().setTimePeriodId(timePeriodId);
    }
}
