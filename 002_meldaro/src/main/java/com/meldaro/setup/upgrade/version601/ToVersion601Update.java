/*
 * Lists the installers that make up this upgrade. RemoveDeletedVmwareEntities comes before
 * RemoveObsoleteDeletedVirtualMachines, and the later step selects Deleted virtual machines only
 * once their entity id is null, which is the state the earlier step leaves them in.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;

public class ToVersion601Update extends Update {

	
	/**
	 * The installers are created once per update instance, and every call to getInstallers returns
	 * this same array.
	 */
	private final Installer[] installers = new Installer[] {
			new VmwareIndexUpgrader(),
			new VirtualMachineVirtualDiskRowsDeleter(),
			new Esx3InstanceLastSeenTableDropper(),
			new RemoveOrphanVmwareEntities(),
			new RemoveDeletedVmwareEntities(),
			new RemoveInvalidEntityVmwareInstanceRecords(),
			new HostSystemPerformanceCheckSwapParameterUpdater(),
			new CreateFolderConfigurationEntries(),
			new UnhideDatacenterFolders(),
			new RemoveObsoleteDeletedVirtualMachines(),
			new VmwareArchivePolicyDeleter(),
	};
	
	@Override
	protected Installer[] getInstallers() {
		return installers;
	}

}
