package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.perfcheck.rules.AverageRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

/**
 * Base for the ESX rules. Each sample reduces to the worst, that is the highest, value among its
 * workloads, and AverageRule works from that number.
 */
public abstract class EsxPerformanceCheckRule extends AverageRule<DataSample> {


    /**
     * gets the highest value of a stat across all the ESX workloads of a DataSample.
     * @param sample single DataSample in a List of DataSamples
     * @return maximum value for a metric across all ESX workloads
     */
    @Override
    public Double getStat(DataSample sample) {
        Double max = null;

        for (EsxWorkload workload : sample.getEsxWorkloads()) {
            Double metricValue = getMetricValueFromWorkload(workload);
            if (metricValue != null) {
                // The first non-null value starts the running maximum at 0, so negative readings
                // come out as 0. If every workload is null, or there are no workloads, the result
                // is null.
                max = (max == null)?0d:max;
                max = Math.max(max, metricValue);
            }
        }
        return max;
    }

    /**
     * gets the value for the metric
     * @param workload is an @see EsxWorkload
     * @return value in metric value
     */
    protected abstract Double getMetricValueFromWorkload(EsxWorkload workload);

    /**
     * Converts a Long (which could be null) into a Double
     * @param longValue the value of Long that is returned by the object
     * @return a Double equal to the value in Long, or null
     */
    protected Double convertLongToDouble(Long longValue) {
        Double d = null;
        if (longValue != null) {
            d = longValue.doubleValue();
        }
        return d;
    }
}
