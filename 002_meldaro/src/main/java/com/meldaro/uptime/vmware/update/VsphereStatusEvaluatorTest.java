/*
 * Tests the evaluator that assigns license and visibility statuses to vSphere inventory objects.
 * Each test builds up the shared inventory through helpers that give every object a unique MOR id
 * and link children to parents, presets some statuses, then calls evaluate(). evaluate() runs a
 * fresh evaluator with a license checker capped at availableLicenseSlots and with the set of
 * legacy host ids that already hold a seat, and stores the returned object-to-status map in
 * result. Assertions either count the Licensed or Unlicensed entries in that map or check one
 * object's entry. Several tests call evaluate() more than once on the same growing inventory to
 * check re-evaluation.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.FolderConfiguration;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Datastore;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.configuration.FolderContents;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class VsphereStatusEvaluatorTest {
	/**
	 * One inventory per test instance, since JUnit creates a new instance for each test method;
	 * objects added to it are seen by every later evaluate() in the same test.
	 */
	private final VirtualCenterInventory inventory = new VirtualCenterInventory(new VirtualCenter());
	/**
	 * Map from the most recent evaluate(); every assertion helper reads it, so it must not run
	 * before evaluate().
	 */
	private Map<VmwareObject, VmwareObjectStatus> result;
	/**
	 * Host ids recorded by addLegacyEsxServer and passed to the evaluator as entities that already
	 * hold a license seat.
	 */
	private final Set<Long> entitiesAlreadyConsumingLicenseSeat = new HashSet<>();
	/**
	 * Shared by setNamesAndMorId and addLegacyEsxServer, so MOR ids and legacy host ids come from
	 * one sequence and never repeat within a test.
	 */
	private long currentId = 1;
	/**
	 * Read on each evaluate(), so changing it between two evaluations changes the limit used by
	 * the second.
	 */
	private int availableLicenseSlots = 1000;

	@Test
	public void vCenterAndDatacentersAlwaysLicensed() {
		VirtualCenter virtualCenter = addToInventory(new VirtualCenter());
		Datacenter dataCenter = addToInventory(new Datacenter());

		evaluate();

		// The count of 2 is exactly the added vCenter and datacenter, both of which start without
		// a status.
		assertNewlyLicensedSize(2);
		assertStatus(virtualCenter, VmwareObjectStatus.Licensed);
		assertStatus(dataCenter, VmwareObjectStatus.Licensed);
	}

	@Test
	public void upperLevelVmwareObjectsNotChangedIfAlreadyLicensed() {
		// never overwrite status.
		VirtualCenter virtualCenter = addToInventory(new VirtualCenter());
		virtualCenter.setStatus(VmwareObjectStatus.Licensed);

		Datacenter datacenter = addToInventory(new Datacenter());
		datacenter.setStatus(VmwareObjectStatus.Licensed);

		Folder folder = addToInventory(new Folder());
		folder.setStatus(VmwareObjectStatus.Licensed);

		evaluate();
		// All three objects were preset to Licensed, so a count of 0 means the evaluator reports
		// none of them again.
		assertNewlyLicensedSize(0);
	}

	// A folder without a parent is the root folder.
	@Test
	public void rootFolderIsHiddenAlways() {
		Folder folder = getRootFolder();
		evaluatesTo(folder, VmwareObjectStatus.Hidden);
	}

	@Test
	public void visibleFoldersAreLicensed() {
		// The helper gives each folder a parent, so these cases differ from the root folder only
		// by their configured contents.
		Folder folder = getFolderWhichContains(FolderContents.ComputeResource);
		evaluatesTo(folder, VmwareObjectStatus.Licensed);

		folder = getFolderWhichContains(FolderContents.Datacenter);
		evaluatesTo(folder, VmwareObjectStatus.Licensed);
	}

	@Test
	public void invisibleFoldersAreHidden() {
		Folder folder = getFolderWhichContains(FolderContents.Network);
		evaluatesTo(folder, VmwareObjectStatus.Hidden);

		folder = getFolderWhichContains(FolderContents.VirtualMachine);
		evaluatesTo(folder, VmwareObjectStatus.Hidden);

		folder = getFolderWhichContains(FolderContents.Datastore);
		evaluatesTo(folder, VmwareObjectStatus.Hidden);

		folder = getFolderWhichContains(FolderContents.Other);
		evaluatesTo(folder, VmwareObjectStatus.Hidden);
	}

	private void evaluatesTo(VmwareObject vmwareObject, VmwareObjectStatus expectedStatus) {
		// addToInventory also assigns names and a MOR id from currentId before the object is
		// registered.
		addToInventory(vmwareObject);

		// Evaluates the whole inventory, including objects from earlier calls in the same test.
		evaluate();

		assertStatus(vmwareObject, expectedStatus);
	}

	private Folder getFolderWhichContains(FolderContents folderContents) {
		// The folder's configuration is the only input that varies between the visible and
		// invisible folder cases.
		Folder folder = addToInventory(new Folder());
		FolderConfiguration config = new FolderConfiguration();
		config.setFolderContents(folderContents);
		folder.setConfiguration(config);

		// A parent folder is added so that the tested folder is not treated as the root folder.
		Folder parentFolder = addToInventory(new Folder());
		addChildToParent(folder, parentFolder);

		return folder;
	}

	private Folder getRootFolder() {
		Folder rootFolder = addToInventory(new Folder());
		// Cleared explicitly so the folder has no parent, which is what marks it as the root
		// folder.
		rootFolder.setParentMor(null);
		return rootFolder;
	}

	@Test
	public void noComputeResources() {
		// there are no compute resources

		evaluate();

		// Only objects the inventory was constructed with are present, so nothing is licensed or
		// unlicensed.
		assertNewlyLicensedSize(0);
		assertUnlicensedSize(0);
	}

	@Test
	public void licensedComputeResource() {
		// Both the compute resource and its host are already Licensed, so nothing needs a new
		// status.
		addLicensedComputeResourceWithLicensedHostSystem();
		// compute resource discovered in past, has license

		evaluate();

		assertNewlyLicensedSize(0);
		assertUnlicensedSize(0);
	}

	@Test
	public void computeResourceRequiringLicenseCheck() {
		// The host starts as New and the compute resource has no status, so both are expected
		// among the Licensed entries: 1 + 1 = 2.
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(1));
		assertUnlicensedSize(0);
		assertStatus(computeResource, VmwareObjectStatus.Licensed);
	}

	// Check for pure invariants. No need to check children status.
	@Test
	public void clusterNotRequiringLicenseCheck() {
		Cluster cluster = addToInventory(new Cluster());
		cluster.setStatus(VmwareObjectStatus.Licensed);
		// Both the cluster and its only host are already Licensed, so neither appears as newly
		// licensed.
		addLicensedHostSystem(cluster);

		evaluate();

		assertNewlyLicensedSize(0);
		assertUnlicensedSize(0);
	}

	@Test
	public void clusterRequiringLicenseCheckBecauseOfTwoNewHostSystems() {
		// One New host is added, so the cluster and that host give 1 + 1 = 2 Licensed entries.
		Cluster cluster = addClusterWithNewHostSystems(hostCount(1));

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(1));
		assertUnlicensedSize(0);
		assertStatus(cluster, VmwareObjectStatus.Licensed);
	}

	@Test
	public void clusterRequiringLicenseCheckBecauseOfOneNewHost() {
		Cluster cluster = addClusterWithNewHostSystems(hostCount(1));
		// The extra host is already Licensed, so only the cluster and its New host are counted:
		// still 2.
		addLicensedHostSystem(cluster);

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(1));
		assertUnlicensedSize(0);
		assertStatus(cluster, VmwareObjectStatus.Licensed);
	}

	@Test
	public void clusterAndComputeResourceRequiringLicenseCheck() {
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		// One standalone resource with 1 host plus a cluster with 2 hosts: 2 resources + 3 hosts =
		// 5 Licensed entries.
		Cluster cluster = addClusterWithNewHostSystems(hostCount(2));

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(2), hostCount(3));
		assertUnlicensedSize(0);
		assertStatus(cluster, VmwareObjectStatus.Licensed);
		assertStatus(computeResource, VmwareObjectStatus.Licensed);
	}

	@Test
	public void clusterWithTwoPromotedHostSystems() {
		// With zero free slots, the hosts can only be licensed because their legacy host ids are
		// already in entitiesAlreadyConsumingLicenseSeat.
		availableLicenseSlots = 0;
		Cluster cluster = addClusterWithNewHostSystems(hostCount(0));
		HostSystem promotedHost1 = addUnlicensedHostSystem(cluster);
		addLegacyEsxServer(promotedHost1);
		HostSystem promotedHost2 = addUnlicensedHostSystem(cluster);
		addLegacyEsxServer(promotedHost2);

		evaluate();

		// Cluster plus both hosts gives 3 Licensed entries, even though availableLicenseSlots is
		// 0.
		assertNewlyLicensedSize(computeResourceCount(1), hostCount(2));
		assertUnlicensedSize(0);
		assertStatus(cluster, VmwareObjectStatus.Licensed);
		assertStatus(promotedHost1, VmwareObjectStatus.Licensed);
		assertStatus(promotedHost2, VmwareObjectStatus.Licensed);
	}

	private void addLegacyEsxServer(HostSystem hostSystem) {
		// The legacy host id is taken from currentId and recorded as already holding a seat;
		// currentId is then advanced so the next MOR id does not reuse it.
		UptimeHost legacyEsxEntity = new UptimeHost();
		legacyEsxEntity.setHostId(currentId);
		hostSystem.setUptimeHost(legacyEsxEntity);
		entitiesAlreadyConsumingLicenseSeat.add(currentId);
		currentId++;
	}

	@Test
	public void mixOfComputeResourcesRequiringLicenseAndNot() {
		addLicensedComputeResourceWithLicensedHostSystem();
		ComputeResource requiringLicenseComputeResource = addComputeResourceWithNewHostSystem();

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(1));
		assertUnlicensedSize(0);
		assertStatus(requiringLicenseComputeResource, VmwareObjectStatus.Licensed);
	}

	@Test
	public void clustersWithMoreHostsAdded() {
		// Seven slots against 1 + 5 + 2 = 8 New hosts, so not every resource can be licensed.
		availableLicenseSlots = 7;
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		Cluster biggestCluster = addClusterWithNewHostSystems(hostCount(5));
		Cluster smallerCluster = addClusterWithNewHostSystems(hostCount(2));

		evaluate();

		// The two clusters use exactly 5 + 2 = 7 slots, so the standalone resource added first is
		// left out. The 9 Licensed entries against 7 slots imply that the compute resources
		// themselves take no slot.
		assertNewlyLicensedSize(computeResourceCount(2), hostCount(7));
		// The standalone resource and its single host give the 2 Unlicensed entries.
		assertUnlicensedSize(computeResourceCount(1), hostCount(1));
		assertStatus(biggestCluster, VmwareObjectStatus.Licensed);
		assertStatus(smallerCluster, VmwareObjectStatus.Licensed);
		assertStatus(computeResource, VmwareObjectStatus.Unlicensed);
	}

	@Test
	public void licenseLimitsNewComputeResource() {
		// With no slots, the resource and its New host both become Unlicensed: 1 + 1 = 2 entries.
		availableLicenseSlots = 0;
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();

		evaluate();

		assertNewlyLicensedSize(0);
		assertUnlicensedSize(computeResourceCount(1), hostCount(1));
		assertStatus(computeResource, VmwareObjectStatus.Unlicensed);
	}

	@Test
	public void licenseLimitsAddingOnlyOneCluster() {
		availableLicenseSlots = 2;
		// The cluster's 2 hosts fill both slots exactly, leaving none for the resource added after
		// it.
		Cluster cluster = addClusterWithNewHostSystems(hostCount(availableLicenseSlots));
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(availableLicenseSlots));
		assertStatus(cluster, VmwareObjectStatus.Licensed);
		assertUnlicensedSize(computeResourceCount(1), hostCount(1));
		assertStatus(computeResource, VmwareObjectStatus.Unlicensed);
	}

	@Test
	public void clusterGoesUnlicensedWhenAddingNewUnlicensedHostSystem() {
		availableLicenseSlots = 2;
		Cluster cluster = addClusterWithNewHostSystems(hostCount(availableLicenseSlots));

		evaluate();

		assertNewlyLicensedSize(computeResourceCount(1), hostCount(availableLicenseSlots));
		assertStatus(cluster, VmwareObjectStatus.Licensed);

		// This host is added without the New status that getNewHostSystem would set.
		HostSystem hostSystem = addToInventory(new HostSystem());
		addChildToParent(hostSystem, cluster);
		evaluate();

		// Three hosts exceed the 2 slots, so the whole cluster and all 3 hosts are expected as
		// Unlicensed (1 + 3 = 4), including the hosts licensed before.
		assertUnlicensedSize(computeResourceCount(1), hostCount(availableLicenseSlots + 1));
		assertStatus(cluster, VmwareObjectStatus.Unlicensed);
	}

	/**
	 * Once a cluster is ignored, it is never evaluated.
	 * We should be safe to assume that Ignored objects will stay ignored.
	 */
	@Test
	public void ignoredClustersNeverEvaluated() {
		Cluster cluster = addIgnoredCluster();
		// A license check is requested and the hosts are New, yet the Ignored cluster is expected
		// to produce no Licensed or Unlicensed entries.
		cluster.setLicenseCheckRequired();
		addUnlicensedHostSystem(cluster);
		HostSystem hostSystemToBeRemoved = addUnlicensedHostSystem(cluster);

		evaluate();

		assertNewlyLicensedSize(0);
		assertUnlicensedSize(0);

		// Removing a host changes the cluster, and the expected counts still stay at 0.
		cluster.remove(hostSystemToBeRemoved);
		evaluate();

		assertNewlyLicensedSize(0);
		assertUnlicensedSize(0);
	}

	@Test
	public void addAsManyVirtualMachinesAsPossible() {
		availableLicenseSlots = 4;
		int hostSystemsInCluster = 2;
		int virtualMachineSize = 10;
		// Hosts are counted against the slots first, so 4 slots minus 2 hosts leaves 2 of the 10
		// virtual machines.
		int expectedVirtualMachinesAdded = availableLicenseSlots - hostSystemsInCluster;

		Cluster cluster = addClusterWithNewHostSystems(hostCount(hostSystemsInCluster));
		Collection<VirtualMachine> newVirtualMachines = getVirtualMachines(virtualMachineSize);
		addVirtualMachines(cluster, newVirtualMachines);

		evaluate();

		assertVirtualMachinesAdded(expectedVirtualMachinesAdded, newVirtualMachines);
	}

	@Test
	public void addAllVirtualMachinesFromOneClusterBeforeMovingToNextCluster() {
		availableLicenseSlots = 10;
		int hostSystemsInCluster1 = 2;
		int virtualMachinesInCluster1 = 4;
		int hostSystemsInCluster2 = 1;
		int virtualMachinesInCluster2 = 15;
		int expectedVirtualMachinesAddedInCluster1 = virtualMachinesInCluster1;
		// Traced: 10 slots minus 2 hosts and 4 virtual machines of the first cluster minus 1 host
		// of the second leaves 3 of its 15 virtual machines.
		int expectedVirtualMachinesAddedInCluster2 =
				availableLicenseSlots
				- hostSystemsInCluster1
				- virtualMachinesInCluster1
				- hostSystemsInCluster2;

		Cluster cluster1 = addClusterWithNewHostSystems(hostCount(hostSystemsInCluster1));
		Collection<VirtualMachine> newVmsCluster1 = getVirtualMachines(virtualMachinesInCluster1);
		addVirtualMachines(cluster1, newVmsCluster1);
		Cluster cluster2 = addClusterWithNewHostSystems(hostCount(hostSystemsInCluster2));
		Collection<VirtualMachine> newVmsCluster2 = getVirtualMachines(virtualMachinesInCluster2);
		addVirtualMachines(cluster2, newVmsCluster2);

		evaluate();

		// All 4 virtual machines of the first cluster are expected to be licensed before any of
		// the second cluster's.
		assertVirtualMachinesAdded(expectedVirtualMachinesAddedInCluster1, newVmsCluster1);
		assertVirtualMachinesAdded(expectedVirtualMachinesAddedInCluster2, newVmsCluster2);
	}

	@Test
	public void rootResourcePoolIsHidden() {
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		// A pool whose parent is the compute resource is a root pool and is expected to be Hidden.
		ResourcePool resourcePoolOfComputeResource = getResourcePoolWithParent(computeResource);
		evaluatesTo(resourcePoolOfComputeResource, VmwareObjectStatus.Hidden);

		Cluster cluster = addClusterWithNewHostSystems(hostCount(2));
		ResourcePool resourcePoolOfCluster = getResourcePoolWithParent(cluster);
		evaluatesTo(resourcePoolOfCluster, VmwareObjectStatus.Hidden);
	}

	private ResourcePool getResourcePoolWithParent(ComputeResource computeResource) {
		ResourcePool resourcePool = addToInventory(new ResourcePool());
		addChildToParent(resourcePool, computeResource);
		// Guards the precondition of the tests that rely on this pool being a root pool.
		Assert.assertTrue(resourcePool.isRoot());
		return resourcePool;
	}

	@Test
	public void resourcePoolsAndVirtualAppsInLicensedList() {
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		ResourcePool rootResourcePool = getResourcePoolWithParent(computeResource);

		ResourcePool childResourcePool = addToInventory(new ResourcePool());
		VirtualApp virtualApp = addToInventory(new VirtualApp());

		addChildToParent(childResourcePool, rootResourcePool);
		addChildToParent(virtualApp, rootResourcePool);

		evaluate();
		// The root pool is Hidden and so is not counted; the Licensed entries are the resource,
		// its host, the child pool and the virtual app: 1 + 1 + 1 + 1 = 4.
		assertNewlyLicensedSize(computeResourceCount(1), hostCount(1), resourcePoolCount(1), virtualAppCount(1));
		assertUnlicensedSize(0);

		assertStatus(computeResource, VmwareObjectStatus.Licensed);
		assertStatus(rootResourcePool, VmwareObjectStatus.Hidden);
		assertStatus(childResourcePool, VmwareObjectStatus.Licensed);
		assertStatus(virtualApp, VmwareObjectStatus.Licensed);
	}

	@Test
	public void resourcePoolsAddedCauseReevaluation() {
		Cluster cluster = setupLicensedClusterAndHostSystem();

		ResourcePool rootResourcePool = getResourcePoolWithParent(cluster);
		addChildToParent(rootResourcePool, cluster);

		// With a licensed cluster and host, the only new object is the hidden root pool, so
		// nothing is newly licensed.
		evaluate();
		assertNewlyLicensedSize(0);
		assertStatus(rootResourcePool, VmwareObjectStatus.Hidden);

		// A child pool added to the existing tree is picked up by the next evaluate() as the
		// single newly licensed object.
		ResourcePool childResourcePool = addToInventory(new ResourcePool());
		addChildToParent(childResourcePool, rootResourcePool);
		evaluate();
		assertNewlyLicensedSize(1);
		assertStatus(childResourcePool, VmwareObjectStatus.Licensed);
	}

	@Test
	public void virtualAppAddedCauseReevaluation() {
		Cluster cluster = setupLicensedClusterAndHostSystem();

		evaluate();
		assertNewlyLicensedSize(0);

		VirtualApp vApp = addToInventory(new VirtualApp());
		// The virtual app sits directly under the licensed cluster and is the only new Licensed
		// entry.
		addChildToParent(vApp, cluster);
		evaluate();
		assertNewlyLicensedSize(1);
		assertStatus(vApp, VmwareObjectStatus.Licensed);
	}

	@Test
	public void virtualMachineAddedToLicenseClusterEvaluateToLicensed() {
		Cluster cluster = setupLicensedClusterAndHostSystem();

		evaluate();
		assertNewlyLicensedSize(0);

		VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
		// Placed directly under the licensed cluster, the virtual machine is the only object
		// expected as newly licensed.
		addChildToParent(virtualMachine, cluster);
		evaluate();

		assertNewlyLicensedSize(1);
		assertStatus(virtualMachine, VmwareObjectStatus.Licensed);
	}

	@Test
	public void virtualMachineAddedToUnlicenseClusterEvaluateToUnlicensed() {
		availableLicenseSlots = 1000;
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		// The resource and its host are preset to Unlicensed even though 1000 slots are free.
		computeResource.setStatus(VmwareObjectStatus.Unlicensed);
		HostSystem hostSystem = computeResource.getHostSystemChild();
		hostSystem.setStatus(VmwareObjectStatus.Unlicensed);
		ResourcePool rootResourcePool = getResourcePoolWithParent(computeResource);

		evaluate();
		assertNewlyLicensedSize(0);

		VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
		// The virtual machine is added under the root pool of the unlicensed resource.
		addChildToParent(virtualMachine, rootResourcePool);
		evaluate();

		assertNewlyLicensedSize(0);
		// Newly within unlicensed parent should always be unlicensed
		assertStatus(virtualMachine, VmwareObjectStatus.Unlicensed);
	}

	// test to check that a zombie vsphere doesn't get evaluated with a higher license count for child objects
	@Test
	public void unlicensedObjectsStayUnlicensedWhenSoftwareLicenseIncreases() {
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		// The resource, its host and the virtual machine are all preset to Unlicensed.
		computeResource.setStatus(VmwareObjectStatus.Unlicensed);
		HostSystem hostSystem = computeResource.getHostSystemChild();
		hostSystem.setStatus(VmwareObjectStatus.Unlicensed);

		ResourcePool rootResourcePool = getResourcePoolWithParent(computeResource);
		VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
		virtualMachine.setStatus(VmwareObjectStatus.Unlicensed);
		addChildToParent(virtualMachine, rootResourcePool);

		evaluate();

		assertNewlyLicensedSize(0);

		// Raising the limit between two evaluations is expected to leave the unlicensed objects
		// unlicensed.
		availableLicenseSlots = 1000; // assume license is updated
		evaluate();
		// new objects unlicensed within an unlicensed parent should always be unlicensed
		assertNewlyLicensedSize(0);
	}

	@Test
	public void addingToAnIgnoredClusterResultsInIgnoredVmwareObject() {
		ComputeResource computeResource = addComputeResourceWithNewHostSystem();
		// The resource, its host and its root pool are preset to Ignored, and the virtual machine
		// added below them is expected to take the same status.
		computeResource.setStatus(VmwareObjectStatus.Ignored);
		HostSystem hostSystem = computeResource.getHostSystemChild();
		hostSystem.setStatus(VmwareObjectStatus.Ignored);

		ResourcePool rootResourcePool = getResourcePoolWithParent(computeResource);
		rootResourcePool.setStatus(VmwareObjectStatus.Ignored);
		VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
		addChildToParent(virtualMachine, rootResourcePool);

		evaluate();
		assertStatus(virtualMachine, VmwareObjectStatus.Ignored);
	}

	// Any virtual machine template is set to hidden.
	@Test
	public void virtualMachineTemplatesAreAlwaysHidden() {
		VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
		// The template virtual machine has no parent, so being a template is the only input that
		// sets its status.
		virtualMachine.setTemplate(true);

		evaluate();
		assertStatus(virtualMachine, VmwareObjectStatus.Hidden);
	}

	// use cluster since it can accept new hosts. Need to be licensed to accept virtual machines
	private Cluster setupLicensedClusterAndHostSystem() {
		// The host is created as New and then forced to Licensed, so the cluster looks licensed
		// before the first evaluate().
		Cluster cluster = addClusterWithNewHostSystems(1);
		cluster.setStatus(VmwareObjectStatus.Licensed);
		// The cluster has only the one host here, so this child is that host.
		HostSystem hostSystemChild = cluster.getHostSystemChild();
		hostSystemChild.setStatus(VmwareObjectStatus.Licensed);
		return cluster;
	}

	@Test
	public void datastoresAlwaysHidden() {
		Datastore datastore = new Datastore();
		// The datastore is added to the inventory by evaluatesTo, not beforehand.
		evaluatesTo(datastore, VmwareObjectStatus.Hidden);

		// if vsphere sends a Licensed status for a Datastore then we change the status to Hidden
		datastore = new Datastore();
		// Even a preset Licensed status combined with a requested license check is expected to end
		// as Hidden.
		datastore.setStatus(VmwareObjectStatus.Licensed);
		datastore.setLicenseCheckRequired();
		evaluatesTo(datastore, VmwareObjectStatus.Hidden);
	}

	private void assertVirtualMachinesAdded(int expectedVirtualMachinesAddedSize,
			Collection<VirtualMachine> newVirtualMachines) {
		int actualAdded = 0;
		// Counts only virtual machines that are Licensed in result and belong to the given
		// collection, so machines from another cluster are not counted.
		for (Map.Entry<VmwareObject, VmwareObjectStatus> keyAndValue : result.entrySet()) {
			VmwareObject vmwareObject = keyAndValue.getKey();
			VmwareObjectStatus newStatus = keyAndValue.getValue();
			if (vmwareObject instanceof VirtualMachine
					&& newStatus == VmwareObjectStatus.Licensed
					&& newVirtualMachines.contains(vmwareObject)) {
				actualAdded++;
			}
		}

		Assert.assertEquals(expectedVirtualMachinesAddedSize, actualAdded);
	}

	private Collection<VirtualMachine> getVirtualMachines(int virtualMachinesSize) {
		// The machines are registered in the inventory but have no parent until addVirtualMachines
		// links them.
		Collection<VirtualMachine> result = Lists.newArrayList();
		for (int i = 0; i < virtualMachinesSize; i++) {
			VirtualMachine virtualMachine = addToInventory(new VirtualMachine());
			result.add(virtualMachine);
		}
		return result;
	}

	private void addVirtualMachines(Cluster cluster, Collection<VirtualMachine> virtualMachines) {
		for (VirtualMachine virtualMachine : virtualMachines) {
			// Each machine is linked directly under the cluster, not under a resource pool.
			addChildToParent(virtualMachine, cluster);
		}
	}

	private Cluster addIgnoredCluster() {
		Cluster cluster = addToInventory(new Cluster());
		// The Ignored status is preset before any children are added.
		cluster.setStatus(VmwareObjectStatus.Ignored);
		return cluster;
	}

	private Cluster addClusterWithNewHostSystems(int hostCount) {
		Cluster cluster = addToInventory(new Cluster());
		// Every host gets the New status; a count of 0 gives a cluster with no hosts.
		for (int i = 0; i < hostCount; i++) {
			addUnlicensedHostSystem(cluster);
		}
		return cluster;
	}

	private ComputeResource addComputeResourceWithNewHostSystem() {
		ComputeResource computeResource = addToInventory(new ComputeResource());
		// The compute resource itself gets no status; only its host is New.
		addUnlicensedHostSystem(computeResource);
		return computeResource;
	}

	private void addLicensedComputeResourceWithLicensedHostSystem() {
		ComputeResource computeResource = addToInventory(new ComputeResource());
		// Both levels are preset to Licensed, so evaluation is expected to find nothing to change.
		computeResource.setStatus(VmwareObjectStatus.Licensed);
		addLicensedHostSystem(computeResource);
	}

	private HostSystem addUnlicensedHostSystem(ComputeResource computeResource) {
		// Despite the method name, the host's status is New.
		HostSystem hostSystem = getNewHostSystem();
		addChildToParent(hostSystem, computeResource);
		return hostSystem;
	}

	private void addChildToParent(VmwareObject child, VmwareObject parent) {
		// The link is set in both directions, in the parent's children and in the child's parent
		// MOR.
		parent.add(child);
		child.setParentMor(parent.getMOR());
	}

	private void addLicensedHostSystem(ComputeResource computeResource) {
		HostSystem hostSystem = getNewHostSystem();
		addChildToParent(hostSystem, computeResource);

		// Overwrites the New status set by getNewHostSystem.
		hostSystem.setStatus(VmwareObjectStatus.Licensed);
	}

	private HostSystem getNewHostSystem() {
		// Registered in the inventory but not yet linked to a parent.
		HostSystem hostSystem = addToInventory(new HostSystem());
		hostSystem.setStatus(VmwareObjectStatus.New);
		return hostSystem;
	}

	private void setNamesAndMorId(VmwareObject vmwareObject) {
		// For example, with currentId 3 the id is the type string followed by "-3"; the same
		// string is used as name, display name and MOR id.
		String morId = vmwareObject.getMorTypeString() + "-" + currentId;
		vmwareObject.setVmwareName(morId);
		vmwareObject.setDisplayName(morId);
		vmwareObject.setMorId(morId);
		currentId++;
	}

	/**
	 * Returns its argument unchanged; it and the three methods below only label the counts passed
	 * to the assertions.
	 */
	private int hostCount(int hostCount) {
		return hostCount;
	}

	private int computeResourceCount(int computeResourceCount) {
		return computeResourceCount;
	}

	private int resourcePoolCount(int resourcePools) {
		return resourcePools;
	}

	private int virtualAppCount(int virtualApps) {
		return virtualApps;
	}

	private void assertNewlyLicensedSize(int... expectedSizes) {
		// The expected sizes are summed, so for example (1, 1) expects 2 Licensed entries in
		// result and 0 or no argument expects none.
		assertTotalOfExpectedSizes(expectedSizes, getTotalActualCount(VmwareObjectStatus.Licensed));
	}

	private void assertUnlicensedSize(int... expectedSizes) {
		// Same as the Licensed check, but against Unlicensed entries.
		assertTotalOfExpectedSizes(expectedSizes, getTotalActualCount(VmwareObjectStatus.Unlicensed));
	}

	private int getTotalActualCount(VmwareObjectStatus expectedStatus) {
		int total = 0;
		// Only objects present in result are counted; objects the evaluator does not return are
		// not counted.
		for (VmwareObjectStatus status : result.values()) {
			if (status.equals(expectedStatus)) {
				total++;
			}
		}
		return total;
	}

	private void assertTotalOfExpectedSizes(int[] expectedSizes, int actual) {
		int expectedTotal = 0;
		// An empty array gives an expected total of 0.
		for (int expectedSize : expectedSizes) {
			expectedTotal += expectedSize;
		}

		Assert.assertEquals(expectedTotal, actual);
	}

	private <T extends VmwareObject> T addToInventory(T vmwareObject) {
		// Names and MOR id are assigned before registering, so the inventory sees the object with
		// its id already set.
		setNamesAndMorId(vmwareObject);
		inventory.addToInventory(vmwareObject);
		return vmwareObject;
	}

	private void assertStatus(VmwareObject expectedComputeResource, VmwareObjectStatus expectedStatus) {
		// result.get returns null for an object the evaluator did not return, which fails against
		// any non-null expected status.
		Assert.assertEquals(expectedStatus, result.get(expectedComputeResource));
	}

	private void evaluate() {
		// A new evaluator is created on each call, so it carries no state between evaluations;
		// state lives only in the inventory and the objects.
		VsphereStatusEvaluator evaluator = new VsphereStatusEvaluator();
		result = evaluator.evaluate(inventory, getGrowingChecker(), entitiesAlreadyConsumingLicenseSeat);
	}

	private GrowingLicenseCountLicenseValidityChecker getGrowingChecker() {
		// Built from a count of 0 and the current availableLicenseSlots, so each evaluate() sees
		// the latest limit.
		return new GrowingLicenseCountLicenseValidityChecker(new LicenseCount(0), new LicenseCount(availableLicenseSlots));
	}
}
