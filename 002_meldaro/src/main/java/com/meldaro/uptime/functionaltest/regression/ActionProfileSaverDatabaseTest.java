/*
 * Database tests for ActionProfileSaver. setUp builds a parameter set holding a profile name, a
 * notification window, a log file, a script, Windows service settings and SNMP settings. It
 * populates a saver from that set and saves it, so every test starts with a persisted profile.
 * testSave reloads that profile by id, compares the name, checks that actions exist and then
 * deletes it. The other test saves a second profile from changed parameters and checks that each
 * loaded argument value is linked to its argument.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaver;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaverDeleter;
import com.meldaro.uptime.test.WithMultipleSessions;

@WithMultipleSessions(reason="ActionProfileSaver needs fixing")
public class ActionProfileSaverDatabaseTest extends RegressionTestBase {

    private ActionProfileSaver saver;
    private Parameters parameters;
    /**
     * Assigned only in testSave, from the saver built in setUp.
     */
    private ActionProfile profile;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        saver = new ActionProfileSaver();
        setupCommandParms();
        // populate must come before save, since save persists what populate built from the
        // parameters.
        saver.populate(parameters);

        saver.save(session);
    }

    public void testSave() {
        ActionProfileLoader loader = new ActionProfileLoader();

        profile = saver.getProfile();
        loader.setId(profile.getId());
        ActionProfile loadedProfile = loader.load(session);

        assertEquals(profile.getName(), loadedProfile.getName());
        assertFalse(loadedProfile.getActions().isEmpty());

        // Removes the profile that setUp saved, using the same session.
        ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
        deleter.setSession(session);
        deleter.setActionProfile(profile);
        deleter.delete();        
    }

    public void testActionAgumentValuesHaveArgument() {
        // Overwrites the Windows entries in the shared parameter set after setUp has already saved
        // its profile, so only the new saver below sees these values.
        parameters.put("windowsHost", "host");
        parameters.put("windowsService", "service");
        parameters.put("windowsAction", "1");

        ActionProfileSaver profileSaver = new ActionProfileSaver();
        profileSaver.populate(parameters);
        profileSaver.save(session);

        Long savedId = profileSaver.getSavedId();

        ActionProfileLoader profileLoader = new ActionProfileLoader();
        profileLoader.setId(savedId);
        ActionProfile action = profileLoader.load(session);

        // Every argument value on the reloaded profile must be non-null and carry its argument; if
        // the list is empty, the loop asserts nothing.
        for (ActionArgumentValue value : action.getArgumentValues()) {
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
