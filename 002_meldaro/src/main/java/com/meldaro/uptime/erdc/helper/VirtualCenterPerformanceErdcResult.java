/*
 * Writes one collection run's VMware performance results for a single virtual center into the
 * database, after checking that the virtual center's entity row still exists. Resource pools are
 * written first, then each licensed compute resource, then per-datacenter and whole-virtual-center
 * aggregates built from the same compute-resource list. Each object gets a sample row whose id is
 * copied onto every child row (aggregate, memory, disk, network, CPU, power and so on) saved for
 * it. The session passed to saveResult is kept in a field that every helper uses, and
 * setPerformance and setVirtualCenter must be called before saveResult.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.ClusterPerformance;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformanceByVirtualCenter;
import com.meldaro.uptime.vmware.performance.DatacenterPerformanceCollection;
import com.meldaro.uptime.vmware.performance.PowerConsumption;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformance;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformanceCollection;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;
import com.meldaro.uptime.vmware.performance.VmwareDiskRate;
import com.meldaro.uptime.vmware.performance.VmwareNetworkRate;
import com.meldaro.uptime.vmware.performance.VmwareParentFinder;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceClusterTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDiskRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceEntitlement;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceEntitlementTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostPowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceLatestBasicSampleSaver;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemory;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceNetworkRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSample;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleSaver;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpu;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachinePowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWattsTable;

import java.util.Collection;

public class VirtualCenterPerformanceErdcResult extends ErdcRunResult {
    /**
     * Supplies the resource pool and compute resource data; it is dereferenced without a null
     * check once the existence check passes.
     */
    private VirtualCenterPerformance virtualCenterPerformance;
    /**
     * Set at the start of each saveResult call, so helpers write through the session of the call
     * in progress.
     */
    private Session session;
    /**
     * Used for the existence check, the inventory behind the parent finder, and the datacenter and
     * virtual center aggregates.
     */
    private VirtualCenter virtualCenter;

    /**
     * Passes both values straight to the superclass; the performance data and virtual center
     * arrive later through the setters.
     */
    public VirtualCenterPerformanceErdcResult(final ErdcTransientState erdcTransientState, final String warningMessage) {
        super(erdcTransientState, warningMessage);
    }

    @Override
    public boolean saveResult(final Session session) {
        // Must be stored before the existence check, since virtualCenterIsDeleted and every save
        // helper read the field.
        this.session = session;
        // When the entity row is gone, returns false before any row is written, so no partial
        // results are stored.
        if (virtualCenterIsDeleted()) {
            return false;
        }

        // Built once and shared by every sample saved in this call.
        final VmwareParentFinder parentFinder = getParentFinder();
        final Collection<ResourcePoolPerformance> resourcePools = virtualCenterPerformance.getResourcePoolPerformance();
        // A null collection skips resource pools entirely; the compute resource branch below still
        // runs.
        if (resourcePools != null) {
            saveResourcePools(parentFinder, resourcePools);
        }

        final Collection<ComputeResourcePerformance> computeResourcePerfs = virtualCenterPerformance.getComputeResourcePerformance();
        // All three passes read the same collection: individual resources first, then datacenter
        // and virtual center aggregates built from it.
        if (computeResourcePerfs != null) {
            saveSingleComputeResource(parentFinder, computeResourcePerfs);
            saveDatacenterPerformance(parentFinder, computeResourcePerfs);
            saveVirtualCenterPerformance(parentFinder, computeResourcePerfs);
        }
        return true;
    }

    private boolean virtualCenterIsDeleted() {
        // Looks up the virtual center's entity id in the entity_id column of the entity table; a
        // missing row counts as deleted.
        return !RowExistenceChecker.check(session, virtualCenter.getEntityId(), new TableColumn("entity", "entity_id"));
    }

    private void saveSingleComputeResource(final VmwareParentFinder parentFinder, final Collection<ComputeResourcePerformance> computeResourcePerfs) {
        for (final ComputeResourcePerformance computeResourcePerformance : computeResourcePerfs) {
            final VmwareObject vmwareObject = computeResourcePerformance.getVmwareObject();
            // Unlicensed objects get no sample or child rows at all; they are still handed to the
            // datacenter and virtual center aggregations, which perform no licence check here.
            if (!vmwareObject.isLicensed()) { continue;}

            // The sample row is saved first because its id is needed by every child row written
            // below.
            final VmwarePerformanceSample sample = saveSample(parentFinder, computeResourcePerformance.getVmwareObject());

            // Only cluster results carry the extra cluster-level row; other compute resources skip
            // it.
            if (hasClusterSpecificData(computeResourcePerformance)) {
                saveClusterSpecificData(computeResourcePerformance, sample);
            }

            savePerformance(sample, computeResourcePerformance);

            // The latest-sample pointer is updated after the child rows, so it names a sample
            // whose data is already written in this session.
            saveLatestSample(vmwareObject.getVmwareObjectId(), sample);
            final VmwarePerformanceEntitlement entitlement = computeResourcePerformance.getEntitlement();
            // Entitlement is saved here and for resource pools, but not for the aggregated
            // samples, since savePerformance does not include it.
            saveEntitlement(sample, entitlement);
        }
    }

    private void saveClusterSpecificData(final ComputeResourcePerformance computeResourcePerformance, final VmwarePerformanceSample sample) {
        // The cast holds because the caller checks instanceof ClusterPerformance first.
        final ClusterPerformance clusterPerformance = (ClusterPerformance) computeResourcePerformance;
        final Long clusterFailoverLevel = clusterPerformance.getClusterLevelPerformance().getFailover();
        // A cluster result with no failover level writes no cluster row, even if other
        // cluster-level values are set.
        if (clusterFailoverLevel != null) {
            saveChild(sample, new VmwarePerformanceClusterTable(), clusterPerformance.getClusterLevelPerformance());
        }
    }

    private boolean hasClusterSpecificData(final ComputeResourcePerformance computeResourcePerformance) {
        return computeResourcePerformance instanceof ClusterPerformance;
    }

    private void saveVirtualCenterPerformance(final VmwareParentFinder parentFinder, final Collection<ComputeResourcePerformance> computeResourcePerfs) {
        // Combines all compute resource results into per-virtual-center results, which are then
        // saved like any other compute resource.
        final VirtualCenterPerformanceCollection aggregator = new VirtualCenterPerformanceCollection(virtualCenter, parentFinder, computeResourcePerfs);
        final Collection<ComputeResourcePerformanceByVirtualCenter> vcPerformance = aggregator.getPerformances();
        saveAggregatedPerformance(parentFinder, vcPerformance);
    }

    private void saveDatacenterPerformance(final VmwareParentFinder parentFinder, final Collection<ComputeResourcePerformance> computeResourcePerfs) {
        // Every datacenter found under this virtual center is offered to the aggregation, together
        // with the full result list.
        final Collection<Datacenter> datacenter = virtualCenter.getDescendantsOfType(Datacenter.class);
        final DatacenterPerformanceCollection collection = new DatacenterPerformanceCollection(datacenter, parentFinder, computeResourcePerfs);
        saveAggregatedPerformance(parentFinder, collection.getPerformances());
    }

    /**
     * Aggregated samples also update the latest-sample pointer for their object, as per-resource
     * samples do. Resource pool samples do not.
     */
    private <T extends ComputeResourcePerformance> void saveAggregatedPerformance(final VmwareParentFinder parentFinder, final Collection<T> aggregatedPerformance) {
        // Unlike per-resource saving, the latest-sample pointer is written before the child rows
        // and no licence check is made.
        for (final T computeResourcePerformance : aggregatedPerformance) {
            final VmwarePerformanceSample sample = saveSample(parentFinder, computeResourcePerformance.getVmwareObject());
            saveLatestSample(computeResourcePerformance.getVmwareObject().getVmwareObjectId(), sample);
            savePerformance(sample, computeResourcePerformance);
        }
    }

    /**
     * Writes the common child rows for one compute resource result; each helper skips its row when
     * the value is null, through saveChild.
     */
    private void savePerformance(final VmwarePerformanceSample sample, final ComputeResourcePerformance computeResourcePerformance) {
        final VmwarePerformanceAggregate aggregate = computeResourcePerformance.getAggregate();
        saveAggregate(sample, aggregate);
        saveHostSystemPowerTally(sample, computeResourcePerformance);
        saveMemory(sample, computeResourcePerformance.getMemory());
        saveAdvancedMemory(sample, computeResourcePerformance.getAdvancedMemory());
        saveDiskRate(sample, computeResourcePerformance.getDiskRate());
        saveNetworkRate(sample, computeResourcePerformance.getNetworkRate());
        saveVmPowerTally(sample, computeResourcePerformance.getVmPowerStateTally());
        saveVmCpu(sample, computeResourcePerformance.getVmCpu());
        // Resolves to the PowerConsumption overload, which writes a watts row only when the
        // reading reports itself valid.
        saveVmPower(sample, computeResourcePerformance.getPowerUsage());
    }

    private void saveVmPower(
            final VmwarePerformanceSample sample,
            final PowerConsumption powerUsage) {
        // An invalid reading leaves the sample with no watts row rather than storing an unusable
        // value.
        if (powerUsage.isValid()) {
            saveChild(sample, new VmwarePerformanceWattsTable(), powerUsage);
        }
    }

    private void saveResourcePools(final VmwareParentFinder parentFinder, final Collection<ResourcePoolPerformance> resourcePools) {
        // Resource pool samples do not update the latest-sample pointer and have no host power
        // tally, disk, network or watts rows.
        for (final ResourcePoolPerformance performance : resourcePools) {
            final VmwareObject vmwareObject = performance.getVmwareObject();
            final VmwarePerformanceSample sample = saveSample(parentFinder, vmwareObject);
            saveAggregate(sample, performance.getAggregate());
            final VirtualMachinePowerStateTally vmPowerTally = performance.getVmPowerTally();
            // The argument's declared type is VirtualMachinePowerStateTally, so this resolves to
            // the overload below that writes a virtual machine power state row, the same table
            // saveVmPowerTally uses.
            saveVmPower(sample, vmPowerTally);
            saveEntitlement(sample, performance.getEntitlement());
            saveMemory(sample, performance.getMemory());
            saveAdvancedMemory(sample, performance.getAdvancedMemory());
            saveVmCpu(sample, performance.getCpu());
        }
    }

    /**
     * Used both for compute resources' virtual machine CPU data and for a resource pool's CPU
     * data, all in the same table.
     */
    private void saveVmCpu(final VmwarePerformanceSample sample, final VmwarePerformanceVirtualMachineCpu vmCpu) {
        saveChild(sample, new VmwarePerformanceVirtualMachineCpuTable(), vmCpu);
    }

    private void saveVmPowerTally(
            final VmwarePerformanceSample vmwarePerformanceSample,
            final VirtualMachinePowerStateTally virtualMachineDistribution) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceVirtualMachinePowerStateTable(),
                virtualMachineDistribution);
    }

    private void saveMemory(final VmwarePerformanceSample vmwarePerformanceSample, final VmwarePerformanceMemory vmwarePerformanceMemory) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceMemoryTable(), vmwarePerformanceMemory);
    }

    private void saveAdvancedMemory(final VmwarePerformanceSample sample, final VmwarePerformanceAdvancedMemory advancedMemory) {
        saveChild(sample, new VmwarePerformanceMemoryAdvancedTable(), advancedMemory);
    }

    private void saveDiskRate(final VmwarePerformanceSample vmwarePerformanceSample, final VmwareDiskRate vmwareDiskRate) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceDiskRateTable(), vmwareDiskRate);
    }

    private void saveNetworkRate(final VmwarePerformanceSample vmwarePerformanceSample, final VmwareNetworkRate vmwareNetworkRate) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceNetworkRateTable(), vmwareNetworkRate);
    }

    private void saveEntitlement(
            final VmwarePerformanceSample vmwarePerformanceSample,
            final VmwarePerformanceEntitlement vmwarePerformanceEntitlement) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceEntitlementTable(), vmwarePerformanceEntitlement);
    }

    /**
     * Overload chosen for VirtualMachinePowerStateTally arguments; it writes the same table as
     * saveVmPowerTally.
     */
    private void saveVmPower(
            final VmwarePerformanceSample vmwarePerformanceSample,
            final VirtualMachinePowerStateTally virtualMachineDistribution) {
        saveChild(vmwarePerformanceSample, new VmwarePerformanceVirtualMachinePowerStateTable(),
                virtualMachineDistribution);
    }

    private void saveHostSystemPowerTally(
            final VmwarePerformanceSample vmwarePerformanceSample,
            final ComputeResourcePerformance performance) {
        // The host power state tally is read from the result here rather than passed in, unlike
        // the other child helpers.
        final VmwarePerformanceHostPowerStateTable metadata = new VmwarePerformanceHostPowerStateTable();
        saveChild(vmwarePerformanceSample, metadata, performance.getHostPowerStateTally());
    }

    private void saveAggregate(final VmwarePerformanceSample vmwarePerformanceSample, final VmwarePerformanceAggregate aggregate) {
        final VmwarePerformanceAggregateTable metadata = new VmwarePerformanceAggregateTable();
        saveChild(vmwarePerformanceSample, metadata, aggregate);
    }

    /**
     * Common path for every child row: the table metadata picks the target table, and the child is
     * linked to its sample by id.
     */
    private <T extends VmwarePerformanceSampleChild> void saveChild(
            final VmwarePerformanceSample vmwarePerformanceSample, final TableMetaData metaData, final T sampleChild) {
        // A null child writes nothing, which is how optional measurements are skipped.
        if (sampleChild != null) {
            // A new insert-only saver is built per row; it only inserts, so the sample id must be
            // set on the child first.
            final InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
            // Overwrites any sample id already on the child, binding it to the sample just saved.
            sampleChild.setSampleId(vmwarePerformanceSample.getSampleId());
            saver.save(sampleChild, session);
        }
    }

    private VmwarePerformanceSample saveSample(final VmwareParentFinder parentFinder, final VmwareObject vmwareObject) {
        // A new saver per sample, sharing the parent finder built for this saveResult call.
        final VmwarePerformanceSampleSaver sampleSaver = new VmwarePerformanceSampleSaver(parentFinder);

        sampleSaver.setCurrentVmwareObject(vmwareObject);
        // The returned sample carries the id that saveChild and saveLatestSample copy onto other
        // rows.
        final VmwarePerformanceSample sample = sampleSaver.save(session);
        return sample;
    }

    /**
     * Records which sample is the newest for the given object, so both the sample id and the
     * object id must be set before save.
     */
    private void saveLatestSample(final Long vmwareObjectId, final VmwarePerformanceSample sample) {
        final VmwarePerformanceLatestBasicSampleSaver saver = new VmwarePerformanceLatestBasicSampleSaver();
        saver.setSampleId(sample.getSampleId());
        saver.setVmwareObjectId(vmwareObjectId);
        saver.save(session);
    }

    private VmwareParentFinder getParentFinder() {
        // The finder is built from the virtual center's inventory, so it covers only objects in
        // that inventory.
        final VirtualCenterInventory inventory = this.virtualCenter.getInventory();
        final VmwareParentFinder parentFinder = new VmwareParentFinder(inventory);
        return parentFinder;
    }

    /**
     * Must be called before saveResult; the performance data is read only during saving.
     */
    public void setPerformance(final VirtualCenterPerformance virtualCenterPerformance) {
        this.virtualCenterPerformance = virtualCenterPerformance;
    }

    /**
     * Must be called before saveResult, which uses this value first for the existence check.
     */
    public void setVirtualCenter(final VirtualCenter virtualCenter) {
        this.virtualCenter = virtualCenter;
    }


}
