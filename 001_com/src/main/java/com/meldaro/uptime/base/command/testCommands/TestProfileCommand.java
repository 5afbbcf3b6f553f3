/*
 * Base for commands that run a notification profile as a test. execute reads profile_id, answers
 * with an error when it is absent, and otherwise answers with whatever the subclass's runProfile
 * returns. getNotificationInfo supplies the fixed sample notification that subclasses run with.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.NotificationInfo;

import java.io.IOException;
import java.util.Calendar;

public abstract class TestProfileCommand extends BaseCommand {
	
	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		
		String profileId = params.get("profile_id");
		if(profileId == null) {
			communicator.answer("Missing required parameter.");
			return;
		}
		
		// Only an absent value is checked here; a non-numeric one makes new Long throw
		// NumberFormatException out of execute.
		communicator.answer(runProfile(new Long(profileId)));
	}

	protected abstract String runProfile(Long profileId);

	public NotificationInfo getNotificationInfo() {
		NotificationInfo info = new NotificationInfo();
		info.setInstanceName("Test Monitor");
		info.setHostname("Test Host");
		info.setDisplayName("Test Host");
		info.setHostId(null);
		info.setHostStatus("OK");
		// A PROBLEM notification whose current state is OK and previous state is CRIT; lastCheck
		// is the time of the call.
		info.setNotificationType(NotificationStatus.PROBLEM);
		info.setLastCheck(Calendar.getInstance());
		info.setMonitorOutput("This is a test notification; please ignore.");
		info.setState("OK");
		info.setPreviousState(ErdcSavedState.CRIT);
		info.setFullState("OK/test");
		return info;
	}
	
}
