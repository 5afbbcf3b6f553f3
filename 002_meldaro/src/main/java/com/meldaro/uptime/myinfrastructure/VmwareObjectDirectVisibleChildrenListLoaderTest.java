/*
 * Tests VmwareObjectDirectVisibleChildrenExtractor against small in-memory object trees. Each test
 * builds objects with create, which assigns a mor id and Licensed status, wires them with
 * linkParentToChild, and marks some of them Hidden or Unlicensed. It then calls retrieveChildren,
 * which overrides getLiveVmwareObject to return the tree root and stores the extracted list in the
 * shared result field. assertSize and assertContains then check that field.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.vmware.vim25.ManagedObjectReference;

import java.util.List;

import junit.framework.TestCase;

public class VmwareObjectDirectVisibleChildrenListLoaderTest extends TestCase {

    /**
     * Set by retrieveChildren and read by the assert helpers, so each test must call
     * retrieveChildren before asserting.
     */
    private List<VmwareObject> result;

    public void testNoChildren() {
        ResourcePool resourcePool = create(new ResourcePool(), id(1L));
        retrieveChildren(resourcePool);
        assertSize(0);
    }

    public void testOneChild() {
        ResourcePool resourcePool = create(new ResourcePool(), id(1L));
        VirtualMachine virtualMachine = create(new VirtualMachine(), id(2L));
        linkParentToChild(resourcePool, virtualMachine);
        retrieveChildren(resourcePool);
        assertSize(1);
        assertContains(virtualMachine);
    }

    /**
     * The Hidden root folder is passed through: the VirtualCenter yields its Cluster grandchild,
     * and the expected size of 1 shows the folder itself is not counted.
     */
    public void testRootFolderSkipped() {
        VirtualCenter virtualCenter = create(new VirtualCenter(), id(1L));
        Folder rootFolder = createRootFolder(id(2L));
        linkParentToChild(virtualCenter, rootFolder);
        rootFolder.setStatus(VmwareObjectStatus.Hidden);
        Cluster cluster = create(new Cluster(), id(3L));
        linkParentToChild(rootFolder, cluster);

        retrieveChildren(virtualCenter);
        assertSize(1);
        assertContains(cluster);

    }

    /**
     * A Hidden root resource pool under a Cluster is replaced by its visible child pool, giving
     * exactly one result.
     */
    public void testRootResourcePoolsHidden() {
        Cluster cluster = create(new Cluster(), id(1L));
        ResourcePool rootResourcePool = create(new ResourcePool(), id(2L));
        ResourcePool visibleResourcePool = create(new ResourcePool(), id(3L));
        rootResourcePool.setStatus(VmwareObjectStatus.Hidden);
        linkParentToChild(cluster, rootResourcePool);
        linkParentToChild(rootResourcePool, visibleResourcePool);
        retrieveChildren(cluster);
        assertSize(1);
        assertContains(visibleResourcePool);
    }

    /**
     * The HostSystem is excluded even though it is Licensed, because its parent is a
     * ComputeResource, so nothing is returned.
     */
    public void testComputeResourceHidesLoneHostSystem() {
        ComputeResource computeResource = create(new ComputeResource(), id(1L));
        HostSystem hostSystem = create(new HostSystem(), id(2L));
        linkParentToChild(computeResource, hostSystem);
        retrieveChildren(computeResource);
        assertSize(0);
    }

    /**
     * The same kind of Licensed HostSystem under a Cluster is kept, which shows that the exclusion
     * depends on the parent's type.
     */
    public void testClusterShowsAllHostSystems() {
        Cluster cluster = create(new Cluster(), id(1L));
        HostSystem hostSystem = create(new HostSystem(), id(2L));
        linkParentToChild(cluster, hostSystem);
        retrieveChildren(cluster);
        assertSize(1);
        assertContains(hostSystem);
    }

    /**
     * The two sibling clusters differ only in status; the Unlicensed one is dropped, leaving one.
     */
    public void testIgnoreUnlicensedObjects() {
        Datacenter datacenter = create(new Datacenter(), id(1L));
        Cluster licensedCluster = create(new Cluster(), id(2L));
        Cluster unlicensedCluster = createUnlicensedCluster(id(3L));
        linkParentToChild(datacenter, licensedCluster);
        linkParentToChild(datacenter, unlicensedCluster);
        retrieveChildren(datacenter);
        assertSize(1);
        assertContains(licensedCluster);
    }

    private Cluster createUnlicensedCluster(Long id) {
        Cluster cluster = create(new Cluster(), id);
        cluster.setStatus(VmwareObjectStatus.Unlicensed);
        return cluster;
    }

    private void retrieveChildren(final VmwareObject vmwareObject) {
        // An anonymous subclass replaces the live lookup, so the id setter is never needed here.
        VmwareObjectDirectVisibleChildrenExtractor loader = new VmwareObjectDirectVisibleChildrenExtractor() {
            @Override
            protected VmwareObject getLiveVmwareObject() {
                return vmwareObject;
            }
        };
        result = loader.extract();
    }

    private Folder createRootFolder(Long id) {
        // Overriding getParentMor to return null makes the folder report no parent, even though
        // linkParentToChild still calls setParentMor on it.
        Folder folder = new Folder() {
            @Override
            public ManagedObjectReference getParentMor() {
                return null;
            }
        };
        folder.setMorId(id.toString());
        return folder;
    }

    /**
     * Boxes a literal into the Long that create and createRootFolder take.
     */
    private Long id(long id) {
        return id;
    }

    private void linkParentToChild(VmwareObject parent, VmwareObject child) {
        // Links both ways: the parent's child list, which extract walks, and the child's parent
        // reference.
        parent.add(child);
        child.setParentMor(parent.getMOR());
    }

    /**
     * Returns the same instance with its concrete type kept by the type parameter, so callers can
     * assign it as ResourcePool, Cluster and so on; Licensed status makes each object visible
     * unless a test changes it.
     */
    private <T extends VmwareObject> T create(T vmwareObject, Long id) {
        vmwareObject.setMorId(id.toString());
        vmwareObject.setStatus(VmwareObjectStatus.Licensed);
        return vmwareObject;
    }

    private void assertSize(int expected) {
        assertEquals(expected, result.size());
    }

    /**
     * Relies on VmwareObject equality through contains and checks presence only, not position.
     */
    private void assertContains(VmwareObject expected) {
        assertTrue(result.contains(expected));
    }

}
