/*
 * Configures the ignore-list base updater for adding VMware objects: they get the Ignored status,
 * are marked not monitored, and each change is logged through a LogIgnoredCommand run on the
 * caller's session.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.update.log.LogIgnoredCommand;

public class AddVmwareObjectToIgnoreListUpdater extends VmwareObjectIgnoreListUpdaterBase {
	@Override
	protected VmwareObjectStatus getVmwareObjectStatus() {
		return VmwareObjectStatus.Ignored;
	}

	@Override
	protected boolean isMonitored() {
		return false;
	}

	@Override
	protected void logStatusChange(VmwareObject vmwareObject, VmwareObjectStatus previousStatus, Session session) {
		LogIgnoredCommand command = new LogIgnoredCommand(vmwareObject);
		command.execute(session);
	}

}
