/*
 * Persists one host's collected performance snapshot, together with a snapshot for each of its
 * child virtual machines. setPerformance must be called before save, because save reads the host
 * from it to look up the virtual center. save first resolves the virtual center and builds a
 * parent finder from its inventory, which every sample creation uses. For the host and then for
 * each VM, a sample row is created, its id is recorded as that object's latest sample, and each
 * metric object is stamped with that id and inserted. Finally, any legacy data sample is saved
 * under the instance id from setInstanceId.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

public class HostSystemPerformanceSaver extends Saver {
	private HostSystemPerformance performance;
	/**
	 * Kept from save so that every helper can write through the same session without passing it
	 * along.
	 */
	private Session session;
	private Long instanceId;
	/**
	 * Rebuilt on each save from the current virtual center's inventory; createSample needs it, so
	 * it must be set before any sample is created.
	 */
	private VmwareParentFinder parentFinder;

	@Override
	public void save(Session session) {
		this.session = session;
		VirtualCenter virtualCenter = getVirtualCenter();

		// When the host's virtual center is not known, nothing is written, including the legacy
		// performance.
		if (virtualCenter == null) {
			return;
		}

		parentFinder = getParentFinder(virtualCenter);

		saveHostMetrics();
		saveVirtualMachinesMetrics();

		saveLegacyPerformance();
	}

	private void saveHostMetrics() {
		HostSystem hostSystem = performance.getHostSystem();
		VmwarePerformanceSample hostSample = createSample(hostSystem);
		// Every child metric row below is keyed to the sample id created here, so this sample must
		// exist before any of them is saved.
		saveLatestSample(hostSystem, hostSample);
		saveAggregate(hostSample, performance.getAggregate());

		savePowerStateCounts(hostSample);
		saveMemory(hostSample, performance.getMemory());
		saveAdvancedMemory(hostSample, performance.getAdvancedMemory());
		saveDiskRate(hostSample, performance.getDiskRate());
		saveNetworkRate(hostSample, performance.getNetworkRate());
		// The averaged VM CPU is written to the same table as per-VM CPU, but under the host's
		// sample id.
		saveVmCpuAverages(hostSample, performance.getAveragedVmCpu());
	}

	private void saveVirtualMachinesMetrics() {
		Collection<VirtualMachinePerformance> vmPerformances = performance.getChildrenVmPerformance();
		for (VirtualMachinePerformance vmPerformance : vmPerformances) {
			VirtualMachine vm = vmPerformance.getVirtualMachine();
			VmwarePerformanceSample vmSample = createSample(vm);
			saveLatestSample(vm, vmSample);
			saveAggregate(vmSample, vmPerformance.getAggregate());

			// A VM's own power state tally goes into the same table that the host uses for its
			// aggregated VM tally.
			saveVmPowerState(vmSample, vmPerformance.getPowerStateCount());
			saveMemory(vmSample, vmPerformance.getMemory());
			saveAdvancedMemory(vmSample, vmPerformance.getAdvancedMemory());
			saveCpu(vmSample, vmPerformance.getCpu());
			saveEntitlement(vmPerformance, vmSample);
			saveDiskRate(vmPerformance, vmSample);
			saveNetworkRate(vmPerformance, vmSample);
		}
	}

	/**
	 * Points the object's latest-sample record at the sample id just created.
	 */
	private void saveLatestSample(VmwareObject vmwareObject, VmwarePerformanceSample vmSample) {
		VmwarePerformanceLatestBasicSampleSaver saver = new VmwarePerformanceLatestBasicSampleSaver();
		saver.setVmwareObjectId(vmwareObject.getVmwareObjectId());
		saver.setSampleId(vmSample.getSampleId());
		saver.save(session);
	}

	private void saveLegacyPerformance() {
		DataSample legacyPerformance = performance.getLegacyPerformance();
		if (legacyPerformance != null) {
			DataSampleSaver dataSampleSaver = new DataSampleSaver();
			// The instance id overwrites whatever the legacy sample carried and is null if
			// setInstanceId was never called.
			legacyPerformance.setInstanceId(instanceId);
			dataSampleSaver.setSample(legacyPerformance);
			dataSampleSaver.save(session);
		}
	}

	private void saveEntitlement(VirtualMachinePerformance vmPerformance, VmwarePerformanceSample vmSample) {
		saveChild(vmSample, new VmwarePerformanceEntitlementTable(), vmPerformance.getEntitlement());
	}

	private void saveCpu(VmwarePerformanceSample sample, VmwarePerformanceVirtualMachineCpu cpu) {
		saveChild(sample, new VmwarePerformanceVirtualMachineCpuTable(), cpu);
	}

	private void saveVmPowerState(VmwarePerformanceSample sample, VirtualMachinePowerStateTally vmPowerStateCount) {
		saveChild(sample, new VmwarePerformanceVirtualMachinePowerStateTable(), vmPowerStateCount);
	}

	private void saveAggregate(VmwarePerformanceSample sample, VmwarePerformanceAggregate aggregate) {
		saveChild(sample, new VmwarePerformanceAggregateTable(), aggregate);
	}

	private void saveDiskRate(VirtualMachinePerformance vmPerformance, VmwarePerformanceSample vmSample) {
		saveChild(vmSample, new VmwarePerformanceDiskRateTable(), vmPerformance.getDiskRate());
	}

	private void saveNetworkRate(VirtualMachinePerformance vmPerformance, VmwarePerformanceSample vmSample) {
		saveChild(vmSample, new VmwarePerformanceNetworkRateTable(), vmPerformance.getNetworkRate());
	}

	/**
	 * Writes two power-state rows for the host: its own host power-state counts, and a tally built
	 * fresh from each child VM's power state.
	 */
	private void savePowerStateCounts(VmwarePerformanceSample hostSample) {
		TableMetaData metaData = new VmwarePerformanceHostPowerStateTable();
		saveChild(hostSample, metaData, performance.getPowerStateCounts());

		Collection<VirtualMachinePerformance> childrenVmPerformance = performance.getChildrenVmPerformance();
		VirtualMachinePowerStateTally aggregatedPowerTally = new VirtualMachinePowerStateTally();
		for (VirtualMachinePerformance virtualMachinePerformance : childrenVmPerformance) {
			aggregatedPowerTally.addState(virtualMachinePerformance.getPowerState());
		}
		saveVmPowerState(hostSample, aggregatedPowerTally);
	}

	private void saveVmCpuAverages(VmwarePerformanceSample hostSample, VmwarePerformanceVirtualMachineCpu averagedVmCpu) {
		saveCpu(hostSample, averagedVmCpu);
	}

	private void saveMemory(VmwarePerformanceSample sample, VmwarePerformanceMemory memory) {
		saveChild(sample, new VmwarePerformanceMemoryTable(), memory);
	}
	
	private void saveAdvancedMemory(VmwarePerformanceSample hostSample, VmwarePerformanceAdvancedMemory advancedMemory) {
		saveChild(hostSample, new VmwarePerformanceMemoryAdvancedTable(), advancedMemory);
	}
	
	private void saveDiskRate(VmwarePerformanceSample hostSample, VmwareDiskRate diskRate) {
		saveChild(hostSample, new VmwarePerformanceDiskRateTable(), diskRate);
	}
	
	private void saveNetworkRate(VmwarePerformanceSample hostSample, VmwareNetworkRate networkRate) {
		saveChild(hostSample, new VmwarePerformanceNetworkRateTable(), networkRate);
	}

	/**
	 * The returned sample carries the generated id that saveLatestSample and saveChild read.
	 */
	private VmwarePerformanceSample createSample(VmwareObject vmwareObject) {
		VmwarePerformanceSampleSaver saver = new VmwarePerformanceSampleSaver(parentFinder);
		saver.setCurrentVmwareObject(vmwareObject);
		return saver.save(session);
	}

	/**
	 * A null child is skipped, so a missing metric simply produces no row. Otherwise the child's
	 * sample id is overwritten with this sample's id before the insert, which ties the row to the
	 * sample.
	 */
	private <T extends VmwarePerformanceSampleChild> void saveChild(VmwarePerformanceSample sample, TableMetaData metaData, T sampleChild) {
		if (sampleChild != null) {
			InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
			sampleChild.setSampleId(sample.getSampleId());
			saver.save(sampleChild, session);
		}
	}

	private VmwareParentFinder getParentFinder(VirtualCenter virtualCenter) {
		VirtualCenterInventory inventory = virtualCenter.getInventory();
		return new VmwareParentFinder(inventory);
	}

	/**
	 * Looks up the virtual center in the shared collection by the host's virtual center id; a null
	 * result makes save return early.
	 */
	private VirtualCenter getVirtualCenter() {
		HostSystem hostSystem = performance.getHostSystem();
		Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
		return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
	}

	public void setPerformance(HostSystemPerformance hostsystemPerformance) {
		this.performance = hostsystemPerformance;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

}
