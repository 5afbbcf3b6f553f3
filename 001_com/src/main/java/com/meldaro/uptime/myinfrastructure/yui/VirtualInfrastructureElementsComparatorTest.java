/*
 * JUnit 3 tests for VirtualInfrastructureElementsComparator: pairwise checks of subtype rank, name
 * order and case handling, plus a full sort of a shuffled list. setUp gives each test a fresh
 * comparator and two blank hosts.
 */
package com.meldaro.uptime.myinfrastructure.yui;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareClusterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareComputeResourceSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareDataCenterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareFolderSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareResourcePoolSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualAppSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualCenterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualMachineSubType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class VirtualInfrastructureElementsComparatorTest extends TestCase {
	
	private VirtualInfrastructureElementsComparator comparator;
	private UptimeHost first;
	private UptimeHost second;
	
	@Override
	protected void setUp() throws Exception {
		comparator = new VirtualInfrastructureElementsComparator();
		first = new UptimeHost();
		second = new UptimeHost();
	}

	/**
	 * Subtype 20 ranks above 18 in the comparator's list, so second must come first.
	 */
	public void testVappBeforeVm() {
		first.setHostSubtypeId(18);
		second.setHostSubtypeId(20);
		
		assertSecondBeforeFirst();
	}
	
	/**
	 * With equal subtypes the name decides: "name1" comes before "name2".
	 */
	public void testSortByName() {
		first.setHostSubtypeId(20);
		second.setHostSubtypeId(20);
		first.setDisplayName("name2");
		second.setDisplayName("name1");
		
		assertSecondBeforeFirst();
	}
	
	/**
	 * The names are equal ignoring case, so the tie-break decides and puts lowercase "bobby"
	 * first.
	 */
	public void testSortByNameIgnoreCase() {
		first.setHostSubtypeId(20);
		second.setHostSubtypeId(20);
		first.setDisplayName("Bobby");
		second.setDisplayName("bobby");
		
		assertSecondBeforeFirst();
	}
	
	/**
	 * Subtype outranks name: by name "A" would lead, but rank puts the subtype-20 host "z" first.
	 */
	public void testSortByNameAndSubtype() {
		first.setDisplayName("A");
		first.setHostSubtypeId(18);
		second.setDisplayName("z");
		second.setHostSubtypeId(20);
		
		assertSecondBeforeFirst();
	}
	
	/**
	 * Shuffling gives a random starting order, so this passes only if every start sorts back to
	 * the comparator's rank order. Only subtype ids are compared.
	 */
	public void testFullSubtypeSorting() {
		List<UptimeHost> expectedOrdering = buildList();
		List<UptimeHost> unsorted = buildList();
		Collections.shuffle(unsorted);
		
		Collections.sort(unsorted, comparator);
		
		assertListsAreSame(expectedOrdering, unsorted);
	}

	private void assertListsAreSame(List<UptimeHost> expectedOrdering, List<UptimeHost> unsorted) {
		assertEquals(expectedOrdering.size(), unsorted.size());
		for (int i = 0; i < expectedOrdering.size(); i++) {
			assertEquals(expectedOrdering.get(i).getHostSubtypeId(), unsorted.get(i).getHostSubtypeId());
		}
	}

	/**
	 * Each subtype class is added once, in the same order as the comparator's rank list.
	 */
	private List<UptimeHost> buildList() {
		List<UptimeHost> ordering = new ArrayList<UptimeHost>();
		ordering.add(host(new VmwareVirtualCenterSubType()));
        ordering.add(host(new VmwareFolderSubType()));
        ordering.add(host(new VmwareDataCenterSubType()));
        ordering.add(host(new VmwareClusterSubType()));
        ordering.add(host(new VmwareComputeResourceSubType()));
        ordering.add(host(new VmwareResourcePoolSubType()));
        ordering.add(host(new VmwareVirtualAppSubType()));
        ordering.add(host(new VmwareVirtualMachineSubType()));
		
		return ordering;
	}

	/**
	 * The subtype's Long id is narrowed to int because that is what setHostSubtypeId accepts.
	 */
	private UptimeHost host(EntitySubType subtype) {
		UptimeHost host = new UptimeHost();
		host.setHostSubtypeId((int) subtype.getId().longValue());
		return host;
	}
	
	

	/**
	 * A negative result from compare(second, first) means second sorts before first.
	 */
	private void assertSecondBeforeFirst() {
		assertTrue(comparator.compare(second, first) < 0);
	}
	
}
