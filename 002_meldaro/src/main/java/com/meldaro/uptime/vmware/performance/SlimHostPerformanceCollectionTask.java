/*
 * Wraps collection for one host as a Callable so it can be submitted to an executor. Each call
 * builds a fresh SlimHostSystemPerformanceCollector from the stored communicator and host and
 * returns its record. Any exception propagates out of call.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.concurrent.Callable;

public class SlimHostPerformanceCollectionTask implements Callable<HostSystemPerformance> {
    private final EsxCommunicator communicator;
    private final HostSystem hostSystem;

    public SlimHostPerformanceCollectionTask(EsxCommunicator communicator, HostSystem hostSystem) {
        this.communicator = communicator;
        this.hostSystem = hostSystem;
    }

    @Override
    public HostSystemPerformance call() throws Exception {
        SlimHostSystemPerformanceCollector collector = new SlimHostSystemPerformanceCollector(communicator, hostSystem);
        return collector.retrievePerformanceData();
    }
}
