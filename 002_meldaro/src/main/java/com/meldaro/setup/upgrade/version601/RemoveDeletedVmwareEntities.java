/*
 * Cleans up entities that are still linked to VMware objects marked Deleted. It loads those
 * objects that have a non-null entity id and bulk-deletes the entities they point to. It then
 * clears each object's entity id and saves it, so the objects stay in vmware_object but are
 * unlinked.
 */
package com.meldaro.setup.upgrade.version601;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.VmwareObjectTable;

import java.util.List;

/**
 * Removes all the entities related to entries in the vmware_object table with
 * a status of Deleted.
 */
public class RemoveDeletedVmwareEntities extends Installer {

    @Override
    public void install(Session session) throws Exception {
        FindDeletedVmwareObjects loader = new FindDeletedVmwareObjects();
        List<VmwareObject> vmwareObjects = loader.execute(session);
        // With no matching objects, neither the bulk delete nor the saves run.
        if (vmwareObjects.isEmpty()) {
            return;
        }
        // Entities are deleted first because the deleter reads the ids from these same in-memory
        // objects, and setEntityIdsToNull clears them.
        deleteAssociatedEntities(vmwareObjects, session);
        setEntityIdsToNull(vmwareObjects, session);
    }

    private void setEntityIdsToNull(List<VmwareObject> vmwareObjects, Session session) {
        VmwareObjectSaver saver = new VmwareObjectSaver();
        for (VmwareObject vmwareObject : vmwareObjects) {
            vmwareObject.setEntityId(null);
            saver.save(vmwareObject, session);
        }
    }

    private void deleteAssociatedEntities(List<VmwareObject> vmwareObjects, Session session) {
        UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
        // Maps each object to its entity id and copies that lazy view into an immutable list
        // before handing it to the deleter.
        deleter.delete(ImmutableList.copyOf(Iterables.transform(vmwareObjects, VmwareObject.ConvertToEntityId)));
    }

    private static class FindDeletedVmwareObjects extends InstanceListLoader<VmwareObject> {
        public FindDeletedVmwareObjects() {
            super(new VmwareObjectTable());
        }

        @Override
        protected String getWhereClause() {
            // The Deleted status is written into the SQL as a quoted literal. Requiring a non-null
            // entity_id means objects unlinked by an earlier run are not picked up again.
            return " where status = '" + VmwareObjectStatus.Deleted + "' and entity_id is not null";
        }
    }
}
