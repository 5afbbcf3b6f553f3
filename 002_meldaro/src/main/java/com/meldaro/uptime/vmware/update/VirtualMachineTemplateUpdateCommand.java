/*
 * Strips monitoring data from a virtual machine template: it deletes the template's monitoring
 * entity and its stored configuration rows, then saves the template with Hidden status.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

/**
 * The update for a virtual machine template.  Deletes any monitoring entity and stored configuration, and saves the
 * template as hidden.
 */
public class VirtualMachineTemplateUpdateCommand extends UpdateCommand {
    private final VirtualMachine virtualMachine;

    public VirtualMachineTemplateUpdateCommand(VirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    @Override
    public void execute(Session session) {
        // Anything that is not a template is left untouched.
        if (virtualMachine.isTemplate()) {
            deleteEntity(session);
            deleteConfig(session);
            // The status is set before saveTemplate, so the template is saved as Hidden.
            makeHidden();
            saveTemplate(session);
        }
    }

    private void deleteEntity(Session session) {
        Long entityId = virtualMachine.getEntityId();
        // With no entity id, the virtual machine has no monitoring entity, so nothing is deleted.
        if (entityId == null) {
            return;
        }
        UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
        deleter.delete(entityId);
        // Clearing the id before saveTemplate means the saved record no longer points at the
        // entity that was just deleted.
        virtualMachine.setEntityId(null);
    }

    /**
     * Removes the template's rows from three configuration tables, each matched on
     * vmware_object_id. This runs whether or not there was an entity to delete.
     */
    private void deleteConfig(Session session) {
        BulkDeleter deleter = new BulkDeleter(session);
        deleter.delete(virtualMachine.getVmwareObjectId(), new TableColumn("vmware_config_vm", "vmware_object_id"));
        deleter.delete(virtualMachine.getVmwareObjectId(), new TableColumn("vmware_config_vm_vnic", "vmware_object_id"));
        deleter.delete(virtualMachine.getVmwareObjectId(), new TableColumn("vmware_config_vm_vdisk", "vmware_object_id"));
    }

    private void makeHidden() {
        virtualMachine.setStatus(VmwareObjectStatus.Hidden);
    }

    private void saveTemplate(Session session) {
        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(virtualMachine, session);
    }
}
