/*
 * Queries an ESX host for current performance values of a given metric list and groups the results
 * by the instance each series reports. getMetricsFromHost resolves the counter map and the
 * available metric ids for the stored host, builds one query spec, runs it through the
 * communicator, and matches every returned series against the wanted metrics. The host must be set
 * through setHost before querying.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;
import com.vmware.vim25.PerfQuerySpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsxHostMetricsDataCollector extends Esx3PerformanceDataCollector {
    private ManagedObjectReference host;

    protected Map<String, List<Esx3DataMetric>> getMetricsFromHost(List<Esx3DataMetric> metricsWeWant) {
        Map<Integer, PerfCounterInfo> allCounters = getFullCounterMap();
        List<PerfMetricId> allAvailableMetrics = getAvailableMetrics(host);
        List<Esx3DataMetric> toCollect =
                getMetricsLoadedWithMetricIds(metricsWeWant, allCounters, allAvailableMetrics);
        PerfQuerySpec spec = getQuerySpecForListOfMetrics(host, toCollect);
        PerfEntityMetricBase instanceBase = queryForPerfData(spec);
        // toCollect only shapes the query; matching below uses the caller's metricsWeWant and
        // takes each copy's id from the series itself.
        PerfMetricSeries[] seriesList = ((PerfEntityMetric) instanceBase).getValue();
        return getMetricsWithValuesFromSeries(seriesList, allCounters, metricsWeWant);
    }

    public Map<String, List<Esx3DataMetric>> getMetricsWithValuesFromSeries(PerfMetricSeries[] seriesList,
            Map<Integer, PerfCounterInfo> allCounters, List<Esx3DataMetric> metricsWeWant) {
        Map<String, List<Esx3DataMetric>> resultMap = new HashMap<String, List<Esx3DataMetric>>();
        if (seriesList == null) {
            return resultMap;
        }
        // Each series is tested against each wanted metric through groupAndCounterEqual; a match
        // adds a fresh copy carrying the series' id and latest value, filed under the series'
        // instance, so one counter reported for two disk instances gives two entries under two
        // keys.
        for (PerfMetricSeries series : seriesList) {
            for (Esx3DataMetric metricToGet : metricsWeWant) {
                PerfMetricIntSeries intSeries = (PerfMetricIntSeries) series; // should this be converted before? Or a visitor pattern?
                PerfMetricId id = intSeries.getId();
                String instance = id.getInstance();
                PerfCounterInfo counter = getCounterForMetric(allCounters, id);
                if (groupAndCounterEqual(metricToGet, counter)) {
                    Esx3DataMetric metricToAdd = metricToGet.getCopy();
                    metricToAdd.setPerfMetricId(id);
                    metricToAdd.setValue(getLatestValue(intSeries));

                    List<Esx3DataMetric> resultList = getList(resultMap, instance);
                    resultList.add(metricToAdd);
                }
            }
        }
        return resultMap;
    }

    /**
     * Creates the instance's list on first use and returns the list held in the map, so later adds
     * for the same instance append to it.
     */
    private List<Esx3DataMetric> getList(Map<String, List<Esx3DataMetric>> resultMap, String instance) {
        List<Esx3DataMetric> resultList = resultMap.get(instance);
        if (resultList == null) {
            resultMap.put(instance, new ArrayList<Esx3DataMetric>());
        }
        resultList = resultMap.get(instance);
        return resultList;
    }

    private PerfEntityMetricBase queryForPerfData(PerfQuerySpec specForAllMetrics) {
        try {
            PerfEntityMetricBase[] metrics = communicator.queryPerf(specForAllMetrics);
            // An empty array throws here and, like a null array or a remote error, lands in the
            // catch below.
            return metrics[0];
        } catch (Exception e) {
            logger.error("unable to retrieve performance metrics for ESX server: " + e.getMessage());
            // empty entity metric: no series, so no values are reported
            return new PerfEntityMetric();
        }
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

}
