/*
 * Fetches the deep performance metrics that a property metadata object declares for one VMware
 * object and turns the raw CSV performance result into a device instance collection. The
 * constructor stores the communicator through the inherited setter. retrieveRangedMetrics then
 * runs three steps in order: resolve the metric ids, query by managed object reference, then
 * convert.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxDataCollector;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.collector.VmwareDeviceGroupingMetricConverter;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfEntityMetricCSV;

import java.util.List;

public class VmwareDeepRangedMetricsCollector extends EsxDataCollector {

    public VmwareDeepRangedMetricsCollector(EsxCommunicator communicator) {
        setCommunicator(communicator);
    }

    public EsxDeviceInstanceCollection retrieveRangedMetrics(VmwareObject vmwareObject,
                                                             VmwarePropertyMetaData propertyMetaData) {
        ManagedObjectReference mor = vmwareObject.getMOR();
        // The same loaded metric list goes to both the query and the converter, so the converter
        // reads the result against exactly the metrics that were asked for.
        List<EsxDataMetric> metricsToRetrieve = getMetricsLoadedWithMetricIds(propertyMetaData.getDeepMetrics());
        PerfEntityMetricCSV theirMetrics = queryForPerfData(mor, metricsToRetrieve);
        return convertToOurMetrics(metricsToRetrieve, theirMetrics);
    }

    private EsxDeviceInstanceCollection convertToOurMetrics(
        List<EsxDataMetric> metricList, PerfEntityMetricCSV perfEntityMetric) {
        VmwareDeviceGroupingMetricConverter rangedConvert = new VmwareDeviceGroupingMetricConverter();

        return rangedConvert.convert(perfEntityMetric, metricList);
    }

}
