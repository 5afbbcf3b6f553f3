package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateUpdateCommand;
import com.meldaro.uptime.vmware.powerstate.VirtualMachinePowerStateUpdateCommand;
import com.meldaro.uptime.vmware.tasks.VmwareObjectDiscoveredLicenseNotificationCommand;
import com.meldaro.uptime.vmware.update.log.LogVsyncUpdateCommand;

/**
 * To instill order in the update command disaray, we assign some order to the commands here, according to their type.
 * Specific bits of order can be inserted here if the commands are guaranteed to follow dependencies, and should
 * be ordered by creation time otherwise.
 */
enum UpdateCommandOrdering {
    /**
     * Declaration order is the execution order: ordinal 0 runs first, and the comparator relies on
     * ordinals, so reordering or inserting entries reorders the whole queue.
     */
    ObsoleteDeletes(DeleteObsoleteObjectsCommand.class),
    Deletes(VmwareObjectDeletedCommand.class),
    Discoveries(VmwareObjectDiscoveredCommand.class),
    Updates(VmwareObjectUpdateCommand.class),
    Moves(VmwareObjectMovedCommand.class),
    LicenseEvaluation(LicenseEvaluationCommand.class),
    VmwareObjectSaves(VmwareObjectSaveCommand.class),
    LogEntryUpdates(LogVsyncUpdateCommand.class),
    FolderConfigurationSave(FolderConfigurationSaveCommand.class),
    EntitySaves(EntitySaveCommand.class),
    VisibilityUpdate(VisibilityUpdateCommand.class),
    HostSystemToVirtualMachinesTopology(HostSystemTopologyCommand.class),
    VirtualMachineToHostSystemTopologyChanges(VirtualMachineTopologyUpdateCommand.class),
    VmwareTopologyChanges(VmwareTopologyManagerCommand.class),
    VmwareObjectAddedLicenseNotification(VmwareObjectDiscoveredLicenseNotificationCommand.class),
    VmwareObjectUnmonitoredLicenseNotification(UnmonitoredLicenseNotificationCommand.class),
    HostPowerPowerStateUpdates(HostSystemPowerStateUpdateCommand.class),
    VirtualMachinePowerStateUpdates(VirtualMachinePowerStateUpdateCommand.class);

    private final Class<? extends UpdateCommand> commandClass;

    UpdateCommandOrdering(Class<? extends UpdateCommand> commandClass) {
        this.commandClass = commandClass;
    }

    @SuppressWarnings("unchecked")
    public static Integer getOrder(UpdateCommand command) {
        Class<? extends UpdateCommand> commandClass = command.getClass();

        // Entries are checked in declaration order and the first assignable one wins, so a
        // subclass listed under a broader entry earlier takes that earlier slot; moving an entry
        // changes every command type it matches.
        for (UpdateCommandOrdering ordering : values()) {
            if (ordering.commandClass.isAssignableFrom(commandClass)) {
                return ordering.ordinal();
            }
        }

        // Command types matched by no entry sort after every known type, among themselves by
        // creation order.
        return Integer.MAX_VALUE;
    }
}
