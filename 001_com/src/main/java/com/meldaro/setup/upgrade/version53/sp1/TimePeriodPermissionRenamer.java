/*
 * Sets the display name of the permission stored under the name "timePeriod" to "Monitoring
 * Periods", and saves only when the current name differs.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.ObjectPermissionByNameLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class TimePeriodPermissionRenamer extends Installer {
	
	private Session session;

	@Override
	public void install(Session session) throws Exception {
		// The helpers read the session from this field, so it must be set before any of them run.
		this.session = session;
		ObjectPermission timePeriodPermission = getTimePeriodPermission();
		String newName = "Monitoring Periods";
		if (needToUpgrade(timePeriodPermission, newName)) {
			updateFrontEndName(timePeriodPermission, newName);
			save(timePeriodPermission);
		}
	}

	private boolean needToUpgrade(ObjectPermission timePeriodPermission, String newName) {
		// Comparing from the literal side means a null friendly name counts as needing the rename;
		// a name already equal to the new one skips the save, so a rerun is a no-op.
		return !newName.equals(timePeriodPermission.getFriendlyName());
	}

	private void updateFrontEndName(ObjectPermission timePeriodPermission, String newName) {
		timePeriodPermission.setFriendlyName(newName);
	}

	private void save(ObjectPermission timePeriodPermission) {
		InstanceSaverCollection.save(timePeriodPermission, session);
	}

	private ObjectPermission getTimePeriodPermission() {
		ObjectPermissionByNameLoader loader = new ObjectPermissionByNameLoader();
		loader.setName("timePeriod");
		return loader.load(session);
	}
}
