/*
 * Checks getIndependentTableName against a map built by hand from each of the three sample parent
 * tables to its child tables. setUp fills the map through addExpectedRelationship. One test walks
 * every parent and child pair and expects the child to resolve to its parent. The other expects
 * each parent to resolve to null, meaning the parent has no parent of its own.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class SampleTimeInfoLookupTest extends TestCase {

	private SampleTimeInfoLookup lookup;
	/**
	 * Keyed by parent table name; each value lists that parent's child tables in the order they
	 * were added.
	 */
	private Map<String, Collection<String>> expectedRelations;

	@Override
	protected void setUp() throws Exception {
		// JUnit 3 calls setUp before each test method, so each test gets a fresh lookup and a
		// freshly built map.
		lookup = new SampleTimeInfoLookup();
		expectedRelations = new HashMap<String, Collection<String>>();
		addExpectedRelationship("performance_sample", "performance_aggregate");
		addExpectedRelationship("performance_sample", "performance_cpu");
		addExpectedRelationship("performance_sample", "performance_disk");
		addExpectedRelationship("performance_sample", "performance_disk_total");
		addExpectedRelationship("performance_sample", "performance_esx3_workload");
		addExpectedRelationship("performance_sample", "performance_fscap");
		addExpectedRelationship("performance_sample", "performance_lpar_workload");
		addExpectedRelationship("performance_sample", "performance_network");
		addExpectedRelationship("performance_sample", "performance_nrm");
		addExpectedRelationship("performance_sample", "performance_psinfo");
		addExpectedRelationship("performance_sample", "performance_vxvol");
		addExpectedRelationship("performance_sample", "performance_who");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_aggregate");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_cluster");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_datastore_usage");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_datastore_vm_usage");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_disk_rate");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_entitlement");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_host_cpu");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_host_disk_io");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_host_disk_io_adv");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_network_rate");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_cpu");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_disk_io");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_network");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_power_state");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_storage_usage");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_vm_vcpu");
		addExpectedRelationship("vmware_perf_sample", "vmware_perf_watts");
		addExpectedRelationship("net_device_perf_sample", "net_device_perf_port");
		addExpectedRelationship("net_device_perf_sample", "net_device_perf_ping");
	}

	/**
	 * For example, performance_cpu must give performance_sample and net_device_perf_ping must give
	 * net_device_perf_sample; the first mismatch ends the test.
	 */
	public void testParentTableForPerformanceChild() {
		Set<Map.Entry<String, Collection<String>>> entrySet = expectedRelations.entrySet();
		for (Map.Entry<String, Collection<String>> entry : entrySet) {
			String parentTable = entry.getKey();
			Collection<String> children = entry.getValue();
			for (String child : children) {

				String independentTable = lookup.getIndependentTableName(child);
				assertEquals(parentTable, independentTable);
			}
		}
	}

	public void testSampleTableItTopMost() {
		Set<String> parents = expectedRelations.keySet();
		for (String parent : parents) {
			// Null is expected because the lookup excludes each parent name from its own prefix
			// check.
			String independentTable = lookup.getIndependentTableName(parent);
			assertNull(independentTable);
		}
	}

	/**
	 * The second argument is added to the collection looked up under the first argument.
	 */
	private void addExpectedRelationship(String parent, String child) {
		Collection<String> children = expectedRelations.get(parent);
		// The list is created when the first child for a parent is added. Adding the same child
		// twice would store it twice, since an ArrayList keeps duplicates.
		if (children == null) {
			children = new ArrayList<String>();
			expectedRelations.put(parent, children);
		}
		children.add(child);
	}
}
