/*
 * Loads an alert profile by id and runs it with notification info from the parent command. Returns
 * the profile's result text, prefixed with a note that a recovery alert is being sent to its usual
 * recipients.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.NotificationInfo;

public class TestAlertProfileCommand extends TestProfileCommand {

	@Override
	protected String runProfile(Long profileId) {
		AlertProfileLoader loader = new AlertProfileLoader();
		loader.setId(profileId);
		AlertProfile profile = loader.load();
		NotificationInfo info = getNotificationInfo();
		String result = profile.execute(info);
		String preface = "Testing alert profile, up.time will attempt to send an OK/recovery alert to all users who would normally receive this type of alert message.\n\n";
		return preface + result;
	}

}
