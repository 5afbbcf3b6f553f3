/*
 * Ranks command classes by declaration order: a command's rank is the ordinal of the first
 * constant whose class is the command's class or a supertype of it. Subclasses must be listed
 * before their parents. For example, ClusterSaveCommand matches ClusterSaves (5) before
 * ComputeResourceSaves (6) and Saves (7), and FolderSaveCommand falls to Saves (7).
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.tasks.NotifyLicenseViolationCommand;

enum UpdateCommandOrdering {

	Deletes(VmwareObjectDeletedCommand.class),
	Adds(VmwareObjectAddedCommand.class),
	Updates(VmwareObjectUpdateCommand.class),
	MorSaves(VmwareMorSaveCommand.class),
	Hierarchy(VmwareObjectHierarchyCommand.class),
	ClusterSaves(ClusterSaveCommand.class),	
	ComputeResourceSaves(ComputeResourceSaveCommand.class),
	Saves(VmwareObjectSaveCommand.class),
	HierarchySave(InventoryHierarchySaveCommand.class),
	LicenseNotification(NotifyLicenseViolationCommand.class),
	LogEntryUpdates(InventoryLogUpdateCommand.class),
	PostTasks(PostTasksCommand.class),
	
	;
	
	private final Class<? extends UpdateCommand> commandClass;
	
	UpdateCommandOrdering(Class<? extends UpdateCommand> commandClass) {
		this.commandClass = commandClass;
	}
	
	public static Integer getOrder(UpdateCommand command) {
		 Class<? extends UpdateCommand> commandClass = command.getClass();
		for(UpdateCommandOrdering ordering : values()) {
			if(ordering.commandClass.isAssignableFrom(commandClass)) {
				return ordering.ordinal();
			}
		}
		// Unlisted command types rank after every listed one.
		return Integer.MAX_VALUE;
	}
	
}
