/*
 * Loads an action profile by id and runs it through executeWithoutRunningVmo with the fixed sample
 * notification from getNotificationInfo. The returned text is what execute sends back as the
 * answer.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.notification.NotificationInfo;

public class TestActionProfileCommand extends TestProfileCommand {
	
	@Override
	protected String runProfile(Long profileId) {
		ActionProfileLoader loader = new ActionProfileLoader();
		loader.setId(profileId);
		ActionProfile profile = loader.load();
		NotificationInfo info = getNotificationInfo();
		return profile.executeWithoutRunningVmo(info);
	}
}
