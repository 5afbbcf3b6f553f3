/*
 * Builds parameter keys by appending a fixed suffix to a metric prefix, and strips a Metric-length
 * suffix to go the other way.
 */
package com.meldaro.uptime.erdc.perfcheck;

public class ParameterNameUtils {
    public static String getCritThresholdName(String metricPrefix) {
        return metricPrefix+"CritThreshold";
    }

    public static String getWarnThresholdName(String metricPrefix) {
        return metricPrefix+"WarnThreshold";
    }

    public static String getCritComparisonName(String metricPrefix) {
        return metricPrefix+"CritComparison";
    }

    public static String getWarnComparisonName(String metricPrefix) {
        return metricPrefix+"WarnComparison";
    }

    public static String getMetricTypeNamePrefix(String metricTypeName) {
        // Drops the last six characters without checking that they spell Metric: cpuMetric gives
        // cpu, and a name shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException.
        int prefixLength = metricTypeName.length() - "Metric".length();
        return metricTypeName.substring(0, prefixLength);
    }
}
