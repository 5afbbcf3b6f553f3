/*
 * Supplies the two hooks of AbstractVmwareHostSystemErdc for advanced host-system performance. It
 * fetches advanced metrics for a host system through a collector bound to the given communicator,
 * and wraps them in a typed run result. The state and message passed in are stored in the result
 * as received.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedPerformance;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedPerformanceCollector;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedPerformanceRunResult;

public class VmwareHostSystemAdvancedErdc extends AbstractVmwareHostSystemErdc<HostSystemAdvancedPerformance> {

    @Override
    protected HostSystemAdvancedPerformance retrieve(HostSystem hostSystem, EsxCommunicator communicator) {
        // A new collector for each call, bound to the communicator passed in rather than one kept
        // on this object.
        HostSystemAdvancedPerformanceCollector collector = new HostSystemAdvancedPerformanceCollector(communicator);
        return collector.retrievePerformanceData(hostSystem);
    }

    @Override
    protected ErdcRunResult getRunResult(ErdcTransientState state, String message, HostSystemAdvancedPerformance retrievedMetrics) {
        HostSystemAdvancedPerformanceRunResult result = new HostSystemAdvancedPerformanceRunResult(state, message);
        // The retrieved metrics are attached to the result, whose state and message come straight
        // from the caller.
        result.setPerformance(retrievedMetrics);
        return result;
    }

}
