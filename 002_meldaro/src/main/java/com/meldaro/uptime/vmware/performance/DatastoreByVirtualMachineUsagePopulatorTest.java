/*
 * Exercises DatastoreByVirtualMachineUsagePopulator against an inventory built fresh in setUp from
 * an empty VirtualCenter. Each test registers virtual machines whose reference value is "vm-" plus
 * an instance name, and adds a DiskUsed metric under that same name. It then runs the populator
 * into the shared DatastorePerformance and checks both the number of usages and each machine's
 * usage, found by object id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

import junit.framework.TestCase;

public class DatastoreByVirtualMachineUsagePopulatorTest extends TestCase {
	
	private DatastoreByVirtualMachineUsagePopulator populator;
	private VirtualCenterInventory inventory;
	
	/**
	 * JUnit 3 creates a new test instance for each test method, so each test starts with an empty
	 * performance and device collection.
	 */
	private final DatastorePerformance performance = new DatastorePerformance();
	private final EsxDeviceInstanceCollection deviceCollection = new EsxDeviceInstanceCollection();

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		inventory = new VirtualCenterInventory(new VirtualCenter());
		populator = new DatastoreByVirtualMachineUsagePopulator(inventory);
	}

	/**
	 * With no device instances at all, no usage entries are produced.
	 */
	public void testNoVirtualMachineMetrics() {
		populate();
		
		assertSize(0);
	}

	/**
	 * The machine is in the inventory as "vm-non-numeric", but the name does not parse as a
	 * number, so the populator never looks it up and no entry results.
	 */
	public void testInvalidVirtualMachineIdentifierIgnored() {
		String instanceIdentifier = "non-numeric";
		addVirtualMachine(instanceIdentifier, id(1L));

		long usage = 23551L;
		addDiskUsedMetric(instanceIdentifier, usage);

		populate();

		assertSize(0);
	}

	/**
	 * "225" parses to 225 and rebuilds "vm-225", which matches the registered reference, so the
	 * entry carries usage 23551.
	 */
	public void testSingleVirtualMachineUsage() {
		String instanceIdentifier = "225";
		VirtualMachine vm = addVirtualMachine(instanceIdentifier, id(1L));

		long usage = 23551L;
		addDiskUsedMetric(instanceIdentifier, usage);

		populate();

		assertSize(1);
		assertVirtualMachineUsagePopulated(vm, usage);
	}

	/**
	 * Both usages are equal, so each check tells the entries apart only by object ids 1 and 2.
	 */
	public void testMultipleVirtualMachineUsages() {
		String instanceIdentifier1 = "1";
		VirtualMachine vm1 = addVirtualMachine(instanceIdentifier1, id(1L));
		long usage1 = 23551L;
		addDiskUsedMetric(instanceIdentifier1, usage1);

		String instanceIdentifier2 = "2";
		VirtualMachine vm2 = addVirtualMachine(instanceIdentifier2, id(2L));
		long usage2 = 23551L;
		addDiskUsedMetric(instanceIdentifier2, usage2);

		populate();

		assertSize(2);
		assertVirtualMachineUsagePopulated(vm1, usage1);
		assertVirtualMachineUsagePopulated(vm2, usage2);
	}

	private VirtualMachine addVirtualMachine(String instanceIdentifier, Long id) {
		VirtualMachine vm = getVirtualMachine(instanceIdentifier, id);
		inventory.addToInventory(vm);
		return vm;
	}

	/**
	 * Boxes a long literal into the Long that setVmwareObjectId takes.
	 */
	private Long id(long id) {
		return id;
	}

	private VirtualMachine getVirtualMachine(String instanceIdentifier, Long id) {
		ManagedObjectReference mor = getManagedObjectReference(instanceIdentifier);

		VirtualMachine vm = new VirtualMachine();
		vm.setVmwareObjectId(id);
		vm.setManagedObjectReference(mor);
		return vm;
	}

	private ManagedObjectReference getManagedObjectReference(String instanceIdentifier) {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.setType(ManagedObjectType.VirtualMachine.toString());
		mor.set_value("vm-" + instanceIdentifier);
		return mor;
	}

	private EsxDataMetric addDiskUsedMetric(String instanceIdentifier, long value) {
		EsxDataMetric metric = new DiskUsed();
		metric.addValue(value);
		deviceCollection.add(instanceIdentifier, metric);
		return metric;
	}

	private void assertVirtualMachineUsagePopulated(VirtualMachine vm, Long expected) {
		DatastoreByVirtualMachineUsage vmUsage = getVirtualMachineUsage(vm);
		assertEquals(expected, vmUsage.getUsage());
	}

	/**
	 * Returns null when no usage carries the target machine's object id.
	 */
	private DatastoreByVirtualMachineUsage getVirtualMachineUsage(VirtualMachine targetVm) {
		Collection<DatastoreByVirtualMachineUsage> usages = performance.getVirtualMachineUsages();
		for (DatastoreByVirtualMachineUsage vmUsage : usages) {
			if (targetVm.getVmwareObjectId().equals(vmUsage.getVirtualMachineId())) {
				return vmUsage;
			}
		}
		return null;
	}

	private void assertSize(int expected) {
		Collection<DatastoreByVirtualMachineUsage> usages = performance.getVirtualMachineUsages();
		assertEquals(expected, usages.size());
	}

	private void populate() {
		populator.populate(performance, deviceCollection);
	}
}
