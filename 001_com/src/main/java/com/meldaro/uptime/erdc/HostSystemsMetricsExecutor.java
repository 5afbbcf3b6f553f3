/*
 * Runs host-system metric retrieval tasks on a fixed pool of ten threads. Callers submit any
 * number of tasks, then call awaitTermination once, which shuts the pool down and blocks for up to
 * ten minutes while queued and running tasks finish.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceCollection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostSystemsMetricsExecutor {
    private static final int Threads_For_Retrieving = 10;
    private ExecutorService executor = Executors.newFixedThreadPool(Threads_For_Retrieving);

    public HostSystemsMetricsExecutor(VmwarePerformanceCollection perfCollection, Esx3Communicator comm) {
    }

    public void submit(HostSystemMetricRetrieveTask task) {
        // Tasks run asynchronously and the returned Future is dropped.
        executor.submit(task);
    }

    public boolean awaitTermination() {
        try {
            // After shutdown the pool rejects new tasks, so submit must not be called after
            // awaitTermination.
            executor.shutdown();
            // False on timeout; tasks still running are not cancelled.
            boolean terminatedSuccessfully = executor.awaitTermination(10, TimeUnit.MINUTES);
            return terminatedSuccessfully;
        } catch (InterruptedException e) {
            logInterruptedException(e);
        }
        return false;
    }

    private void logInterruptedException(InterruptedException e) {
        Logger logger = LogManager.getLogger(getClass());
        logger.error("Interrupted while waiting for Host System metrics to be retrieved");
        e.printStackTrace();
    }
}
