/*
 * Checks the inventory comparator with JUnit 3 tests that build VMware objects, tag each with the
 * managed object type mapped to its class, and assert that compare(second, first) is negative.
 * Single pairs cover type precedence, plain and case-only name differences and which name field
 * the comparator reads; a shuffled list checks the full type order.
 */
package com.meldaro.uptime.myinfrastructure.yui;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ManagedObjectTypeToClassMap;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class VirtualInfrastructureElementsComparatorTest extends TestCase {

	private VirtualInfrastructureElementsComparator comparator;
	private VmwareObject first;
	private VmwareObject second;
	
	@Override
	protected void setUp() throws Exception {
		comparator = new VirtualInfrastructureElementsComparator();
	}

	public void testVappBeforeVm() throws Exception {
		first = create(new VirtualMachine(), "name");
		second = create(new VirtualApp(), "name");
		assertSecondBeforeFirst();
	}

	public void testSortByName() {
		first = create(new VirtualApp(), "name2");
		second = create(new VirtualApp(), "name1");
		assertSecondBeforeFirst();
	}
	
	public void testSortByNameIgnoreCase() {
		first = create(new VirtualApp(), "Bobby");
		second = create(new VirtualApp(), "bobby");
		assertSecondBeforeFirst();
	}
	
	/**
	 * Type outranks name: "A" precedes "z", yet VirtualApp comes before VirtualMachine in the
	 * comparator's type list.
	 */
	public void testSortByNameAndType() {
		first = create(new VirtualMachine(), "A");
		second = create(new VirtualApp(), "z");
		assertSecondBeforeFirst();
	}
	
	/**
	 * Only types are compared afterwards, so names and shuffle order don't affect the result; the
	 * virtual center is expected first, which holds because a type missing from the comparator's
	 * list gets index -1.
	 */
	public void testFullSubtypeSorting() {
		List<VmwareObject> expectedOrdering = buildList();
		List<VmwareObject> unsorted = buildList();
		
		Collections.shuffle(unsorted);
		Collections.sort(unsorted, comparator);
		assertListsAreOrderedTheSame(expectedOrdering, unsorted);
	}

	public void testEntityDisplayNameUsedWhenAvailableForBoth() {
		// Only the third argument becomes the display name, which is what the comparator reads, so
		// "entity display 1" beats "entity display 2" whatever the vmware names say.
		first = create(new VirtualApp(), "vmware display 1", "entity display 2");
		second = create(new VirtualApp(), "vmware display 2", "entity display 1");
		assertSecondBeforeFirst();
		
	}
	
	public void testEntityDisplayNameUsedWhenAvailableOnlyForOne() {
		// The second object's "entity display 1" sorts before the first's "vmware display 1"
		// because 'e' precedes 'v'.
		first = create(new VirtualApp(), "vmware display 1");
		second = create(new VirtualApp(), "vmware display 2", "entity display 1");
		assertSecondBeforeFirst();
		
	}
	
	private void assertListsAreOrderedTheSame(
			List<VmwareObject> expectedOrdering, List<VmwareObject> unsorted) {
		assertEquals(expectedOrdering.size(), unsorted.size());
		for (int i = 0; i < expectedOrdering.size(); i++) {
			assertEquals(expectedOrdering.get(i).getMorType(), unsorted.get(i).getMorType());
		}
	}

	private List<VmwareObject> buildList() {
		List<VmwareObject> ordering = new ArrayList<VmwareObject>();
		
		ordering.add(create(new VirtualCenter(), "virtual center"));
		ordering.add(create(new Folder(), "folder"));
		ordering.add(create(new Datacenter(), "dc"));
		ordering.add(create(new Cluster(), "cluster"));
		ordering.add(create(new ComputeResource(), "compRes"));
		ordering.add(create(new HostSystem(), "cluster"));
		ordering.add(create(new ResourcePool(), "res Pool"));
		ordering.add(create(new VirtualApp(), "virtual App"));
		ordering.add(create(new VirtualMachine(), "virtual Machine"));
		
		return ordering;
	}

	/**
	 * With no separate display name, the given name fills both the display and the vmware name.
	 */
	private VmwareObject create(VmwareObject vmwareLeaf, String vmwareName) {
		setType(vmwareLeaf);
		vmwareLeaf.setDisplayName(vmwareName);
		vmwareLeaf.setVmwareName(vmwareName);
		return vmwareLeaf;
	}

	private VmwareObject create(VmwareObject vmwareLeaf, String vmwareName, String displayName) {
		setType(vmwareLeaf);
		vmwareLeaf.setDisplayName(displayName);
		vmwareLeaf.setVmwareName(vmwareName);
		return vmwareLeaf;
	}

	/**
	 * Picks the first enum value whose mapped class is exactly the object's runtime class; if none
	 * matches, the type is left unset.
	 */
	private void setType(VmwareObject vmwareObject) {
		for (ManagedObjectType type: ManagedObjectType.values()) {
			Class<? extends VmwareObject> klass = ManagedObjectTypeToClassMap.getAssociatedClass(type);
			if (klass.equals(vmwareObject.getClass())) {
				vmwareObject.setMorType(type);
				return;
			}
		}
	}

	/**
	 * Shared check for the pair tests: the second field must sort strictly before the first.
	 */
	private void assertSecondBeforeFirst() {
		assertTrue(comparator.compare(second, first) < 0);
	}
}
