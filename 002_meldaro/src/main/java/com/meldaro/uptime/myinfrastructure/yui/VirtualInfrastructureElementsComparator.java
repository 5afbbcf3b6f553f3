/*
 * Orders VMware inventory objects for display: objects of different managed object types follow
 * the fixed type list built once into a static field, and objects of one type sort by display
 * name, ignoring case.
 */
package com.meldaro.uptime.myinfrastructure.yui;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VirtualInfrastructureElementsComparator implements Comparator<VmwareObject> {
	
	private static List<ManagedObjectType> ordering = setupOrdering();
	
	@Override
	public int compare(VmwareObject o1, VmwareObject o2) {
		if (sameTypes(o1, o2)) {
			if (o1.getDisplayName().equalsIgnoreCase(o2.getDisplayName())) {
				// Names equal apart from case fall back to a case-sensitive comparison with the
				// arguments swapped, so "bobby" sorts ahead of "Bobby".
				return o2.getDisplayName().compareTo(o1.getDisplayName());
			} else {
				return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
			}
		} else {
			// A type absent from the list gets index -1 and so sorts ahead of Folder.
			Integer ordering1 = ordering.indexOf(o1.getMorType());
			Integer ordering2 = ordering.indexOf(o2.getMorType());
			return ordering1.compareTo(ordering2);
		}
	}

	private boolean sameTypes(VmwareObject o1, VmwareObject o2) {
		return o1.getMorType() == o2.getMorType();
	}

	private static List<ManagedObjectType> setupOrdering() {
		List<ManagedObjectType> ordering = new ArrayList<ManagedObjectType>();
		ordering.add(ManagedObjectType.Folder);
		ordering.add(ManagedObjectType.Datacenter);
		ordering.add(ManagedObjectType.ClusterComputeResource);
		ordering.add(ManagedObjectType.ComputeResource);
		ordering.add(ManagedObjectType.HostSystem);
		ordering.add(ManagedObjectType.ResourcePool);
		ordering.add(ManagedObjectType.VirtualApp);
		ordering.add(ManagedObjectType.VirtualMachine);
		return ordering;
	}

}
