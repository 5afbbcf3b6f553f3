/*
 * Lists the twelve per-port statistics a port check can use and extracts each one from a
 * NetworkDevicePortPerformance sample as a Long. getStat dispatches on the constant. The three
 * rate checks convert the stored kbps fields with Kilobyte.toMegabyteAsLong; the parser test
 * expects 2048 to give 2. The usage checks widen Integer percentages, and the error and discard
 * checks return the stored Long rates unchanged.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

public enum SnmpPortCheckType implements DeviceCheck<NetworkDevicePortPerformance> {

    /**
     * These descriptions are display text only. SnmpPortCheckTypeParser matches different strings,
     * such as "Total Rate".
     */
    TotalRate("Rate (Average rate Mbps)"),
    InRate("In Rate (Mbps)"),
    OutRate("Out Rate (Mbps)"),
    Usage("Usage (%)"),
    InUsage("In Usage (%)"),
    OutUsage("Out Usage (%)"),
    Errors("Errors (#/sec)"),
    InErrors("In Errors (#/sec)"),
    OutErrors("Out Errors (#/sec)"),
    Discards("Discards (#/sec)"),
    InDiscards("In Discards (#/sec)"),
    OutDiscards("Out Discards (#/sec)");

    private final String description;

    SnmpPortCheckType(final String description) {
        this.description = description;
    }

    @Override
    public Long getStat(NetworkDevicePortPerformance portPerformance) {
        switch (this) {
            case TotalRate : return mbps(portPerformance.getKbpsTotalRate());
            case InRate    : return mbps(portPerformance.getKbpsInRate());
            case OutRate   : return mbps(portPerformance.getKbpsOutRate());
            case Usage     : return toLong(portPerformance.getUsagePercent());
            case InUsage   : return toLong(portPerformance.getUsageInPercent());
            case OutUsage  : return toLong(portPerformance.getUsageOutPercent());
            case Errors    : return portPerformance.getErrorsTotalRate();
            case InErrors  : return portPerformance.getErrorsInRate();
            case OutErrors : return portPerformance.getErrorsOutRate();
            case Discards  : return portPerformance.getDiscardsTotalRate();
            case InDiscards: return portPerformance.getDiscardsInRate();
            case OutDiscards:return portPerformance.getDiscardsOutRate();
            // Unreachable while every constant has a case above. A constant added without a case
            // would yield null here.
            default        : return null;
        }
    }

    /**
     * Null passes through as null rather than being converted, so a missing value is never
     * reported as 0. The same holds for toLong.
     */
    private Long mbps(final Long kbps) {
        if ( kbps != null ) return Kilobyte.toMegabyteAsLong(kbps);
        return null;
    }

    private Long toLong(final Integer value) {
        if ( value != null ) return value.longValue();
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
