/*
 * Removes every row in the per-type vSphere configuration tables that refers to the given object
 * ids, so that an object can be dropped without leaving membership rows behind. Both overloads use
 * one BulkDeleter built on the caller's session, so all of the deletes run within that session.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Arrays;
import java.util.Collection;

public class VmwareObjectMembershipBulkDeleter {

    /**
     * Wraps the single id in a one-element list and delegates, so one id and many ids follow the
     * same path.
     */
    public void delete(Long vmwareObjectId, Session session) {
        delete(Arrays.asList(vmwareObjectId), session);
    }

    /**
     * Each call clears one table by one column, and every table is matched against the same id
     * collection.
     */
    public void delete(Collection<Long> vmwareObjectIds, Session session) {
        BulkDeleter deleter = new BulkDeleter(session);
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_compute_resource", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_folder", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_resource_pool", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_virtual_app", "vmware_object_id"));

        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_host_system", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_host_datastore", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_host_vnetwork", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_host_interface", "vmware_object_id"));

        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_vm", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_vm_vnic", "vmware_object_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_vm_vdisk", "vmware_object_id"));

        // The same ids are also matched against datastore_id. When an id belongs to a datastore,
        // this removes the host datastore and vdisk rows that point at it, not just the rows whose
        // own object id matches.
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_host_datastore", "datastore_id"));
        deleter.delete(vmwareObjectIds, new TableColumn("vmware_config_vm_vdisk", "datastore_id"));
    }

}
