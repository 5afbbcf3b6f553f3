/*
 * Saves a folder only when it is a compute-resources folder or a datacenters folder; any other
 * folder is skipped without touching the session.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;

public class FolderSaveCommand extends VmwareObjectSaveCommand<Folder> {

	@Override
	public void execute(Session session) {
		if(isSavableFolder(vmwareObject)) {
			super.execute(session);
		}
	}
	
	private boolean isSavableFolder(Folder vmwareObject) {
		return vmwareObject.isComputeResourcesFolder() || vmwareObject.isDatacentersFolder();
	}
	
}
