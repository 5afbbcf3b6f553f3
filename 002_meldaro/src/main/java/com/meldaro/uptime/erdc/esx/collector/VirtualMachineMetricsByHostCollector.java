/*
 * Collects the requested metrics for every powered-on virtual machine on one host, one machine per
 * task on a pool of 15 threads. setCommunicator, setHost and setMetricsWeWant must be called
 * first: the host and communicator drive the machine lookup, and every task gets the same metrics
 * list and communicator. Results are gathered in completion order into an
 * EsxInstanceWithMetricsCollection, and any failure or timeout yields an empty collection instead
 * of partial results.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.util.NamedThreadFactory;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualMachineMetricsByHostCollector {
    private static final Logger logger = LogManager.getLogger(VirtualMachineMetricsByHostCollector.class);
    private ManagedObjectReference host;
    private List<EsxDataMetric> metricsWanted;
    private EsxCommunicator communicator;
    
    public void setCommunicator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }
    
    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }
    
    public void setMetricsWeWant(List<EsxDataMetric> metricsWanted) {
        this.metricsWanted = metricsWanted;
    }

    public EsxInstanceWithMetricsCollection collectMetrics() {
        List<EsxInstance> virtualMachines = getPoweredOnVirtualMachines();
        
        // With no powered-on machines, return early so no thread pool is created.
        if (virtualMachines.isEmpty()) {
            return new EsxInstanceWithMetricsCollection();
        }
        
        // A new named pool is made per call; the finally block shuts it down whether retrieval
        // succeeds or fails.
        ExecutorService executor = Executors.newFixedThreadPool(15, new NamedThreadFactory("VirtualMachineMetricsByHostCollector"));
        try {
            CompletionService<EsxInstanceWithMetricsPair> completionService = new ExecutorCompletionService<EsxInstanceWithMetricsPair>(executor);
            submitMetricRetrievalTasks(virtualMachines, completionService);
            return retrieveMetrics(completionService, virtualMachines);
        } catch (Exception exception) {
            logger.debug("Virtual machine metrics retrieval interrupted.");
        } finally {
            // shutdown stops new submissions but does not cancel tasks still running, so after a
            // timeout those tasks keep going until they finish.
            executor.shutdown();
        }
        return new EsxInstanceWithMetricsCollection();
    }

    private void submitMetricRetrievalTasks(List<EsxInstance> virtualMachines,
            CompletionService<EsxInstanceWithMetricsPair> completionService) {
        for (EsxInstance virtualMachine : virtualMachines) {
            VirtualMachineMetricsRetrievalTask task = new VirtualMachineMetricsRetrievalTask(virtualMachine, metricsWanted, communicator);
            completionService.submit(task);
        }
    }

    private EsxInstanceWithMetricsCollection retrieveMetrics(
            CompletionService<EsxInstanceWithMetricsPair> completionService,
            List<EsxInstance> virtualMachines)
            throws InterruptedException, TimeoutException, ExecutionException {
        
        EsxInstanceWithMetricsCollection collection = new EsxInstanceWithMetricsCollection();
        // Loops once per virtual machine, matching the one task submitted for each; results arrive
        // in completion order, so the collection need not follow the input order.
        for (int i = 0; i < virtualMachines.size(); i++) {
            EsxInstanceWithMetricsPair esxInstanceWithMetrics = retrieveNextResult(completionService);
            collection.add(esxInstanceWithMetrics);
        }
        return collection;
    }

    private EsxInstanceWithMetricsPair retrieveNextResult(CompletionService<EsxInstanceWithMetricsPair> completionService)
            throws InterruptedException, TimeoutException, ExecutionException {
        // Waits at most one minute for the next finished task, so the wait is bounded per result
        // rather than in total; with 10 machines the whole call can take up to ten minutes.
        Future<EsxInstanceWithMetricsPair> future = completionService.poll(1, TimeUnit.MINUTES);
        if (future == null) {
            throw new TimeoutException("Virtual machine workload performance retrieval timed out.");
        }
        // If the task threw, get rethrows it wrapped in an ExecutionException.
        return future.get();
    }

    private List<EsxInstance> getPoweredOnVirtualMachines() {
        List<EsxInstance> virtualMachines = getVirtualMachines();
        return filterPoweredOn(virtualMachines);
    }

    private List<EsxInstance> getVirtualMachines() {
        EsxInstanceListByHostManagedObjectReferenceCollector collector = new EsxInstanceListByHostManagedObjectReferenceCollector();
        collector.setCommunicator(communicator);
        collector.setHostManagedObjectReference(host);
        return collector.collectEsxInstances();
    }

    /**
     * Keeps only instances whose isOn is true, preserving order; an empty input gives an empty
     * list.
     */
    private List<EsxInstance> filterPoweredOn(List<EsxInstance> virtualMachines) {
        List<EsxInstance> result = new ArrayList<EsxInstance>();
        for (EsxInstance esxInstance : virtualMachines) {
            if (esxInstance.isOn()) {
                result.add(esxInstance);
            }
        }
        return result;
    }
}
