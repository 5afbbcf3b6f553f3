/*
 * Pairs one EsxInstance with the metrics retrieved for it; both fields are public and final, and
 * the iterable is stored exactly as passed in.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

public class EsxInstanceWithMetricsPair {
    public final EsxInstance instance;
    public final Iterable<EsxDataMetric> metrics;

    public EsxInstanceWithMetricsPair(EsxInstance instance, Iterable<EsxDataMetric> retrievedMetrics){
        this.instance = instance;
        this.metrics = retrievedMetrics;
    }
}
