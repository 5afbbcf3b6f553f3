/*
 * Tests ActionProfileSaver.populate without saving anything, checking the profile, argument values
 * and actions that it builds from a Parameters map. setUp adds the profile name and notification
 * window to the map. It also maps every name returned by getparameterNames to itself, so the
 * expected value of each argument equals its parameter name. Individual tests overwrite entries
 * before calling populate.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaver;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.util.List;

@WithMultipleSessions(reason="ActionProfileSaver needs fixing")
public class ActionProfileSaverTest extends RegressionTestBase {
    private ActionProfileSaver profileSaver;
    private Parameters commandParms;
    /**
     * Parameter names in getparameterNames order; testPopulateArguments pairs index i with
     * argumentNames[i].
     */
    private String[] params;
    private String[] argumentNames;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        profileSaver = new ActionProfileSaver();
        commandParms = new Parameters();
        argumentNames = ActionProfileSaver.getArgumentNames();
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
        // Empty strings for the notification window are expected to become 0 for both start and
        // end.
        commandParms.put("notification_start", "");
        commandParms.put("notification_end", "");

        profileSaver.populate(commandParms);

        ActionProfile profile = profileSaver.getProfile();

        assertEquals(0, profile.getNotificationStart());
        assertEquals(0, profile.getNotificationEnd());



    }

    public void testPopulateArguments() {
        profileSaver.populate(commandParms);

        List<ActionArgumentValue> arguments = profileSaver.getArguments();
        // Assumes the arguments come back in the same order as the parameter names, and that
        // argumentNames is aligned with them index by index.
        for (int i = 0; i < params.length; i++) {
            assertEquals(params[i], arguments.get(i).getValue());
            assertEquals(argumentNames[i], arguments.get(i).getName());
        }


    }

    public void testPopulateActions() {
        profileSaver.populate(commandParms);
        List<Action> actions = profileSaver.getActions();

        // The full parameter set from setUp is expected to yield five actions.
        assertEquals(5, actions.size());

    }

    public void testEmptyParamsNotPopulated() {
        // One empty value and one whitespace-only value; neither should produce an argument.
        commandParms.put("logFile", "");
        commandParms.put("script", " ");

        profileSaver.populate(commandParms);
        List<ActionArgumentValue> arguments = profileSaver.getArguments();

        // Expects the first remaining argument to carry params[2], i.e. the two blanked entries
        // are dropped and occupy the first two positions in the parameter names.
        assertEquals(params[2], arguments.get(0).getValue());

    }

    private void setupCommandParms() {
        commandParms.put("action_profile_name", "actionProfileName1");
        commandParms.put("notification_start", "1");
        commandParms.put("notification_end", "2");

        params = ActionProfileSaver.getparameterNames();
        for (int i = 0; i < params.length; i++) {
            // Each name maps to itself, so a value found in an argument identifies the parameter
            // it came from.
            commandParms.put(params[i], params[i]);
        }
    }

}
