/*
 * Turns raw per-instance ESX metrics for a datastore into usage entries, one per virtual machine.
 * Each device instance name is parsed as a number and turned into a VirtualMachine reference whose
 * value is "vm-" plus that number, which is then looked up in the inventory. Only instances that
 * parse and match a known machine produce an entry, and the entry carries the machine's object id
 * and its DiskUsed value.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.vmware.vim25.ManagedObjectReference;

public class DatastoreByVirtualMachineUsagePopulator extends DatastorePopulator {

	private final VirtualCenterInventory inventory;

	public DatastoreByVirtualMachineUsagePopulator(VirtualCenterInventory inventory) {
		this.inventory = inventory;
	}

	@Override
	public void populate(DatastorePerformance result, EsxDeviceInstanceCollection rawMetrics) {
		for (EsxDeviceInstance instance : rawMetrics) {
			VirtualMachine vmInInventory = getMatchingVirtualMachingId(instance);
			// Instances that match no machine are skipped silently, so the result can hold fewer
			// entries than the raw collection.
			if (vmInInventory != null) {
				DatastoreByVirtualMachineUsage vmUsage = getVirtualMachineUsageOnDatastore(instance, vmInInventory);
				result.addVirtualMachineUsage(vmUsage);
			}
		}
	}

	private DatastoreByVirtualMachineUsage getVirtualMachineUsageOnDatastore(EsxDeviceInstance instance,
			VirtualMachine vm) {
		Long usageValue = getMetricValue(instance, new DiskUsed());
		DatastoreByVirtualMachineUsage vmUsage = new DatastoreByVirtualMachineUsage();
		vmUsage.setVirtualMachineId(vm.getVmwareObjectId());
		vmUsage.setUsage(usageValue);
		return vmUsage;
	}

	private Long getVirtualMachineIdentifier(EsxDeviceInstance instance) {
		try {
			String instanceName = instance.getName();
			// For example "225" gives 225, while "non-numeric" throws NumberFormatException and
			// gives null.
			return Long.parseLong(instanceName);
			
		} catch (NumberFormatException n) {
			return null;
		}
	}

	/**
	 * @return the corresponding virtual machine in inventory if found,
	 * 			null otherwise.
	 */
	private VirtualMachine getMatchingVirtualMachingId(EsxDeviceInstance instance) {
		Long vmIdentifier = getVirtualMachineIdentifier(instance);
		if (vmIdentifier == null) {
			return null;
		}

		ManagedObjectReference matchingMor = getVirtualMachineMor(vmIdentifier);
		// The cast assumes that whatever the inventory holds under a VirtualMachine reference is a
		// VirtualMachine.
		return (VirtualMachine) inventory.getVmWareObject(matchingMor);
	}

	private ManagedObjectReference getVirtualMachineMor(Long identifier) {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.setType(ManagedObjectType.VirtualMachine.toString());
		// The number is rebuilt from the parsed Long, so instance "225" becomes "vm-225" but "007"
		// becomes "vm-7".
		mor.set_value("vm-" + identifier.toString());
		return mor;
	}
}
