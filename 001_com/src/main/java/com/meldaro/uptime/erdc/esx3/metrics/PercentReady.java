/*
 * Turns the cpu ready counter into a percent of the 20000 sample time and stores it on the
 * workload.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class PercentReady extends Esx3DataMetric {
    public PercentReady() {
        groupName = "cpu";
        counterName = "ready";
    }

    @Override
    public Esx3DataMetric getCopy() {
        PercentReady m = new PercentReady();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        // May pass null: 2000 gives 10.0, while an unset or negative value gives null.
        wl.setPercentReady(getValueAsPercent());
        return wl;
    }
}
