/*
 * Builds warning-level log messages for failed deep metric queries against one managed object.
 * Each public method starts from the shared base sentence, then appends the distinct counter paths
 * of the requested metrics. For that base sentence it finds the communicator's VirtualCenter in
 * the singleton collection and has VmwareManagedType describe the object. No state is kept between
 * calls, so one shared instance can serve many collectors.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DeepMetricLogger {
    private static final Logger logger = LogManager.getLogger(DeepMetricLogger.class);

    /**
     * Used when the query ran but returned nothing; the result reads like "Failed to retrieve deep
     * metrics for X. No metrics returned for deep metrics: a, b".
     */
    public void logNoMetricsReturned(EsxCommunicator communicator, ManagedObjectReference morUsedForQuerySpec, List<EsxDataMetric> metricsToCollect) {
        String message = getBaseMessage(communicator, morUsedForQuerySpec);
        message = message + " No metrics returned for deep metrics: " + getDeepCounterPaths(metricsToCollect);
        logger.warn(message);
    }

    /**
     * Used when the query threw; the message carries no exception detail, only the object
     * description and the paths.
     */
    public void logGenericMetricIssue(EsxCommunicator communicator, ManagedObjectReference morUsedForQuerySpec, List<EsxDataMetric> metricsToCollect) {
        String message = getBaseMessage(communicator, morUsedForQuerySpec);
        message = message + " Deep metrics: " + getDeepCounterPaths(metricsToCollect);
        logger.warn(message);
    }

    private String getBaseMessage(EsxCommunicator communicator, ManagedObjectReference morUsedForQuerySpec) {
        VirtualCenter virtualCenter = getVirtualCenter(communicator);
        String objectDescription = VmwareManagedType.describe(morUsedForQuerySpec, virtualCenter);
        return "Failed to retrieve deep metrics for " + objectDescription + ".";
    }

    private VirtualCenter getVirtualCenter(EsxCommunicator communicator) {
        String virtualCenterUuid = communicator.getVirtualCenterUUID();
        return VirtualCenterCollection.getInstance().getVirtualCenterByUuid(virtualCenterUuid);
    }

    /**
     * Paths go into a HashSet, so a path repeated across entries is listed once and the listed
     * order is not fixed.
     */
    private String getDeepCounterPaths(Collection<EsxDataMetric> deepMetrics) {
        Set<String> counterPaths = new HashSet<String>();
        for (EsxDataMetric esxDataMetric : deepMetrics) {
            counterPaths.add(esxDataMetric.getPath());
        }
        return makeList(counterPaths);
    }

    private String makeList(Collection<String> counterPaths) {
        String counterList = "<none>";
        if (!counterPaths.isEmpty()) {
            counterList = Imploder.implode(", ", counterPaths);
        }
        return counterList;
    }
}
