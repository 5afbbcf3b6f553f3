/*
 * Retrieves the wanted metrics for one virtual machine so that many machines can be fetched in
 * parallel as Callable tasks. The instance, metric list and communicator are fixed at
 * construction; call pairs the instance with the metrics returned by a new
 * VmwareDeepMetricsCollector.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;

import java.util.List;
import java.util.concurrent.Callable;

class VirtualMachineMetricsRetrievalTask implements
        Callable<EsxInstanceWithMetricsPair> {
    private final EsxInstance instance;
    private final List<EsxDataMetric> vmMetricsWeWant;
    private final EsxCommunicator communicator;

        public VirtualMachineMetricsRetrievalTask(EsxInstance instance, List<EsxDataMetric> vmMetricsWeWant, EsxCommunicator communicator) {
            this.instance = instance;
            this.vmMetricsWeWant = vmMetricsWeWant;
            this.communicator = communicator;
        }

        @Override
        public EsxInstanceWithMetricsPair call() throws Exception {
            VmwareDeepMetricsCollector collector = new VmwareDeepMetricsCollector();
            collector.setCommunicator(communicator);
            ManagedObjectReference vmReference = instance.getManagedObjectReference();
            List<EsxDataMetric> retrievedMetrics = collector.retrieveMetrics(vmReference, vmMetricsWeWant);
            return new EsxInstanceWithMetricsPair(instance, retrievedMetrics);
        }
}
