/*
 * Creates the "uptime-action" profile, which links the stored "Log to File" action with the value
 * "logfile.txt" for its "Log File:" argument, and saves it through ActionProfileSaverDeleter. Both
 * lookups are by name, so ActionInstaller must have stored those records first; InstallDefaults
 * ensures this by running it earlier.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentByNameLoader;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionByNameLoader;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaverDeleter;

import java.util.HashSet;
import java.util.Set;

public class ActionProfileInstaller extends Installer {

	@Override
	public void install(Session session) {
		ActionProfile profile = new ActionProfile("uptime-action", 1, 0);

        Set<Action> actions = new HashSet<Action>();
		profile.setActions(actions);
		ActionByNameLoader actionLoader = new ActionByNameLoader();
		actionLoader.setName("Log to File");

		Action action = actionLoader.load(session);
		actions.add(action);
        Set<ActionArgumentValue> argumentValueSet = new HashSet<ActionArgumentValue>();
		profile.setArgumentValues(argumentValueSet);
        ActionArgumentValue actionArgValue = new ActionArgumentValue();
		actionArgValue.setValue("logfile.txt");
		ActionArgumentByNameLoader actionArgumentLoader = new ActionArgumentByNameLoader();
		actionArgumentLoader.setName("Log File:");
		ActionArgument logFileArgument = actionArgumentLoader.load(session);
		actionArgValue.setArgument(logFileArgument);
		argumentValueSet.add(actionArgValue);

        ActionProfileSaverDeleter saver = new ActionProfileSaverDeleter();
		saver.setActionProfile(profile);
		// The saver needs both the profile and the session before save is called.
		saver.setSession(session);
		saver.save();

	}
}
