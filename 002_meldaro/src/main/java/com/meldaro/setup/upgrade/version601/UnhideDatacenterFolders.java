/*
 * Sets the status to Licensed on each non-deleted Folder object flagged as a datacenters folder,
 * then saves it. Other folders are left unchanged. Folders are loaded with the same type and
 * status query used when creating folder configuration entries.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObjectListLoader;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Marks any existing non-deleted Folder items with the Data Center
 * datacentersFolder flag as licensed.
 */
public class UnhideDatacenterFolders extends Installer {

	@Override
	public void install(Session session) throws Exception {
		Collection<Folder> folders = getFolders(session);
		
		for (Folder folder : folders) {
			// Only folders reporting isDatacentersFolder are changed; all others are skipped
			// without a save.
			if (!folder.isDatacentersFolder()) {
				continue;
			}
			folder.setStatus(VmwareObjectStatus.Licensed);
			// A new saver is created for each folder that gets saved.
			VmwareObjectSaver saver = new VmwareObjectSaver();
			saver.save(folder, session);
		}
	}
	
	private Collection<Folder> getFolders(Session session) {
		VmwareObjectListLoader<Folder> loader = new VmwareObjectListLoader<Folder>() {
			@Override
			protected String getWhereClause() {
				// The placeholders are bound in order, first the Folder type name and then the
				// Deleted status to exclude.
				return " where mor_type = ? and status <> ?";
			}
			
			@Override
			protected void bindVariables(PreparedStatement stmt)
					throws SQLException {
				stmt.setString(1, ManagedObjectType.Folder.toString());
				stmt.setString(2, VmwareObjectStatus.Deleted.toString());
			}
		};
		return loader.execute(session);
	}

}
