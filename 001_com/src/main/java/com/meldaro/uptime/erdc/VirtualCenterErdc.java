/*
 * Collects performance data for one VMware Virtual Center and rolls it up into a single
 * performance collection. setErdcInstance must run first. It binds the Virtual Center, its
 * inventory and an empty perfCollection. monitor then opens a communicator, submits per-host
 * retrieval tasks, fetches properties for inventory objects, and aggregates data upward from hosts
 * to compute resources, datacenters and finally the Virtual Center. The helpers do not pass
 * results back to each other; they share the inventory, communicator and perfCollection fields,
 * and getResults packages perfCollection into a DataSample.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;
import com.meldaro.uptime.vmware.performance.HostSystemPerformance;
import com.meldaro.uptime.vmware.performance.PerformancePropertySpecs;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformance;
import com.meldaro.uptime.vmware.performance.VirtualAppPerformance;
import com.meldaro.uptime.vmware.performance.VirtualMachinePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceCollection;
import com.vmware.vim25.ObjectContent;

import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualCenterErdc extends Monitor {
    private VirtualCenterInventory inventory;
    private VirtualCenter virtualCenter;
    /**
     * Shared accumulator: retrieveVmwareMetrics and the host system tasks fill it, the aggregation
     * steps read it and add to it, and getResults exports it.
     */
    private VmwarePerformanceCollection perfCollection;
    /**
     * Assigned a freshly connected communicator in monitor only after the connectivity check
     * passes, so the retrieval helpers work only after that point.
     */
    private Esx3Communicator communicator;

    /**
     * Looks up the Virtual Center by the instance's host id in the shared VirtualCenterCollection
     * and takes its inventory. A new perfCollection is created here, so each call discards any
     * metrics gathered before it.
     */
    public void setErdcInstance(ErdcInstanceWrapper instance) {
        Long entityId = instance.getHostId();
        virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
        inventory = this.virtualCenter.getInventory();
        perfCollection = new VmwarePerformanceCollection();
    }

    @Override
    protected void monitor() throws Exception {
        // A failed connectivity check ends the run in CRIT before any communicator or task is
        // created.
        if (!virtualCenter.canConnect()) {
            setState(ErdcTransientState.CRIT);
            setMessage("Can't connect to Virtual Center");
            return;
        }

        // The state stays TBD on the rest of this path unless the timeout branch sets CRIT.
        setState(ErdcTransientState.TBD);

        this.communicator = virtualCenter.getNewConnectedCommunicator();
        // Host tasks are submitted before the bulk property fetch and are waited on only after
        // aggregation. Both retrieval paths write into the same perfCollection and use the same
        // communicator.
        HostSystemsMetricsExecutor hostMetricExecutor = submitHostSystemDeepMetricsRetrieval();
        retrieveVmwareMetrics();

        calculateAggregateMetrics();
        // A false result means the host tasks did not finish in time. The method then sets CRIT
        // through logTimeoutError and returns, so the session close and the success message below
        // are only reached on the completed path.
        boolean terminatedSuccessfully = hostMetricExecutor.awaitTermination();
        if (!terminatedSuccessfully) {
            logTimeoutError();
            return;
        }
        this.communicator.closeSession();
        setMessage("Virtual Center monitor ran successfully");
    }

    /**
     * Marks CRIT and logs the timeout at error level with a logger for the runtime class. The text
     * goes only to the log, not to setMessage.
     */
    private void logTimeoutError() {
        final String message = "Host System metrics retrieval timed out.";
        setState(ErdcTransientState.CRIT);
        Logger logger = LogManager.getLogger(this.getClass());
        logger.error(message);
    }

    /**
     * Builds one executor bound to perfCollection and the communicator, then submits one retrieval
     * task per licensed host system. With no licensed hosts, the executor receives no tasks.
     */
    private HostSystemsMetricsExecutor submitHostSystemDeepMetricsRetrieval() {
        HostSystemsMetricsExecutor executor = new HostSystemsMetricsExecutor(this.perfCollection, this.communicator);
        Collection<HostSystem> hostSystems = this.inventory.getLicensedObjects(HostSystem.class);
        for (HostSystem hostSystem : hostSystems) {
            executor.submit(getRetrieverForHostSystem(hostSystem));
        }
        return executor;
    }

    private HostSystemMetricRetrieveTask getRetrieverForHostSystem(HostSystem hostSystem) {
        return new HostSystemMetricRetrieveTask(hostSystem, perfCollection, communicator);
    }

    /**
     * Wraps perfCollection as it stands in a DataSample tagged with the Virtual Center's host id.
     * The sample is attached to the base class result, which also gets that host id.
     */
    public ErdcRunResult getResults() {
        DataSample sample = new DataSample();
        sample.setHostId(this.virtualCenter.getHostId());
        sample.setVmwarePerformance(perfCollection);

        ErdcRunResult results = super.getResults();
        results.setHostId(virtualCenter.getHostId());
        results.setDataSample(sample);
        return results;
    }

    /**
     * The order matters because each step reads what the previous one stored in perfCollection.
     * Compute resources are built from host system performances, datacenters from those compute
     * resource performances, and the Virtual Center from the datacenter performances.
     */
    private void calculateAggregateMetrics() {

        aggregateDataForComputeResources();
        aggregateDataForDatacenters();
        aggregateDataForVirtualCenter();
    }

    private void aggregateDataForComputeResources() {
        ComputeResourcePerformanceCalculator calc = new ComputeResourcePerformanceCalculator();
        calc.setHostSystemPerfs(this.perfCollection.getHostSystems());
        // Clusters and plain compute resources are fed to the same calculator, so their results
        // land in one collection.
        calc.addComputeResources(this.inventory.getLicensedObjects(Cluster.class));
        calc.addComputeResources(this.inventory.getLicensedObjects(ComputeResource.class));

        Collection<ComputeResourcePerformance> perfs = calc.getComputeResourcePerf();
        perfCollection.setComputeResourcePerformances(perfs);
    }

    private void aggregateDataForDatacenters() {
        DatacenterPerformanceCalculator calc = new DatacenterPerformanceCalculator();
        calc.setComputeResourcePerfs(this.perfCollection.getComputeResources());
        calc.addDatacenters(this.inventory.getLicensedObjects(Datacenter.class));

        Collection<DatacenterPerformance> datacenterPerfs = calc.getDatacenterPerfs(getSession());
        perfCollection.setDatacenterPerformances(datacenterPerfs);
    }

    private void aggregateDataForVirtualCenter() {
        VirtualCenterPerformanceCalculator perfCalculator = new VirtualCenterPerformanceCalculator();

        perfCalculator.setVirtualCenterId(virtualCenter.getHostId());
        perfCalculator.setDatacenterPerfs(perfCollection.getDatacenterPerformances());

        VirtualCenterPerformance vcPerformance = perfCalculator.getVirtualCenterPerformance(getSession());
        perfCollection.setVirtualCenterPerformance(vcPerformance);
    }

    /**
     * The communicator's version flag is set on the specs before the single property request.
     * Every returned ObjectContent is then routed through addPerformance.
     */
    private void retrieveVmwareMetrics() {
        PerformancePropertySpecs perfSpecs = new PerformancePropertySpecs();
        perfSpecs.setVersion4orHigher(communicator.isVersion4orHigher());

        ObjectContent[] objectContents = communicator.getPropertiesFor(perfSpecs);
        for (ObjectContent perfProperties : objectContents) {
            addPerformance(perfProperties);
        }
    }

    /**
     * Maps each returned object to its inventory entry and dispatches on its type. Objects that
     * are missing from the inventory or have no host id are dropped, and any type other than the
     * four checked here is ignored.
     */
    private void addPerformance(ObjectContent oc) {
        RetrievedProperties properties = RetrievedProperties.createFrom(oc.getPropSet());
        VmwareObject vmwareObject = inventory.getVmWareObject(oc.getObj());

        if (!canSaveMetrics(vmwareObject))
            return;

        if (vmwareObject instanceof VirtualMachine)
            addVirtualMachinePerformance((VirtualMachine) vmwareObject, properties);
        else if (vmwareObject instanceof HostSystem)
            addHostSystemPerformance((HostSystem) vmwareObject, properties);
        else if (vmwareObject instanceof ResourcePool)
            addResourcePoolPerformance((ResourcePool) vmwareObject, properties);
        else if (vmwareObject instanceof VirtualApp)
            addVirtualAppPerformance((VirtualApp) vmwareObject, properties);
    }

    /**
     * Each add method follows the same pattern: the entity id comes from the inventory object's
     * host id, the retrieved properties are combined with that object's configuration, and the
     * result is added to perfCollection.
     */
    private void addVirtualMachinePerformance(VirtualMachine vm, RetrievedProperties properties) {
        VirtualMachinePerformance perf = new VirtualMachinePerformance();

        perf.setEntityId(vm.getHostId());
        perf.setProperties(properties, vm.getConfiguration());

        perfCollection.addVirtualMachinePerformance(perf);
    }

    private void addHostSystemPerformance(HostSystem host, RetrievedProperties properties) {
        HostSystemPerformance perf = new HostSystemPerformance();

        perf.setEntityId(host.getHostId());
        perf.setProperties(properties, host.getConfiguration());

        perfCollection.addHostSystemPerformance(perf);
    }

    /**
     * Resource pools and virtual apps also get virtual machine counts; virtual machines and host
     * systems do not.
     */
    private void addResourcePoolPerformance(ResourcePool resPool, RetrievedProperties properties) {
        ResourcePoolPerformance perf = new ResourcePoolPerformance();

        perf.setEntityId(resPool.getHostId());
        perf.setProperties(properties, resPool.getConfiguration());
        fillVirtualMachineCounts(resPool, perf);

        perfCollection.addResourcePoolPerformance(perf);
    }

    private void addVirtualAppPerformance(VirtualApp vApp, RetrievedProperties properties) {
        VirtualAppPerformance perf = new VirtualAppPerformance();

        perf.setEntityId(vApp.getHostId());
        perf.setProperties(properties, vApp.getConfiguration());

        fillVirtualMachineCounts(vApp, perf);

        perfCollection.addVirtualAppPerformance(perf);
    }

    /**
     * Counts the virtual machine children returned by getAllChildrenOfOneType, and only power
     * state On counts as on. For example, 5 child VMs with 3 On and 2 in any other state give on =
     * 3 and total = 5; no children give 0 and 0.
     */
    private void fillVirtualMachineCounts(VmwareObject vmwareObject, VmwarePerformance perf) {
        Collection<VirtualMachine> vms = vmwareObject.getAllChildrenOfOneType(VirtualMachine.class);
        int poweredOn = 0;
        for (VirtualMachine virtualMachine : vms) {
            if (virtualMachine.getPowerState() == VirtualMachinePowerState.On)
                ++poweredOn;
        }
        perf.setVirtualMachinesOn(poweredOn);
        perf.setVirtualMachinesTotal(vms.size());

    }

    /**
     * A null object or a null host id leaves no entity id to store metrics under, so
     * addPerformance skips it.
     */
    private boolean canSaveMetrics(VmwareObject vmwareObject) {
        return vmwareObject != null && vmwareObject.getHostId() != null;
    }
}
