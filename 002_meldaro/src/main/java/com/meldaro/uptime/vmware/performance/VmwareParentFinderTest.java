/*
 * JUnit 3 tests for VmwareParentFinder over a small hand-built inventory. setUp builds the tree. A
 * virtual center holds a datacenter, which holds a cluster. Under the cluster sit a hidden root
 * pool and a host. The hidden pool holds a chain of three visible pools and a virtual app with
 * three nested pools. Also under the cluster is a compute resource, which holds a standalone host
 * and its own hidden root pool with one pool beneath. Each test asks the finder for an ancestor
 * and checks the answer by vmware object id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import junit.framework.TestCase;

public class VmwareParentFinderTest extends TestCase {

    private VirtualCenterInventory inventory;
    private VmwareObject vc;
    private VmwareObject datacenter;
    private VmwareObject cluster;
    private VmwareObject superResourcePool;
    private VmwareObject clusterResourcesResourcePool;
    private VmwareParentFinder finder;
    private VmwareObject childResourcePool;
    private VmwareObject subChildResourcePool;
    private VmwareObject virtualApp;
    private VmwareObject virtualAppSubResourcePool;
    private VmwareObject virtualAppSubSubResourcePool;
    private VmwareObject virtualAppSubSubSubResourcePool;
    private VmwareObject computeResource;
    private VmwareObject standaloneHost;
    private VmwareObject computeResourceResources;
    private VmwareObject computeResourceSuperResourcePool;
    private VmwareObject clusteredHost;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        vc = virtualCenter("virtualcenter-999", null, entityId(999), vmwareId(1));
        inventory = new VirtualCenterInventory((VirtualCenter) vc);
        datacenter = datacenter("datacenter-998", vc, entityId(998), vmwareId(2));
        cluster = cluster("cluster-997", datacenter, entityId(997), vmwareId(3));
        clusterResourcesResourcePool = resourcePool("resourcepool-996", cluster, entityId(996), vmwareId(4));
        // Marking the cluster's root pool hidden is what makes the topmost search return null
        // directly above it, and stop climbing below it.
        clusterResourcesResourcePool.setStatus(VmwareObjectStatus.Hidden);  // the top-level resource pool is hidden
        superResourcePool = resourcePool("resourcepool-995", clusterResourcesResourcePool, entityId(995), vmwareId(5));
        childResourcePool = resourcePool("resourcepool-994", superResourcePool, entityId(994), vmwareId(6));
        subChildResourcePool = resourcePool("resourcepool-993", childResourcePool, entityId(993), vmwareId(7));
        // The virtual app hangs off the same hidden root pool, so its nested pools resolve to the
        // app rather than to anything above it.
        virtualApp = virtualApp("resgroup-992", clusterResourcesResourcePool, entityId(992), vmwareId(8));
        virtualAppSubResourcePool = resourcePool("resgroup-991", virtualApp, entityId(991), vmwareId(9));
        virtualAppSubSubResourcePool = resourcePool("resgroup-990", virtualAppSubResourcePool, entityId(990), vmwareId(10));
        virtualAppSubSubSubResourcePool = resourcePool("resgroup-989", virtualAppSubSubResourcePool, entityId(989), vmwareId(11));
        computeResource = computeResource("domain-988", cluster, entityId(988), vmwareId(12));
        standaloneHost = host("host-987", computeResource, entityId(987), vmwareId(13));
        computeResourceResources = resourcePool("resourcepool-986", computeResource, entityId(986), vmwareId(14));
        // Hidden for the same reason as the cluster's root pool, so the compute resource branch
        // has the same shape.
        computeResourceResources.setStatus(VmwareObjectStatus.Hidden);  // the top-level resource pool is hidden
        computeResourceSuperResourcePool = resourcePool("resourcepool-985", computeResourceResources, entityId(985), vmwareId(15));
        clusteredHost = host("host-984", cluster, entityId(984), vmwareId(15));
        // Every object is added before the finder is built, because the finder indexes the
        // inventory only once, in its constructor.
        addToInventory(datacenter);
        addToInventory(cluster);
        addToInventory(clusterResourcesResourcePool);
        addToInventory(superResourcePool);
        addToInventory(childResourcePool);
        addToInventory(subChildResourcePool);
        addToInventory(virtualApp);
        addToInventory(virtualAppSubResourcePool);
        addToInventory(virtualAppSubSubResourcePool);
        addToInventory(virtualAppSubSubSubResourcePool);
        addToInventory(computeResource);
        addToInventory(standaloneHost);
        addToInventory(computeResourceResources);
        addToInventory(computeResourceSuperResourcePool);
        addToInventory(clusteredHost);
        finder = new VmwareParentFinder(inventory);
    }

    public void testFindDirectParentsVmwareId() {
        assertParent(vc, finder.getVirtualCenter());
        assertParent(datacenter, finder.getDatacenter(cluster));
        // superResourcePool climbs through the hidden root pool to the cluster, which is in
        // ComputeResourceMorTypes.
        assertParent(cluster, finder.getClusterOrComputeResource(superResourcePool));
    }

    public void testFindAncestorsEntityId() {
        assertParent(vc, finder.getVirtualCenter());
        assertParent(vc, finder.getVirtualCenter());
        // The datacenter is found three levels above superResourcePool.
        assertParent(datacenter, finder.getDatacenter(superResourcePool));
    }

    public void testNullForParentNotFound() {
        // No host system sits anywhere above this pool, so the walk runs out and returns null.
        assertNull(finder.getHostSystem(superResourcePool));
    }

    public void testGetTopmostParentResourcePoolOrVirtualApp() {
        // superResourcePool's nearest pool ancestor is the hidden root pool, so the result is
        // null. The deeper pools climb up to superResourcePool and stop below the hidden root.
        assertNull(finder.getTopmostResourcePoolOrVirtualApp(superResourcePool));
        assertParent(superResourcePool, finder.getTopmostResourcePoolOrVirtualApp(childResourcePool));
        assertParent(superResourcePool, finder.getTopmostResourcePoolOrVirtualApp(subChildResourcePool));
        // Each nested pool under the virtual app climbs through visible pools up to virtualApp.
        // The climb stops there because the hidden root pool lies above it.
        assertParent(virtualApp, finder.getTopmostResourcePoolOrVirtualApp(virtualAppSubResourcePool));
        assertParent(virtualApp, finder.getTopmostResourcePoolOrVirtualApp(virtualAppSubSubResourcePool));
        assertParent(virtualApp, finder.getTopmostResourcePoolOrVirtualApp(virtualAppSubSubSubResourcePool));
    }

    public void testGetHostSystem() {
        // No host lies on the chain above a resource pool.
        assertNull(finder.getHostSystem(subChildResourcePool));
        assertNull(finder.getHostSystem(standaloneHost)); // since standalone host's parent is a compute resource, not a host
    }

    public void testGetCluster() {
        assertParent(cluster, finder.getClusterOrComputeResource(subChildResourcePool));
        // computeResourceSuperResourcePool passes its hidden root pool and matches computeResource
        // one level higher.
        assertParent(computeResource, finder.getClusterOrComputeResource(computeResourceSuperResourcePool));
    }

    public void testFindsParentInDeletedVirtualCenter() {
        assertParent(superResourcePool, finder.getTopmostResourcePoolOrVirtualApp(subChildResourcePool));
    }

    /**
     * Checks non-null first, so a null result fails here rather than with a NullPointerException,
     * and then compares by vmware object id instead of by identity.
     */
    private void assertParent(VmwareObject expectedParent, VmwareObject vmwareObject) {
        assertNotNull(vmwareObject);
        assertEquals(expectedParent.getVmwareObjectId(), vmwareObject.getVmwareObjectId());
    }

    private VmwareObject computeResource(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new ComputeResource(), morId, parent, entityId, vmwareObjectId);
    }

    private VmwareObject host(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new HostSystem(), morId, parent, entityId, vmwareObjectId);
    }

    private VmwareObject resourcePool(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new ResourcePool(), morId, parent, entityId, vmwareObjectId);
    }

    private VmwareObject virtualApp(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new VirtualApp(), morId, parent, entityId, vmwareObjectId);
    }

    private VmwareObject cluster(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new Cluster(), morId, parent, entityId, vmwareObjectId);
    }

    private void addToInventory(VmwareObject child) {
        // Each added object is stamped with the virtual center's id before it enters the
        // inventory.
        child.setVirtualCenterVmwareId(vc.getVmwareObjectId());
        inventory.addToInventory(child);
    }

    private VmwareObject datacenter(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        return configureVmwareObject(new Datacenter(), morId, parent, entityId, vmwareObjectId);
    }

    private VmwareObject virtualCenter(String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        VirtualCenter vmwareObject = new VirtualCenter();
        return configureVmwareObject(vmwareObject, morId, parent, entityId, vmwareObjectId);
    }

    /**
     * Copies the parent's managed object id and type into the child so the finder can resolve the
     * child's parent reference. It also links the child into the parent. The root virtual center
     * is passed a null parent and gets no parent reference.
     */
    private VmwareObject configureVmwareObject(VmwareObject vmwareObject, String morId, VmwareObject parent, long entityId, long vmwareObjectId) {
        vmwareObject.setMorId(morId);
        if (parent != null) {
            vmwareObject.setParentMorId(parent.getMorId());
            vmwareObject.setParentMorType(parent.getMorType());
            parent.add(vmwareObject);
        }
        vmwareObject.setVmwareObjectId(vmwareObjectId);
        vmwareObject.setEntityId(entityId);
        return vmwareObject;
    }

    /**
     * Plain widening from int to long. It exists only to label which number is the vmware id.
     */
    private long vmwareId(int id) {
        return id;
    }

    /**
     * Plain widening from int to long. It exists only to label which number is the entity id.
     */
    private long entityId(int id) {
        return id;
    }

}
