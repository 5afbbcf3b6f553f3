/*
 * Folder-specific part of an inventory update. A name change refreshes the hostname, and every
 * update queues a configuration save. A parent change on the root folder adds the folder to the
 * virtual center instead of taking the default parent handling.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyUpdateCollection;
import com.meldaro.uptime.vmware.update.hostname.HostnameUpdater;

public class FolderUpdateCommand extends VmwareObjectUpdateCommand<Folder> {

	@Override
	protected void addUpdateSpecificTasks(VmwarePropertyUpdateCollection updates) {
		addHostnameUpdateCommand(updates);
		queue.add(new FolderConfigurationSaveCommand(vmwareObject));
	}

	private void addHostnameUpdateCommand(VmwarePropertyUpdateCollection updates) {
		if (updates.contains("name")) {
			HostnameUpdater.update(vmwareObject);
		}
	}

	@Override
	protected void addParentChangedUpdateCommand(VmwarePropertyUpdateCollection updates) {
		if (vmwareObject.isRootFolder()) {
			virtualCenter.add(vmwareObject);
		} else {
			super.addParentChangedUpdateCommand(updates);
		}
	}
}
