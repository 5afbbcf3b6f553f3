/*
 * Checks that the factory can build an object for every leaf type and every group type, and that
 * asking it for a PerformanceManager reference throws. Each type becomes a reference with the same
 * fixed value and the type's string form.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

import junit.framework.TestCase;

public class VmwareObjectFactoryTest extends TestCase {

    public void testCreatingEachVmwareLeafObject() {
        createEachVmwareObject(ManagedObjectType.VmwareLeafTypes);
    }

    public void testCreatingEachVmwareGroupObject() {
        createEachVmwareObject(ManagedObjectType.VmwareGroupTypes);
    }

    public void testAttemptingToCreateEventHistoryCollectorFails() {
        try {
            createVmwareObject(ManagedObjectType.PerformanceManager);
            fail("Should not have been able to create an Event History Collector");
        } catch (Exception e) {
            // Any exception counts as success. The fail call above throws AssertionFailedError,
            // which is an Error rather than an Exception, so this catch does not swallow it.
            assertTrue(true);
        }

    }

    private void createEachVmwareObject(Collection<ManagedObjectType> managedObjectTypes) {

        for (ManagedObjectType managedObjectType : managedObjectTypes) {
            try {
                VmwareObject createdVmwareObject = createVmwareObject(managedObjectType);
                assertNotNull(createdVmwareObject);
            } catch (Exception e) {
                fail("Failed to create a new " + managedObjectType.toString());
            }
        }
    }

    private VmwareObject createVmwareObject(ManagedObjectType managedObjectType) throws InstantiationException, IllegalAccessException {
        ManagedObjectReference reference = getManagedObjectReference(managedObjectType);
        VmwareObjectFactory factory = new VmwareObjectFactory();
        return factory.create(reference);
    }

    private ManagedObjectReference getManagedObjectReference(ManagedObjectType managedObjectType) {
        ManagedObjectReference mor = new ManagedObjectReference();
        // Every reference uses this same value; the types differ only in their string form.
        mor.set_value("id-1");
        mor.setType(managedObjectType.toString());
        return mor;
    }
}
