/*
 * Used as the ordering of `TreeSet`s over compute resources. Two resources with equal unlicensed
 * counts and equal display names compare as 0, so a `TreeSet` keeps only the first one added.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ComputeResource;

import java.util.Comparator;

/**
 * Orders compute resources by descending unlicensed host system count,
 * then by display name.
 */
public class ComputeResourceByHostSystemCountComparator implements Comparator<ComputeResource>
{
	@Override
	public int compare(ComputeResource computeResource1, ComputeResource computeResource2)
	{
		int hostSystemCountComparison = compareHostSystemCount(computeResource1, computeResource2);

		if (hostSystemCountComparison != 0) return hostSystemCountComparison;

		return compareDisplayNames(computeResource1, computeResource2);
	}

	private int compareHostSystemCount(ComputeResource computeResource1, ComputeResource computeResource2)
	{
		// intentionally inverted comparison
		Integer hostSystemCount1 = computeResource1.getUnlicensedHostSystemCount();
		Integer hostSystemCount2 = computeResource2.getUnlicensedHostSystemCount();

		// The comparison is negated to sort in descending order. For counts 5 and 3,
		// `5.compareTo(3)` is 1, negated to -1, so the resource with 5 sorts first.
		return -hostSystemCount1.compareTo(hostSystemCount2);
	}

	private int compareDisplayNames(ComputeResource computeResource1, ComputeResource computeResource2)
	{
		String displayName1 = computeResource1.getDisplayName();
		String displayName2 = computeResource2.getDisplayName();

		// `String.compareTo` throws `NullPointerException` when the first display name is null, or
		// when the second is null and the first is not. This is reached only when the host counts
		// tie.
		return displayName1.compareTo(displayName2);
	}
}
