/*
 * Keeps EsxInstance-and-metrics pairs in insertion order, either wrapping an instance with its
 * metric list or taking a ready-made pair, and iterates them in that order. No deduplication is
 * done, so adding the same instance twice yields two pairs, and each list is held by reference in
 * its pair.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EsxInstanceWithMetricsCollection implements Iterable<EsxInstanceWithMetricsPair> {
    private final List<EsxInstanceWithMetricsPair> collection;

    public EsxInstanceWithMetricsCollection() {
        collection = new ArrayList<EsxInstanceWithMetricsPair>();
    }

    public void add(EsxInstance instance, List<EsxDataMetric> metricList){
        EsxInstanceWithMetricsPair esxInstanceWithMetrics = new EsxInstanceWithMetricsPair(instance, metricList);
        collection.add(esxInstanceWithMetrics);
    }

    public void add(EsxInstanceWithMetricsPair esxInstanceWithMetrics){
        collection.add(esxInstanceWithMetrics);
    }


    @Override
    public Iterator<EsxInstanceWithMetricsPair> iterator() {
        return collection.iterator();
    }
}
