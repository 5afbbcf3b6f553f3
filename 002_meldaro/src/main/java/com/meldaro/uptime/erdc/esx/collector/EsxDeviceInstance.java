/*
 * Holds the metrics gathered for one device instance, keyed by metric path, and hands them out
 * either as a collection or as a path-to-value property set. An instance whose name is the empty
 * string counts as the aggregate.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.RetrievedProperties;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EsxDeviceInstance {
    private String name;
    private final Map<String, EsxDataMetric> associatedMetricsLookup;

    public EsxDeviceInstance() {
        this.associatedMetricsLookup = new HashMap<String, EsxDataMetric>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void associateMetric(EsxDataMetric metric) {
        String path = metric.getPath();
        // The first metric stored for a path is kept; a later one with the same path is ignored,
        // not swapped in.
        if (!associatedMetricsLookup.containsKey(path)) {
            associatedMetricsLookup.put(path, metric);
        }
    }

    public Collection<EsxDataMetric> getAssociatedMetrics() {
        return associatedMetricsLookup.values();
    }

    public RetrievedProperties getAssociatedMetricsAsProperties() {
        RetrievedProperties props = new RetrievedProperties();
        for (EsxDataMetric metric : getAssociatedMetrics()) {
            props.add(metric.getPath(), metric.getValue());
        }
        return props;
    }

    public boolean isAggregate() {
        // Comparing from the literal means a null name returns false instead of throwing.
        return "".equals(name);
    }
}
