/*
 * Unit tests for EligibleToIgnoreFilter and ChildrenToMarkAsIgnoredFilter, written in JUnit 3
 * style, so test methods are found by their test prefix. setUp builds one licensed VmwareObject
 * for each ManagedObjectType before every test, and the type-driven tests walk that list,
 * comparing each filter's answer against a hard-coded set of accepted types. A status-driven test
 * instead reuses one VirtualMachine across every VmwareObjectStatus value. The helper assertions
 * put the managed type into the failure message so a failing type is named.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class VmwareIgnoreFiltersTest extends TestCase {
    /**
     * Raw type holding an EligibleToIgnoreFilter, the filter that decides whether the ignore
     * option is shown.
     */
    private VmwareObjectFilter showOptionFilter;
    /**
     * Rebuilt in setUp before each test, so a test that changes statuses, like the unlicensed
     * test, cannot leak into another.
     */
    private Collection<VmwareObject> allObjects;
    private ChildrenToMarkAsIgnoredFilter childrenToIgnoreFilter;

    @Override
    protected void setUp() throws Exception {
        allObjects = new ArrayList<VmwareObject>();
        // One object per enum value means a newly added ManagedObjectType is covered automatically
        // and must then be placed in or out of the accepted lists.
        for (ManagedObjectType managedObjectType : ManagedObjectType.values()) {
            VmwareObject vmwareObject = new VmwareObject();
            vmwareObject.setMorType(managedObjectType);
            vmwareObject.setStatus(VmwareObjectStatus.Licensed);
            allObjects.add(vmwareObject);
        }
        showOptionFilter = new EligibleToIgnoreFilter();
        childrenToIgnoreFilter = new ChildrenToMarkAsIgnoredFilter();
    }

    @SuppressWarnings("JUnit4AnnotatedMethodInJUnit3TestCase")
    public void testShowOptionForCertainTypesOnly() {
        Collection<ManagedObjectType> acceptingTypes = new ArrayList<ManagedObjectType>();
        acceptingTypes.add(ManagedObjectType.ClusterComputeResource);
        acceptingTypes.add(ManagedObjectType.ComputeResource);
        acceptingTypes.add(ManagedObjectType.VirtualMachine);

        for (VmwareObject vmwareObject : allObjects) {
            if (acceptingTypes.contains(vmwareObject.getMorType())) {
                assertShowOption(vmwareObject);
            } else {
                assertDontShowOption(vmwareObject);
            }
        }
    }

    @SuppressWarnings("JUnit4AnnotatedMethodInJUnit3TestCase")
    public void testDontShowOptionForAnyUnlicenedObjects() {
        for (VmwareObject vmwareObject : allObjects) {
            // Each object is switched to Unlicensed before the check, so the assertion covers
            // every type, including the three normally accepted.
            unlicence(vmwareObject);
            assertDontShowOption(vmwareObject);
        }
    }

    @SuppressWarnings("JUnit4AnnotatedMethodInJUnit3TestCase")
    public void testMarkAsIgnoredForLicenecedOnly() {
        VmwareObjectStatus[] values = VmwareObjectStatus.values();

        VirtualMachine vm = new VirtualMachine();
        // Only Licensed is expected to pass, so every other status must be rejected by the
        // filter's license check alone.
        for (VmwareObjectStatus status : values) {
            vm.setStatus(status);

            if (VmwareObjectStatus.Licensed.equals(status)) {
                assertTrue(childrenToIgnoreFilter.accept(vm));
            } else {
                assertFalse(childrenToIgnoreFilter.accept(vm));
            }
        }
    }

    @SuppressWarnings("JUnit4AnnotatedMethodInJUnit3TestCase")
    public void testMarkAsIgnoredOnlySpecificTypes() {
        Collection<ManagedObjectType> acceptingTypes = new ArrayList<ManagedObjectType>();
        acceptingTypes.add(ManagedObjectType.ClusterComputeResource);
        acceptingTypes.add(ManagedObjectType.ComputeResource);
        acceptingTypes.add(ManagedObjectType.HostSystem);
        // HostSystem and VirtualMachine are not in the filter's type list, so they can only pass
        // through its isLeaf branch.
        acceptingTypes.add(ManagedObjectType.VirtualMachine);

        for (VmwareObject vmwareObject : allObjects) {
            if (acceptingTypes.contains(vmwareObject.getMorType())) {
                assertMarkAsIgnored(vmwareObject);
            } else {
                assertDontMarkAsIgnored(vmwareObject);
            }
        }
    }

    private void unlicence(VmwareObject vmwareObject) {
        vmwareObject.setStatus(VmwareObjectStatus.Unlicensed);
    }

    private void assertShowOption(VmwareObject vmwareObject) {
        assertTrue("should be giving ignore option " + vmwareObject.getMorType(), showOptionFilter.accept(vmwareObject));
    }

    private void assertDontShowOption(VmwareObject vmwareObject) {
        assertFalse("shouldn't be giving ignore option" + vmwareObject.getMorType(), showOptionFilter.accept(vmwareObject));
    }

    private void assertMarkAsIgnored(VmwareObject vmwareObject) {
        assertTrue(vmwareObject.getMorType() + " should have been marked to be ignored.", childrenToIgnoreFilter.accept(vmwareObject));
    }

    private void assertDontMarkAsIgnored(VmwareObject vmwareObject) {
        assertFalse(vmwareObject.getMorType() + " should not have been marked to be ignored.", childrenToIgnoreFilter.accept(vmwareObject));

    }
}
