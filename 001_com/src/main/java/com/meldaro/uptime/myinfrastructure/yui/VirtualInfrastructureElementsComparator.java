/*
 * Orders VMware inventory objects first by a fixed rank of subtype ids, then by display name.
 */
package com.meldaro.uptime.myinfrastructure.yui;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VirtualInfrastructureElementsComparator implements Comparator<UptimeHost> {
	/**
	 * A subtype's rank is its index in this list; a lower index sorts earlier.
	 */
	private List<Long> ordering;
	
	public VirtualInfrastructureElementsComparator() {
		ordering = setupOrdering();
	}

	@Override
	public int compare(UptimeHost o1, UptimeHost o2) {
		// Names are compared without case. Names equal apart from case fall back to a reversed
		// case-sensitive compare, so "bobby" sorts before "Bobby".
		if (o1.getHostSubtypeId() == o2.getHostSubtypeId()) {
			if (o1.getDisplayName().equalsIgnoreCase(o2.getDisplayName())) {
				return o2.getDisplayName().compareTo(o1.getDisplayName());
			} else {
				return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
			}
		}
		// indexOf returns -1 for a subtype that is not listed, so such objects sort before every
		// listed one. For example, subtype 20 (index 6) comes before 18 (index 7).
		Integer ordering1 = ordering.indexOf(new Long(o1.getHostSubtypeId()));
        Integer ordering2 = ordering.indexOf(new Long(o2.getHostSubtypeId()));
        return ordering1.compareTo(ordering2);
	}
	
	private List<Long> setupOrdering() {
		List<Long> ordering = new ArrayList<Long>();
		ordering.add(13L); // VmwareVirtualCenterSubType
		ordering.add(21L); // VmwareFolderSubType
		ordering.add(14L); // VmwareDataCenterSubType
        ordering.add(16L); // VmwareClusterSubType
        ordering.add(17L); // VmwareComputeResourceSubType
        ordering.add(19L); // VmwareResourcePoolSubType
        ordering.add(20L); // VmwareVirtualAppSubType
        ordering.add(18L); // VmwareVirtualMachineSubType
		
		return ordering;
	}
}
