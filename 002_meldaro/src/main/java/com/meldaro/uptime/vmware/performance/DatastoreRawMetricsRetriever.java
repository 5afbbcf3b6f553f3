/*
 * Queries the performance manager for historical counter values of one datastore and groups them
 * by device instance. The query window and result shape come from getHistoricalDataQuerySpec,
 * which reads the configured start and end offsets on every call. The metric id lookup, the query
 * itself and the CSV conversion are inherited or delegated.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.VmwareHistoricalCollection;
import com.meldaro.uptime.erdc.esx.collector.EsxDataCollector;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.collector.VmwareDeviceGroupingMetricConverter;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.Datastore;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfQuerySpec;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatastoreRawMetricsRetriever extends EsxDataCollector {

    private static final Logger logger = LogManager.getLogger(DatastoreRawMetricsRetriever.class);

    static {
        // Runs once when the class loads and only writes a log line, and only when the configured
        // offsets are not the defaults.
        VmwareHistoricalCollection historicalConfiguration = Uptime.getConfiguration().getStartupConfig().getVmwareHistorical();
        if(!historicalConfiguration.isDefault()){
            logger.debug("Using custom VMware Historical data collection offsets: start: " + historicalConfiguration.getStartTimeOffset() + " end: " + historicalConfiguration.getEndTimeOffset());
        }
    }

    public EsxDeviceInstanceCollection retrievePerformance(Datastore datastore, List<EsxDataMetric> metricsToCollect) {
        // The list is replaced with one carrying metric ids, which the query spec needs to build
        // its id array.
        metricsToCollect = getMetricsLoadedWithMetricIds(metricsToCollect);
        PerfQuerySpec querySpec = getQuerySpecForListOfMetrics(datastore.getMOR(), metricsToCollect);
        PerfEntityMetricCSV perfEntityMetric = queryForPerfData(querySpec,
                metricsToCollect);

        VmwareDeviceGroupingMetricConverter convertor = new VmwareDeviceGroupingMetricConverter();
        return convertor.convert(perfEntityMetric, metricsToCollect);
    }

    private PerfQuerySpec getQuerySpecForListOfMetrics(ManagedObjectReference mor,
            List<EsxDataMetric> metrics) {
        PerfMetricId[] metricIds = getPerfMetricIdArray(metrics);
        return getHistoricalDataQuerySpec(mor, metricIds);
    }

    /**
     * Both offsets are minutes added to the current time, so a start offset of -30 and an end
     * offset of 0 ask for the window from 30 minutes ago until now. CSV format and a maximum of
     * one sample per metric limit the reply to the most recent value in that window.
     */
    protected PerfQuerySpec getHistoricalDataQuerySpec(ManagedObjectReference mor, PerfMetricId[] metricIds) {
        VmwareHistoricalCollection historicalConfiguration = Uptime.getConfiguration().getStartupConfig().getVmwareHistorical();
        int startTimeOffset = historicalConfiguration.getStartTimeOffset();
        int endTimeOffset = historicalConfiguration.getEndTimeOffset();
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.MINUTE, startTimeOffset);
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.MINUTE, endTimeOffset);

        PerfQuerySpec qSpec = new PerfQuerySpec();
        qSpec.setFormat("csv");
        qSpec.setEntity(mor);
        qSpec.setMetricId(metricIds);
        qSpec.setStartTime(startTime);
        qSpec.setMaxSample(1);
        qSpec.setEndTime(endTime);
        return qSpec;
    }

}
