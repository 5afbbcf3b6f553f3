/*
 * Unit tests for RefreshVmwareObject, run against an in-memory hierarchy of one virtual center
 * holding two clusters, with two virtual machines under the first cluster. Each test subclasses
 * RefreshVmwareObject anonymously and overrides its protected lookups, so no database or shared
 * collection is touched. It then checks the returned status, the inventory and the child lists.
 * setUp rebuilds the objects, their parent links and the inventory before every test.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import junit.framework.TestCase;

public class RefreshVmwareObjectTest extends TestCase {
    /**
     * Id counter. JUnit 3 makes a new instance for each test, so ids restart every time: virtual
     * center 1, cluster1 2 (domain-2), cluster2 3 (domain-3), vm1 4 (vm-4), vm2 5 (vm-5).
     */
    private final AtomicLong vmwareObjectId = new AtomicLong();

    private VirtualCenter virtualCenter;
    private Cluster cluster1;
    private Cluster cluster2;
    private VirtualMachine vm1;
    private VirtualMachine vm2;

    @Override
    protected void setUp() {
        // Order matters: objects must exist before they are linked and registered.
        createObjects();
        buildHierarchy();
        populateInventory();
    }

    public void testIdIsNull() {
        RefreshVmwareObject update = new RefreshVmwareObject();
        // No hooks are overridden, since the null check returns before any lookup.
        Status status = update.execute(null);
        assertNotNull(status);
        assertFalse(status.isSuccess());
    }

    public void testIdNotFoundInDatabase() {
        // The cached object exists but the database returns nothing, so execute must fail before
        // it ever asks for a virtual center; this is why getVirtualCenter is left alone.
        RefreshVmwareObject refresh = new RefreshVmwareObject() {
            @Override
            protected VmwareObject getCachedVmwareObject(Long id) {
                return vm1;
            }
            @Override
            protected VmwareObject getDatabaseVmwareObject(Long id) {
                return null;
            }
        };
        Status status = refresh.execute(vm1.getVmwareObjectId());
        assertStatusFailure(status);
    }

    public void testIdNotFoundInCache() {
        // A holder the anonymous subclass can set, recording that the rescan hook ran instead of
        // touching a real center.
        final AtomicBoolean rescanned = new AtomicBoolean();
        RefreshVmwareObject refresh = new RefreshVmwareObject() {
            @Override
            protected VmwareObject getCachedVmwareObject(Long id) {
                return null;
            }
            @Override
            protected VmwareObject getDatabaseVmwareObject(Long id) {
                return vm1;
            }
            @Override
            protected VirtualCenter getVirtualCenter(Long id) {
                return virtualCenter;
            }
            @Override
            protected void rescanInventory(VirtualCenter virtualCenter) {
                rescanned.set(true);
            }
        };
        Status status = refresh.execute(vm1.getVmwareObjectId());
        assertStatusSuccess(status);
        // A cache miss must trigger the full rescan rather than an in-place swap.
        assertTrue(rescanned.get());
    }

    public void testUpdatesCache() {
        // The copy is a separate instance with the same id, MOR and parent values, and
        // getDatabaseVmwareObject returns it as the fresh object.
        final VirtualMachine vm1new = copyVirtualMachine(vm1);
        RefreshVmwareObject refresh = new RefreshVmwareObject() {
            @Override
            protected VmwareObject getCachedVmwareObject(Long id) {
                return vm1;
            }
            @Override
            protected VmwareObject getDatabaseVmwareObject(Long id) {
                return vm1new;
            }
            @Override
            protected VirtualCenter getVirtualCenter(Long id) {
                return virtualCenter;
            }
        };
        Status status = refresh.execute(vm1new.getVmwareObjectId());
        assertStatusSuccess(status);
        // After the swap the stale instance must be gone and the fresh one present.
        assertInventoryDoesntContain(vm1);
        assertInventoryContains(vm1new);
    }

    public void testUpdatesParentsChildren() {
        final VirtualMachine vm1new = copyVirtualMachine(vm1);
        // Pointing the copy at cluster2's MOR makes the refreshed VM belong to a different cluster
        // than the cached one.
        vm1new.setParentMorId(cluster2.getMorId());
        vm1new.setParentMorType(cluster2.getMorType());
        RefreshVmwareObject refresh = new RefreshVmwareObject() {
            @Override
            protected VmwareObject getCachedVmwareObject(Long id) {
                return vm1;
            }
            @Override
            protected VmwareObject getDatabaseVmwareObject(Long id) {
                return vm1new;
            }
            @Override
            protected VirtualCenter getVirtualCenter(Long id) {
                return virtualCenter;
            }
        };
        Status status = refresh.execute(vm1new.getVmwareObjectId());
        assertStatusSuccess(status);
        assertInventoryDoesntContain(vm1);
        assertInventoryContains(vm1new);
        // Neither instance may remain under cluster1, and only the new one may appear under
        // cluster2, which shows that the parent is found from the fresh object's parent fields.
        assertChildrenDoesntContain(cluster1, vm1);
        assertChildrenDoesntContain(cluster1, vm1new);
        assertChildrenDoesntContain(cluster2, vm1);
        assertChildrenContains(cluster2, vm1new);
    }

    public void testUpdatesChildrensParent() {
        // Only identity fields are copied, so the children of cluster1 must be gathered again from
        // the inventory rather than carried over.
        final Cluster cluster1new = copyCluster(cluster1);
        RefreshVmwareObject refresh = new RefreshVmwareObject() {
            @Override
            protected VmwareObject getCachedVmwareObject(Long id) {
                return cluster1;
            }
            @Override
            protected VmwareObject getDatabaseVmwareObject(Long id) {
                return cluster1new;
            }
            @Override
            protected VirtualCenter getVirtualCenter(Long id) {
                return virtualCenter;
            }
        };
        Status status = refresh.execute(cluster1new.getVmwareObjectId());
        assertStatusSuccess(status);
        assertInventoryDoesntContain(cluster1);
        assertInventoryContains(cluster1new);
        // cluster1 loses vm1 and vm2 through clearChildren, and cluster1new gains them because
        // both VMs carry parent MOR domain-2.
        assertChildrenDoesntContain(cluster1, vm1);
        assertChildrenDoesntContain(cluster1, vm2);
        assertChildrenContains(cluster1new, vm1);
        assertChildrenContains(cluster1new, vm2);
    }

    private void createObjects() {
        virtualCenter = createVirtualCenter();
        cluster1 = createCluster();
        cluster2 = createCluster();
        // Both VMs take cluster1 as their parent, so their parent MOR fields point at domain-2.
        vm1 = createVirtualMachine(cluster1);
        vm2 = createVirtualMachine(cluster1);
    }

    private void buildHierarchy() {
        // Links objects into child lists; the inventory is filled separately in populateInventory.
        virtualCenter.add(cluster1);
        virtualCenter.add(cluster2);
        cluster1.add(vm1);
        cluster1.add(vm2);
    }

    private void populateInventory() {
        // Only the clusters and VMs are added; the virtual center itself is not.
        virtualCenter.getInventory().addToInventory(cluster1);
        virtualCenter.getInventory().addToInventory(cluster2);
        virtualCenter.getInventory().addToInventory(vm1);
        virtualCenter.getInventory().addToInventory(vm2);
    }

    private VirtualCenter createVirtualCenter() {
        VirtualCenter virtualCenter = new VirtualCenter();
        // All object kinds share one counter, so ids stay unique within a test.
        Long id = vmwareObjectId.incrementAndGet();
        String name = "virtual center " + id;
        virtualCenter.setVmwareObjectId(id);
        virtualCenter.setDisplayName(name);
        return virtualCenter;
    }

    private Cluster createCluster() {
        Cluster cluster = new Cluster();
        Long id = vmwareObjectId.incrementAndGet();
        String name = "domain-" + id;
        cluster.setVmwareObjectId(id);
        cluster.setDisplayName(name);
        // The MOR id reuses the display name, for example domain-2, which is the value child VMs
        // copy as their parent MOR id.
        cluster.setMorId(name);
        cluster.setMorType(ManagedObjectType.ClusterComputeResource);
        return cluster;
    }

    private VirtualMachine createVirtualMachine(VmwareObject parent) {
        VirtualMachine vm = new VirtualMachine();
        Long id = vmwareObjectId.incrementAndGet();
        String name = "vm-" + id;
        vm.setVmwareObjectId(id);
        vm.setDisplayName(name);
        vm.setMorId(name);
        vm.setMorType(ManagedObjectType.VirtualMachine);
        // Copying the parent's MOR id and type is what lets ParentMorFilter and the inventory's
        // parent lookup link this VM to its cluster.
        vm.setParentMorId(parent.getMorId());
        vm.setParentMorType(parent.getMorType());
        return vm;
    }

    private VirtualMachine copyVirtualMachine(VirtualMachine from) {
        VirtualMachine to = new VirtualMachine();
        to.setVmwareObjectId(from.getVmwareObjectId());
        to.setDisplayName(from.getDisplayName());
        to.setMorId(from.getMorId());
        to.setMorType(from.getMorType());
        to.setParentMorId(from.getParentMorId());
        to.setParentMorType(from.getParentMorType());
        return to;
    }

    private Cluster copyCluster(Cluster from) {
        Cluster to = new Cluster();
        to.setVmwareObjectId(from.getVmwareObjectId());
        to.setDisplayName(from.getDisplayName());
        to.setMorId(from.getMorId());
        to.setMorType(from.getMorType());
        return to;
    }

    private void assertStatusFailure(Status status) {
        assertNotNull(status);
        assertFalse(status.isSuccess());
    }

    private void assertStatusSuccess(Status status) {
        assertNotNull(status);
        assertTrue(status.isSuccess());
    }

    private void assertInventoryDoesntContain(VmwareObject vmwareObject) {
        // Checks the whole inventory, not just one parent's child list.
        assertFalse(virtualCenter.getInventory().getAllObjects().contains(vmwareObject));
    }

    private void assertInventoryContains(VmwareObject vmwareObject) {
        assertTrue(virtualCenter.getInventory().getAllObjects().contains(vmwareObject));
    }

    private void assertChildrenDoesntContain(VmwareObject parent, VmwareObject vmwareObject) {
        assertFalse(parent.getChildren().contains(vmwareObject));
    }

    private void assertChildrenContains(VmwareObject parent, VmwareObject vmwareObject) {
        assertTrue(parent.getChildren().contains(vmwareObject));
    }
}
