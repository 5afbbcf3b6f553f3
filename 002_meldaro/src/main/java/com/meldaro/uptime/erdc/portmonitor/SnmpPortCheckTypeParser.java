/*
 * Turns the metric option text chosen for a port check into the matching SnmpPortCheckType.
 */
package com.meldaro.uptime.erdc.portmonitor;

import static com.meldaro.uptime.erdc.portmonitor.SnmpPortCheckType.*;

public class SnmpPortCheckTypeParser {

    /**
     * Matching is exact and case-sensitive against the option strings, not the enum names or
     * descriptions. Any other text, null included, reaches the IllegalArgumentException, which
     * carries the text, for example "No metric for foobar".
     */
    public static SnmpPortCheckType createFrom(final String metric) {

        if ("Total Rate".equals(metric)) return TotalRate;
        if ("In Rate".equals(metric)) return InRate;
        if ("Out Rate".equals(metric)) return OutRate;
        if ("Usage".equals(metric)) return Usage;
        if ("In Usage".equals(metric)) return InUsage;
        if ("Out Usage".equals(metric)) return OutUsage;

        if ("Errors".equals(metric)) return Errors;
        if ("In Errors".equals(metric)) return InErrors;
        if ("Out Errors".equals(metric)) return OutErrors;

        if ("Discards".equals(metric)) return Discards;
        if ("In Discards".equals(metric)) return InDiscards;
        if ("Out Discards".equals(metric)) return OutDiscards;

        throw new IllegalArgumentException("No metric for "+ metric);
    }
}
