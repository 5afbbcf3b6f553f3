/*
 * Builds one EsxWorkload per collected virtual machine, carrying its display name and uuid, and
 * lets each of its metrics write its own data into that workload through populateWorkload.
 * Workloads come out in the collection's iteration order.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import java.util.ArrayList;
import java.util.List;

public class VirtualMachineMetricsToWorkloadConverter implements VirtualMachineMetricsConverter<EsxWorkload> {

    @Override
    public List<EsxWorkload> convert(EsxInstanceWithMetricsCollection metrics) {
        List<EsxWorkload> result = new ArrayList<EsxWorkload>();
        
        for (EsxInstanceWithMetricsPair esxInstanceWithMetrics : metrics) {
            EsxWorkload instanceWorkload = getEsxWorkload(esxInstanceWithMetrics);
            // The workload is added before the metrics fill it; since the list holds the same
            // object, later population still shows in the result.
            result.add(instanceWorkload);
            for (EsxDataMetric esxMetric : esxInstanceWithMetrics.metrics) {
                esxMetric.populateWorkload(instanceWorkload);
            }
        }
        return result;
    }

    private EsxWorkload getEsxWorkload(EsxInstanceWithMetricsPair esxInstanceWithMetrics) {
        EsxInstance instance = esxInstanceWithMetrics.instance;
        EsxWorkload esxWorkload = new EsxWorkload();
        esxWorkload.setInstanceName(instance.getDisplayName());
        esxWorkload.setUuid(instance.getUuid());
        return esxWorkload;
    }

}
