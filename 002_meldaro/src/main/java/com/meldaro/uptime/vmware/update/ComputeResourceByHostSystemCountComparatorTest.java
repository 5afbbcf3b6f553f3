/*
 * JUnit 3 tests that add clusters and plain compute resources with fixed unlicensed host counts to
 * a `TreeSet` ordered by the comparator, then check the iteration order. The helpers override
 * `getUnlicensedHostSystemCount` in anonymous subclasses and add each resource to the shared
 * `orderedResult` field. JUnit 3 creates a new `TestCase` instance per test method, so each test
 * starts with an empty set.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;

import java.util.Collection;
import java.util.TreeSet;

import junit.framework.TestCase;

public class ComputeResourceByHostSystemCountComparatorTest extends TestCase
{
	private final Collection<ComputeResource> orderedResult = new TreeSet<ComputeResource>(new ComputeResourceByHostSystemCountComparator());

	public void testOrderedByDescendingHostSystemCount()
	{
		ComputeResource bigCluster = addCluster("big", hostCount(4));
		ComputeResource middleCluster = addCluster("middle", hostCount(3));
		ComputeResource computeResource = addComputeResource("smallest");
		ComputeResource biggestCluster = addCluster("biggest", hostCount(5));
		ComputeResource smallCluster = addCluster("small", hostCount(2));

		// The plain compute resource reports 1 host, so it sorts after the cluster with 2.
		assertExistsInOrder(biggestCluster, bigCluster, middleCluster, smallCluster, computeResource);
	}

	public void testOrderedByDescendingHostSystemCountAndThenDisplayName()
	{
		ComputeResource middleB = addCluster("middle B", hostCount(3));
		ComputeResource smallest = addComputeResource("smallest");
		ComputeResource biggest = addCluster("biggest", hostCount(4));
		ComputeResource middleA = addCluster("middle A", hostCount(4));

		// Biggest and middle A both report 4, so display names break the tie, and "biggest" comes
		// before "middle A" because 'b' < 'm'. Middle B with 3 follows, then smallest with 1.
		assertExistsInOrder(biggest, middleA, middleB, smallest);
	}

	private void assertExistsInOrder(ComputeResource... expectedComputeResourcesInOrder)
	{
		int index = 0;

		for (ComputeResource resultingComputeResource : orderedResult)
		{
			ComputeResource expectedComputeResource = expectedComputeResourcesInOrder[index];

			// Compares by identity. The loop is driven by the result set, so an expected array
			// shorter than the set throws `ArrayIndexOutOfBoundsException`.
			if (expectedComputeResource != resultingComputeResource)
				fail("Ordering failed. Expected (" + expectedComputeResource.getDisplayName() + ") but received (" + resultingComputeResource.getDisplayName() + ")");

			index++;
		}
	}

	private ComputeResource addCluster(String displayName, final int hostCount)
	{
		Cluster cluster = new Cluster()
		{
			@Override
			public int getUnlicensedHostSystemCount()
			{
				return hostCount;
			}
		};

		cluster.setVmwareName(displayName);
		cluster.setDisplayName(displayName);
		orderedResult.add(cluster);

		return cluster;
	}

	private ComputeResource addComputeResource(String displayName)
	{
		ComputeResource computeResource = new ComputeResource()
		{
			@Override
			public int getUnlicensedHostSystemCount()
			{
				return 1;
			}
		};

		// Only the VMware name is set. Each test gives this resource the unique count 1, so the
		// comparator never reaches the display-name comparison for it.
		computeResource.setVmwareName(displayName);
		orderedResult.add(computeResource);

		return computeResource;
	}

	private int hostCount(int hostCount)
	{
		// Returns its argument unchanged.
		return hostCount;
	}
}
