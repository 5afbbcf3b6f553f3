/*
 * Fills in the ignore-list updater hooks for taking a VMware object off the ignore list: the new
 * status is Licensed, the object counts as monitored, and each status change is logged through
 * LogUnignoredCommand with the previous status, run in the caller's session.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.update.log.LogUnignoredCommand;

public class RemoveVmwareObjectFromIgnoreListUpdater extends
        VmwareObjectIgnoreListUpdaterBase {

	@Override
	protected VmwareObjectStatus getVmwareObjectStatus() {
		return VmwareObjectStatus.Licensed;
	}

	@Override
	protected boolean isMonitored() {
		return true;
	}

	@Override
	protected void logStatusChange(VmwareObject vmwareObject,
			VmwareObjectStatus previousStatus, Session session) {
		LogUnignoredCommand command = new LogUnignoredCommand(vmwareObject, previousStatus);
		command.execute(session);
	}

}
