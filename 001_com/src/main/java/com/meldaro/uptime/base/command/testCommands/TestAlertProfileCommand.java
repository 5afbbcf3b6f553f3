/*
 * Loads an alert profile by id and runs its execute with the fixed sample notification from
 * getNotificationInfo. The returned text becomes the answer that execute sends.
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
		return profile.execute(info);
	}
}
