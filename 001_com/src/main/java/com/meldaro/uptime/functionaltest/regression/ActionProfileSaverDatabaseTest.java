/*
 * Saves action profiles from request-style parameters through ActionProfileSaver and reloads them
 * with ActionProfileLoader. It uses the session-free load, save and delete calls, since this test
 * does not extend the regression base. Before each test, setUp populates and saves one profile
 * from the fixed map that setupCommandParms builds. testSave checks the reload and deletes that
 * profile, while the argument test reuses the same map with changed Windows fields to save a
 * second profile.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaver;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaverDeleter;

import java.util.Iterator;

import junit.framework.TestCase;

public class ActionProfileSaverDatabaseTest extends TestCase {

	private ActionProfileSaver saver;
	/**
	 * Shared between setUp and the tests; testActionAgumentValuesHaveArgument overwrites three of
	 * its keys after setUp has already saved a profile from it.
	 */
	private Parameters parameters;
	private ActionProfile profile;

	protected void setUp() throws Exception {
		saver = new ActionProfileSaver();
		setupCommandParms();
		saver.populate(parameters);
		saver.save();
	}
	
	public void testSave() {
		ActionProfileLoader loader = new ActionProfileLoader();
		profile = saver.getProfile();
		// The profile the saver returns after save() supplies the id to reload by.
		loader.setId(profile.getId());
		ActionProfile loadedProfile = loader.load();
		assertEquals(profile.getName(), loadedProfile.getName());
		assertFalse(loadedProfile.getActions().isEmpty());
		
		
		ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
		deleter.setActionProfile(profile);
		deleter.delete();
	}
	
	/**
	 * Checks that the argument values of a saved Windows service action
	 * have their argument attached.
	 */
	public void testActionAgumentValuesHaveArgument() {
		parameters.put("windowsHost","host");
		parameters.put("windowsService","service");
		parameters.put("windowsAction","1");
		ActionProfileSaver profileSaver = new ActionProfileSaver();
		profileSaver.populate(parameters);
		profileSaver.save();
		// The reload uses the id that the saver reports, not a profile object.
		Long savedId = profileSaver.getSavedId();
		
		ActionProfileLoader profileLoader = new ActionProfileLoader();
		profileLoader.setId(savedId);
		ActionProfile action = profileLoader.load();
		for (Iterator<ActionArgumentValue> iter = action.getArgumentValues().iterator(); iter.hasNext();) {
			ActionArgumentValue value = iter.next();
			assertNotNull(value);
			assertNotNull(value.getArgument());
		}
	}
	
	private void setupCommandParms() {
		parameters = new Parameters();
		parameters.put("action_profile_name", "actionProfileName1");
		parameters.put("notification_start", "1");
		parameters.put("notification_end", "2");
		parameters.put("logFile", "logFileName");
		parameters.put("script", "recoveryscript");
		parameters.put("windowsHost", "windowshost");
		parameters.put("windowsService", "snmp");
		parameters.put("windowsAction", "1");
		parameters.put("windowsPassword", "password");
		parameters.put("snmpHost", "snmp_host");
		parameters.put("snmpPort", "snmp_port");
		parameters.put("snmpCommunity", "snmp_comm");
		parameters.put("snmpOid", "snmp_oid");
	}

}
