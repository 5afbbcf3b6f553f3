/*
 * Builds one Esx3Workload for each VM instance in a map from instance to collected metrics. Each
 * instance's metrics fill in its workload one after another.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VmMetricsToWorkloadConverter {
    public List<Esx3Workload> convert(Map<Esx3Instance, List<Esx3DataMetric>> results) {
        List<Esx3Workload> workload = new ArrayList<Esx3Workload>();
        Set<Esx3Instance> instancesToCollect = results.keySet();
        // Output order follows the map's key-set iteration, so callers should not rely on it.
        for (Esx3Instance instance : instancesToCollect) {
            workload.add(workloadForInstance(results, instance));
        }
        return workload;
    }

    private Esx3Workload workloadForInstance(Map<Esx3Instance, List<Esx3DataMetric>> results, Esx3Instance uuidAndName) {
        // The instance's own workload is the starting point. Each metric's populateWorkload
        // receives the current workload and returns the one passed to the next metric, so list
        // order decides the order in which fields are applied.
        Esx3Workload esx3Workload = uuidAndName.getWorkload();
        List<Esx3DataMetric> metricAndValue = results.get(uuidAndName);
        for (Esx3DataMetric pair : metricAndValue) {
            esx3Workload = pair.populateWorkload(esx3Workload);
        }
        return esx3Workload;
    }

}
