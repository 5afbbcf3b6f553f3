/*
 * Works inside the session passed to save, which it keeps in a field along with a parent finder
 * built from the host's virtual center inventory. Both are set before any row is written. The
 * host's sample and rows go first, then one sample per child VM, and each device row is stamped
 * with the id of the sample it belongs to.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

/**
 * Saves one host's advanced performance snapshot: a sample row for the host and for each child VM,
 * with the per-device rows (CPUs, NICs, disks, vCPUs) and the power usage hung off each sample's id.
 */
public class HostSystemAdvancedPerformanceSaver extends Saver {
	private HostSystemAdvancedPerformance performance;
	private Session session;
	/**
	 * Rebuilt on each save call and handed to every sample saver that createSample makes.
	 */
	private VmwareParentFinder parentFinder;

	@Override
	public void save(Session session) {
		// Kept in a field so the helper methods below all write through this same session.
		this.session = session;
		VirtualCenter virtualCenter = getVirtualCenter();

		// With no known virtual center there is no inventory to build a parent finder from, so
		// nothing is written.
		if (virtualCenter == null) {
			return;
		}
		VirtualCenterInventory inventory = virtualCenter.getInventory();
		parentFinder = new VmwareParentFinder(inventory);

		saveHostMetrics();
		saveVirtualMachinesMetrics();
	}

	private void saveHostMetrics() {
		VmwarePerformanceSample hostSample = createSample(performance.getHostSystem());
		// Power usage is a single object rather than a collection, so it goes straight to
		// saveChild; a null value writes no row.
		saveChild(hostSample, new VmwarePerformanceWattsTable(), performance.getPowerUsage());
		saveChildren(hostSample, new VmwarePerformanceHostCpuTable(), performance.getCpus());
		saveChildren(hostSample, new VmwarePerformanceHostNetworkTable(), performance.getNetworkInterfacePerformance());
		saveChildren(hostSample, new VmwarePerformanceHostDiskIoTable(), performance.getDiskIo());
		saveChildren(hostSample, new VmwarePerformanceHostDiskIoAdvancedTable(), performance.getAdvancedDiskIo());
	}

	private void saveVirtualMachinesMetrics() {
		Collection<VirtualMachineAdvancedPerformance> vmPerformances = performance.getChildrenVmPerformance();
		// When no VM data was gathered, only the host's own rows are written.
		if (vmPerformances == null) {
			return;
		}
		for (VirtualMachineAdvancedPerformance vmPerformance : vmPerformances) {
			VmwarePerformanceSample vmSample = createSample(vmPerformance.getVirtualMachine());
			saveChildren(vmSample, new VmwarePerformanceVirtualMachineVcpuTable(), vmPerformance.getvCpus());
			saveChildren(vmSample, new VmwarePerformanceVirtualMachineNetworkTable(), vmPerformance.getInterfaces());
			saveChildren(vmSample, new VmwarePerformanceVirtualMachineDiskIoTable(), vmPerformance.getDisks());
		}
	}

	/**
	 * Inserts a new sample row for the object and returns it. Its getSampleId is the key stamped
	 * on every device row saved under it.
	 */
	private VmwarePerformanceSample createSample(VmwareObject vmwareObject) {
		VmwarePerformanceSampleSaver saver = new VmwarePerformanceSampleSaver(parentFinder);
		saver.setCurrentVmwareObject(vmwareObject);
		return saver.save(session);
	}

	/**
	 * A group that was not gathered (null) writes no rows.
	 */
	private <T extends VmwarePerformanceSampleChild> void saveChildren(VmwarePerformanceSample sample, TableMetaData metaData, Collection<T> sampleChildren) {
		if (sampleChildren != null) {
			for (T sampleChild : sampleChildren) {
				saveChild(sample, metaData, sampleChild);
			}
		}
	}

	/**
	 * Sets the sample id before inserting so the row links to that sample. A null child writes
	 * nothing.
	 */
	private <T extends VmwarePerformanceSampleChild> void saveChild(VmwarePerformanceSample sample, TableMetaData metaData, T sampleChild) {
		if (sampleChild != null) {
			InsertOnlySaver<T> saver = new InsertOnlySaver<T>(metaData);
			sampleChild.setSampleId(sample.getSampleId());
			saver.save(sampleChild, session);
		}
	}

	/**
	 * Resolves the host's virtual center by its VMware id in the shared VirtualCenterCollection. A
	 * null result makes save write nothing.
	 */
	private VirtualCenter getVirtualCenter() {
		HostSystem hostSystem = performance.getHostSystem();
		Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
		return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
	}

	/**
	 * Must be called before save, which reads the host and all its data from this value.
	 */
	public void setPerformance(HostSystemAdvancedPerformance performance) {
		this.performance = performance;
	}
}
