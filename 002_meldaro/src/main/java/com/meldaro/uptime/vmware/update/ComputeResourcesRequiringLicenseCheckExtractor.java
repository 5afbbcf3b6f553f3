/*
 * Collects the compute resources that the license-check filter matches in the vCenter inventory
 * and returns them ordered by the host-count comparator. Each call to `extract` queries the
 * inventory again and builds a new set.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.filter.ComputeResourcesRequiringLicenseCheckFilter;

import java.util.Collection;
import java.util.TreeSet;

public class ComputeResourcesRequiringLicenseCheckExtractor
{
	private final VirtualCenterInventory inventory;

	public ComputeResourcesRequiringLicenseCheckExtractor(VirtualCenterInventory inventory)
	{
		this.inventory = inventory;
	}

	public Collection<ComputeResource> extract()
	{
		Collection<ComputeResource> allComputeResourcesRequiringLicenseCheck = addAllRequiringLicenseCheck();
		return orderByDescendingHostSystemCount(allComputeResourcesRequiringLicenseCheck);
	}

	// sorted set gives a deterministic order: most host systems first, then by display name
	private Collection<ComputeResource> orderByDescendingHostSystemCount(Collection<ComputeResource> allComputeResourcesRequiringLicenseCheck)
	{
		Collection<ComputeResource> orderedSet = new TreeSet<ComputeResource>(new ComputeResourceByHostSystemCountComparator());
		// `TreeSet` treats a comparison of 0 as a duplicate, so two resources with equal
		// unlicensed host counts and equal display names collapse into one entry.
		orderedSet.addAll(allComputeResourcesRequiringLicenseCheck);
		return orderedSet;
	}

	private Collection<ComputeResource> addAllRequiringLicenseCheck()
	{
		return inventory.getMatchingObjects(new ComputeResourcesRequiringLicenseCheckFilter());
	}
}
