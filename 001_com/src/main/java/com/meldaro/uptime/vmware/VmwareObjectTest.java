/*
 * Checks getAllChildrenOfOneType on a one-level tree. Each test hangs typed children under a fresh
 * Datacenter root, collects the descendants of one class, and asserts their count and identity.
 * The helpers give each child its own MOR, because children are stored by MOR.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

import junit.framework.TestCase;

public class VmwareObjectTest extends TestCase {

    private VmwareObject root;
    private Collection<? extends VmwareObject> collection;

    @Override
    public void setUp() {
        root = new Datacenter();
        root.setDisplayName("root");
    }

    public void testSimpleAllChildrenOfOneType() {
        ComputeResource compRes = addComputeResource("1");

        collection = root.getAllChildrenOfOneType(ComputeResource.class);
        assertSize(1);
        assertCollectionContains(compRes);
    }

    public void testExclusion() {
        addComputeResource("1");
        Cluster cluster = addCluster("1");

        // A ComputeResource is not a Cluster, so asking for Cluster must skip it and return only
        // the cluster.
        collection = root.getAllChildrenOfOneType(Cluster.class);
        assertSize(1);
        assertCollectionContains(cluster);

    }

    public void testInheritance() {
        ComputeResource compRes = addComputeResource("1");
        Cluster cluster = addCluster("1");

        // Cluster is a subclass of ComputeResource, so both children match and the expected count
        // is 2.
        collection = root.getAllChildrenOfOneType(ComputeResource.class);
        assertSize(2);
        assertCollectionContains(cluster, compRes);
    }

    private ComputeResource addComputeResource(String id) {
        return addChild(new ComputeResource(), "ComputeResource", id);
    }

    private Cluster addCluster(String id) {
        return addChild(new Cluster(), "ClusterComputeResource", id);
    }

    /**
     * Each helper passes its own type string into the MOR, and testInheritance expects both
     * children with id "1" to be kept as separate entries.
     */
    private <T extends VmwareObject> T addChild(T vmwareObject, String type, String id) {
        vmwareObject.setDisplayName(type);
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.set_value(id);
        mor.setType(type);
        vmwareObject.setManagedObjectReference(mor);
        root.addChild(vmwareObject);
        return vmwareObject;
    }

    private void assertSize(int i) {
        assertEquals(i , collection.size());
    }

    private void assertCollectionContains(VmwareObject...objectsInQuestion) {
        for (VmwareObject inQuestion : objectsInQuestion) {
            boolean found = false;
            for (VmwareObject inCollection : collection) {
                // Compares by identity, so the result must contain the very objects that were
                // added, not equal copies.
                if (inCollection == inQuestion) {
                    found = true;
                    break;
                }
            }
            if(!found) {
                fail(inQuestion.getDisplayName() + " doesn't exist");

            }
        }
    }
}
