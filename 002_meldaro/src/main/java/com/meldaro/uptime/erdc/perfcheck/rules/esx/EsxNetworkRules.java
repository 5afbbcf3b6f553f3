/*
 * Reports ESX network IO in Mbit/s by reading each workload's rate as kilobytes per second and
 * converting it.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class EsxNetworkRules extends EsxPerformanceCheckRule {


    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        Long networkIo = workload.getNetworkIORate();
        Double networkInKBps = convertLongToDouble(networkIo);
        if(networkInKBps != null){
            return convertToMbitsPerSec(networkInKBps);
        }
        return null;
    }

    private double convertToMbitsPerSec(Double networkInKBps) {
        // Bytes to bits is times 8, and kilo to mega is over 1024, so 128 KB/s gives 1024 / 1024 =
        // 1.0 Mbit/s.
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
