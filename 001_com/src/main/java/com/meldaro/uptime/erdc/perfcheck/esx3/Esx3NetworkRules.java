/*
 * Defines the network IO check, reporting each workload's network IO rate in Mbit/s.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class Esx3NetworkRules extends Esx3PerformanceCheckRule {

    @Override
    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        Long networkIo = workload.getNetworkIORate();
        Double networkInKBps = convertLongToDouble(networkIo);
        if (networkInKBps != null) {
            return convertToMbitsPerSec(networkInKBps);
        }
        return null;
    }

    /**
     * Multiplies by 8 then divides by 1024: a rate of 128 gives 1024 / 1024 = 1.0; it is only
     * called with a non-null value.
     */
    private double convertToMbitsPerSec(Double networkInKBps) {
        return (networkInKBps * 8) / 1024;
    }

    @Override
    protected String getCheckName() {
        return "Network IO";
    }

    @Override
    protected String getUnits() {
        return "Mbit/s";
    }

}
