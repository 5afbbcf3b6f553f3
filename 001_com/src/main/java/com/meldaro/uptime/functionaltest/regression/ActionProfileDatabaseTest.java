/*
 * Saves an action profile through the test session before each test, then checks that loading it
 * by id returns its name, its action and its argument value. setUp builds the profile from an
 * action and an argument that it looks up by name, so those named rows must already exist in the
 * database.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentByNameLoader;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionByNameLoader;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaverDeleter;

import java.util.Iterator;
import java.util.Set;

public class ActionProfileDatabaseTest extends RegressionTestBase {
	private static final String profileName = "testName";
	private static final String testValue = "testValue";
	private static final String argumentName = "Log File:";
	/**
	 * Built and saved in setUp; testLoad loads by the id this object holds after that save.
	 */
	private ActionProfile profile;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		profile = new ActionProfile();
		profile.setName(profileName);
		Action action = setupAction();
		profile.addAction(action);
		ActionArgument arg = setupArgument();
		ActionArgumentValue value = new ActionArgumentValue();
		value.setValue(testValue);
		value.setArgument(arg);
		// The value is tied to the "Log File:" argument, so testLoad can expect testValue on every
		// argument value it reads back.
		profile.addArgumentValue(value);
		
		ActionProfileSaverDeleter saver = new ActionProfileSaverDeleter();
		saver.setActionProfile(profile);
		saver.setSession(session);
		saver.save();
	}
	
	private Action setupAction() {
		ActionByNameLoader loader = new ActionByNameLoader();
		loader.setName("Recovery Script");
		return loader.load(session);
	}

	private ActionArgument setupArgument() {
		ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
		loader.setName(argumentName);
		return loader.load(session);
	}
	
	public void testLoad() {
		ActionProfileLoader loader = new ActionProfileLoader();
		loader.setId(profile.getId());
		System.err.println(profile.getName());
		ActionProfile loadedProfile = loader.load(session);
		assertEquals(profileName, loadedProfile.getName());
		
		assertFalse(loadedProfile.getActions().isEmpty());
		assertFalse(loadedProfile.getArgumentValues().isEmpty());
		Set<ActionArgumentValue> args = loadedProfile.getArgumentValues();
		// Every loaded argument value must equal testValue, the only value that setUp added.
		for (Iterator<ActionArgumentValue> iter = args.iterator(); iter.hasNext();) {
			ActionArgumentValue arg = iter.next();
			assertEquals(testValue, arg.getValue());
		}
	}
}
