/*
 * Checks, without a database, how ActionProfileSaver.populate turns a parameter map into a
 * profile, argument values and actions. setUp fills the map with the profile name, the
 * notification start and end, and every name in ActionProfileSaver.parameterNames mapped to
 * itself. Because of that mapping, each argument's expected value is simply its own parameter
 * name.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaver;

import java.util.List;

import junit.framework.TestCase;

public class ActionProfileSaverTest extends TestCase{

	private ActionProfileSaver profileSaver;
	private Parameters commandParms;
	private String[] params;
	/**
	 * Read from ActionProfileSaver.argumentNames; testPopulateArguments pairs it by index with
	 * parameterNames.
	 */
	private String[] argumentNames;
	
	protected void setUp() throws Exception {
		profileSaver = new ActionProfileSaver();
		commandParms = new Parameters();
		argumentNames = ActionProfileSaver.argumentNames;
		setupCommandParms();
	}
	
	public void testPopulateActionProfile() {
		String profileName = "actionProfileName";
		commandParms.put("action_profile_name", profileName);
		commandParms.put("notification_start", "1");
		commandParms.put("notification_end", "2");
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		assertEquals(profileName, profile.getName());
	}
	
	public void testNullNotificationParams() {
		commandParms.put("notification_start", "");
		commandParms.put("notification_end", "");
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		// Empty notification strings are expected to come out as 0 instead of failing to parse.
		assertEquals(0, profile.getNotificationStart());
		assertEquals(0, profile.getNotificationEnd());
	}
	
	
	public void testPopulateArguments() {
		profileSaver.populate(commandParms);
		List<ActionArgumentValue> arguments = profileSaver.getArguments();
		for(int i = 0; i < params.length; i++) {
			// Relies on populate keeping the order of parameterNames: argument i must carry the
			// value params[i] and the name argumentNames[i].
			assertEquals(params[i], arguments.get(i).getValue());	
			assertEquals(argumentNames[i], arguments.get(i).getName());
		}
	}
	

	public void testPopulateActions() {
		profileSaver.populate(commandParms);
		List<Action> actions = profileSaver.getActions();
		// Five actions are expected when every parameter is filled in.
		assertEquals(5, actions.size());
	}
	
	public void testEmptyParamsNotPopulated() {
		commandParms.put("logFile", "");
		commandParms.put("script", " ");
		profileSaver.populate(commandParms);
		List<ActionArgumentValue> arguments = profileSaver.getArguments();
		// Blank and whitespace-only values are expected to be dropped, which leaves params[2] as
		// the first argument; this holds only while "logFile" and "script" are the first two
		// entries of parameterNames.
		assertEquals(params[2], arguments.get(0).getValue());
	}
	
	private void setupCommandParms() {
		commandParms.put("action_profile_name", "actionProfileName1");
		commandParms.put("notification_start", "1");
		commandParms.put("notification_end", "2");
		params = ActionProfileSaver.parameterNames;
		for (int i = 0; i < params.length; i++) {
			commandParms.put(params[i], params[i]);
		}
	}
}
