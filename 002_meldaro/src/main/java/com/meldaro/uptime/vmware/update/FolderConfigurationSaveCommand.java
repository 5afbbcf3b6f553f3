/*
 * Saves a folder's configuration record. The record is first stamped with the folder's VMware
 * object id, so the saved row is tied to that managed object.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.configuration.FolderConfiguration;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;

public class FolderConfigurationSaveCommand extends UpdateCommand {

	private final Folder folder;

	public FolderConfigurationSaveCommand(Folder folder) {
		this.folder = folder;
	}

	@Override
	public void execute(Session session) {
		FolderConfiguration configuration = folder.getConfiguration();
		configuration.setVmwareObjectId(folder.getVmwareObjectId());
		InstanceSaverCollection.save(configuration, session);
	}
}
