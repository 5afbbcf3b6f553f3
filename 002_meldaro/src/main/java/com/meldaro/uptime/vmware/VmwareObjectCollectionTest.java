/*
 * Tests the descendant search on small hand-built trees: an empty tree, direct children,
 * grandchildren, matching by subclass and filtering by license status. Each test stores its search
 * in the shared result field, which the assert helpers then check.
 */
package com.meldaro.uptime.vmware;

import java.util.Collection;

import junit.framework.TestCase;

public class VmwareObjectCollectionTest extends TestCase
{
	private Collection<? extends VmwareObject> result;

	public void testChildrenEmpty()
	{
		Cluster cluster = new Cluster();

		getDescendants(cluster, VmwareObject.class);

		// The root itself is never part of the result, so a childless cluster gives zero even for
		// the base class.
		assertSize(0);
	}

	public void testDirectChildren()
	{
		Cluster cluster = new Cluster();
		HostSystem hostSystem = new HostSystem();
		cluster.add(hostSystem);

		getDescendants(cluster, HostSystem.class);

		assertSize(1);
		assertContains(hostSystem);
	}

	public void testDescendantChildren()
	{
		// setup
		Cluster cluster = new Cluster();
		ResourcePool resourcePool = new ResourcePool();
		cluster.add(resourcePool);

		VirtualMachine vm1 = new VirtualMachine();
		VirtualMachine vm2 = new VirtualMachine();
		resourcePool.add(vm1);
		resourcePool.add(vm2);

		// test
		getDescendants(cluster, VirtualMachine.class);

		// verify
		assertSize(2);
		assertContains(vm1);
		assertContains(vm2);
	}

	public void testSubclassesReturned()
	{
		// The expected count of 2 depends on Cluster extending ComputeResource.
		assertClusterIsSubclassOfComputeResource();

		Datacenter datacenter = new Datacenter();

		Cluster cluster = new Cluster();
		datacenter.add(cluster);

		ComputeResource computeResource = new ComputeResource();
		datacenter.add(computeResource);

		getDescendants(datacenter, ComputeResource.class);

		// Both the plain ComputeResource and the Cluster match, because the class filter accepts
		// subclasses.
		assertSize(2);
		assertContains(computeResource);
		assertContains(cluster);
	}

	public void testLicensedChildren()
	{
		// setup
		Cluster cluster = new Cluster();
		ResourcePool licensedPool = new ResourcePool();
		// The other pool keeps the New status given by the constructor, so only this one counts as
		// licensed.
		licensedPool.setStatus(VmwareObjectStatus.Licensed);
		ResourcePool unlicensedPool = new ResourcePool();

		cluster.add(licensedPool);
		cluster.add(unlicensedPool);

		// test
		this.result = cluster.getLicensedDescendantsOfType(ResourcePool.class);

		// verify
		assertSize(1);
		assertContains(licensedPool);
	}

	private void getDescendants(VmwareObject vmwareObject, Class<? extends VmwareObject> klass)
	{
		result = vmwareObject.getDescendantsOfType(klass);
	}

	private void assertClusterIsSubclassOfComputeResource()
	{
		assertTrue(Cluster.class.getSuperclass().equals(ComputeResource.class));
	}

	private void assertSize(int expectedSize)
	{
		assertEquals(expectedSize, result.size());
	}

	private void assertContains(VmwareObject vmwareObject)
	{
		assertTrue(result.contains(vmwareObject));
	}
}
