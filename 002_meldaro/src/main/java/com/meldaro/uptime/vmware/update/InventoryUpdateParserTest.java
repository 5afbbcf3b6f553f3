/*
 * JUnit 3 tests for InventoryUpdateParser that build UpdateSets by hand and check how many
 * InventoryObjectUpdate values come back and which update types they carry. Each test calls parse,
 * which stores the parser output in the result field that the assertion helpers then read, so
 * parse must run before any assertion. Null and empty input must give zero results, and each
 * enter, modify or leave kind must map to Added, Modified or Deleted.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectUpdate;
import com.vmware.vim25.ObjectUpdateKind;
import com.vmware.vim25.PropertyFilterUpdate;
import com.vmware.vim25.UpdateSet;

import java.util.Collection;

import junit.framework.TestCase;

public class InventoryUpdateParserTest extends TestCase {

    private Collection<InventoryObjectUpdate> result;

    public void testNullUpdateSet() {
        parse(null);
        assertResultSize(0);
    }

    /**
     * A fresh UpdateSet has no filter updates set on it, so the parser must treat it as empty and
     * return no entries.
     */
    public void testEmptyUpdateSet() {
        parse(new UpdateSet());
        assertResultSize(0);
    }

    public void testUpdateSetWithNewVmwareObjectUpdate() {
        parse(getUpdateSetWithObjectUpdateKind(ObjectUpdateKind.enter));
        assertResultSize(1);
        assertResultContainsInventoryUpdate(InventoryUpdateType.Added);
    }

    public void testUpdateSetWithModifiedObjectUpdate() {
        parse(getUpdateSetWithObjectUpdateKind(ObjectUpdateKind.modify));
        assertResultSize(1);
        assertResultContainsInventoryUpdate(InventoryUpdateType.Modified);
    }

    public void testUpdateSetWitDeletedObjectUpdate() {
        parse(getUpdateSetWithObjectUpdateKind(ObjectUpdateKind.leave));
        assertResultSize(1);
        assertResultContainsInventoryUpdate(InventoryUpdateType.Deleted);
    }

    /**
     * Two object updates in one filter update must give two entries: one Added from enter and one
     * Deleted from leave.
     */
    public void testMultipleObjectUpdates() {
        parse(getUpdateSetWithAddAndDeleteObjectUpdates());
        assertResultSize(2);
        assertResultContainsInventoryUpdate(InventoryUpdateType.Added);
        assertResultContainsInventoryUpdate(InventoryUpdateType.Deleted);
    }

    private UpdateSet getUpdateSetWithAddAndDeleteObjectUpdates() {
        ObjectUpdate addedUpdate = getVmwareObjectUpdate("vm_123", ObjectUpdateKind.enter);
        ObjectUpdate deletedUpdate = getVmwareObjectUpdate("host_234", ObjectUpdateKind.leave);
        return createUpdateSet(addedUpdate, deletedUpdate);
    }

    private UpdateSet getUpdateSetWithObjectUpdateKind(ObjectUpdateKind objectUpdateKind) {
        return createUpdateSet(getVmwareObjectUpdate("vm_123", objectUpdateKind));
    }

    /**
     * Wraps all the given updates in a single PropertyFilterUpdate, so these tests cover one
     * filter set holding one or more objects.
     */
    private UpdateSet createUpdateSet(ObjectUpdate... updates) {
        PropertyFilterUpdate propertyFilterUpdate = new PropertyFilterUpdate();
        propertyFilterUpdate.setObjectSet(updates);
        UpdateSet updateSet = new UpdateSet();
        updateSet.setFilterSet(new PropertyFilterUpdate[]{propertyFilterUpdate});
        return updateSet;
    }

    private ObjectUpdate getVmwareObjectUpdate(String morId, ObjectUpdateKind objectUpdateKind) {
        ObjectUpdate objectUpdate = new ObjectUpdate();
        objectUpdate.setKind(objectUpdateKind);
        ManagedObjectReference mor = getMor(morId);
        objectUpdate.setObj(mor);
        return objectUpdate;
    }

    /**
     * Every reference gets the VirtualMachine type; only the ID differs between objects.
     */
    private ManagedObjectReference getMor(String morId) {
        ManagedObjectReference managedObjectReference = new ManagedObjectReference();
        managedObjectReference.setType(ManagedObjectType.VirtualMachine.toString());
        managedObjectReference.set_value(morId);
        return managedObjectReference;
    }

    /**
     * Passes on the first entry with the expected type and ignores any others, so this checks
     * presence, not uniqueness.
     */
    private void assertResultContainsInventoryUpdate(InventoryUpdateType expectedType) {
        for (InventoryObjectUpdate update : result) {
            if (update.getUpdateType() == expectedType) {
                assertTrue(true);
                return;
            }
        }
        fail("Expected newly-added VMware Object inventory update to be parsed, but none found");
    }

    private void parse(UpdateSet updateSet) {
        InventoryUpdateParser parser = new InventoryUpdateParser();
        result = parser.parse(updateSet);
    }

    private void assertResultSize(int expected) {
        assertEquals(expected, result.size());
    }
}
