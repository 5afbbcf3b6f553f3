/*
 * Refreshes an existing VMware object from newly retrieved properties, then queues the follow-up
 * work instead of saving directly. execute applies the property changes to the object and its
 * configuration and collects them into one log command. It then queues, in this order, the log
 * command, a mor save, a hierarchy update that is given the parent seen before the refresh, and a
 * type-specific save command that shares this queue.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;

public class VmwareObjectUpdateCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    @Override
    public void execute(Session session) {
        // Captured before updateProperties runs, because applying the retrieved properties can
        // change the object's parent, and the hierarchy command needs the old one.
        ManagedObjectReference oldParentMor = vmwareObject.getParentMor();
        UpdateCommand updateLogEntriesCommand = updateProperties(vmwareObject);
        queue.add(updateLogEntriesCommand);
        queue.add(getVmwareMorSaveCommand());
        queue.add(getVmwareObjectHierarchyCommand(oldParentMor));
        queue.add(getSaveCommand());
    }

    @SuppressWarnings("unchecked")
	private UpdateCommand getVmwareObjectHierarchyCommand(ManagedObjectReference oldParentMor) {
        VmwareObjectHierarchyCommand command = new VmwareObjectHierarchyCommand();
        command.setVirtualCenter(virtualCenter);
        command.setManagedObjectReference(mor);
        command.setOldParentMor(oldParentMor);
        return command;
    }

    /**
     * Object and configuration changes are gathered into a single log command, with the object's
     * entries placed before the configuration's.
     */
    private UpdateCommand updateProperties(VmwareObject vmwareObject) {
        InventoryLogUpdateCommand logUpdatesCommand = new InventoryLogUpdateCommand(vmwareObject);
        Collection<UpdateLogEntry> objectUpdates = updateVmwareObject(vmwareObject);
        Collection<UpdateLogEntry> configUpdates = updateVmwareConfiguration(vmwareObject);
        logUpdatesCommand.addAll(objectUpdates);
        logUpdatesCommand.addAll(configUpdates);
        return logUpdatesCommand;
    }

    private Collection<UpdateLogEntry> updateVmwareObject(VmwareObject vmwareObject) {
        VmwarePropertySetter setter = new VmwarePropertySetter(vmwareObject);
        setter.updateFrom(retrievedProperties);
        return getLogEntryUpdates(setter.getUpdates());
    }

    /**
     * A missing configuration gives an empty list, so the log command still gets a collection to
     * add.
     */
    private Collection<UpdateLogEntry> updateVmwareConfiguration(VmwareObject vmwareObject) {
        VmwareConfiguration config = vmwareObject.getConfiguration();
        if (config != null) {
            VmwarePropertySetter setter = new VmwarePropertySetter(config);
            setter.updateFrom(retrievedProperties);
            return getLogEntryUpdates(setter.getUpdates());
        }
        return new ArrayList<>();
    }

    /**
     * Each reported change becomes one log entry, with the field name stored as the operation and
     * the new value as the value.
     */
    private Collection<UpdateLogEntry> getLogEntryUpdates(Iterable<UpdateInfo> updates) {
        Collection<UpdateLogEntry> result = new ArrayList<>();
        for (UpdateInfo updateInfo : updates) {
            UpdateLogEntry updateEntry = new UpdateLogEntry();
            updateEntry.setOperation(updateInfo.getField());
            updateEntry.setValue(updateInfo.getValue());
            result.add(updateEntry);
        }
        return result;
    }

    private VmwareMorSaveCommand getVmwareMorSaveCommand() {
        VmwareMorSaveCommand command = new VmwareMorSaveCommand();
        command.setVirtualCenter(virtualCenter);
        command.setManagedObjectReference(mor);
        return command;
    }
    /**
     * The save command is chosen for this mor's type, and it is given this queue because its save
     * step may add an added-log command to it.
     */
    @SuppressWarnings("unchecked")
	private UpdateCommand getSaveCommand() {
        VmwareObjectSaveCommand command = UpdateCommandSelection.getSaveCommand(mor);
        command.setVirtualCenter(virtualCenter);
        command.setManagedObjectReference(mor);
        command.setCommandQueue(queue);
        return command;
    }

}
