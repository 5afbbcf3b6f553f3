/*
 * Runs a notification for a fake monitored instance whose action profile holds a single log-file
 * action, and checks whether the log file appears for a given state. setUp builds the file
 * argument, the profile, the alert configuration and a wrapper. Each test passes a state string to
 * processErdcInState, which hands a PROBLEM notification to Notification.processNotifications.
 * tearDown deletes the file, so the next test again starts with it absent, which every test
 * asserts first.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.plugins.LogFileAction;
import com.meldaro.uptime.test.WithMultipleSessions;
import com.meldaro.uptime.test.fakes.FakeErdcInstance;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * This test is just to validate that the LogFileAction can be called directly
 * from the action profile under the conditions that cause a log file to be
 * generated.
 */
@WithMultipleSessions(reason = "testLogFileExistsAfterExecuteWhenCritStatus() calls deep down to ActionArgumentValue :-(")
public class LogFileActionFromActionProfileTest extends RegressionTestBase {
	/**
	 * A relative path, resolved against the working directory; the action receives its absolute
	 * form as the 'Log File:' argument value.
	 */
	private final File logFile = new File("LogActionProfileTest.log");

	private ActionProfile testActionProfile = null;
	private FakeErdcInstance fakeErdcInstance = null;
	private ErdcConfiguration notificationConfiguration = null;
	private ErdcInstanceWrapper erdcInstanceWrapper;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		fakeErdcInstance = new FakeErdcInstance();
		fakeErdcInstance.setName("test erdc instance");
		
		fakeErdcInstance.getConfiguration().setAlertProfiles(new TreeSet<>());

		Set<ActionArgumentValue> argumentValues = createLogActionParams();

		testActionProfile = new ActionProfile();
		testActionProfile.setId(1L);
		testActionProfile.setName("Test Action profile");
		testActionProfile.setArgumentValues(argumentValues);

		Set<ActionProfile> profiles = new TreeSet<ActionProfile>();
		profiles.add(testActionProfile);
		fakeErdcInstance.getConfiguration().setActionProfiles(profiles);

		// This configuration replaces the instance's configuration at setConfiguration below.
		// Warnings are switched off here, which is why the tests expect "WARN" to produce no file
		// while "CRIT" must.
		notificationConfiguration = new ErdcConfiguration();
		notificationConfiguration.addActionProfile(testActionProfile);
		notificationConfiguration.setNotificationEnabled(true);
		notificationConfiguration.setAlertInterval(60);
		notificationConfiguration.setAlertOnCritical(true);
		notificationConfiguration.setAlertOnRecovery(true);
		notificationConfiguration.setAlertOnUnknown(true);
		notificationConfiguration.setAlertOnWarning(false);
		fakeErdcInstance.setConfiguration(notificationConfiguration);

		Action action = createLogFileAction();
		// The action goes onto the same profile object that was passed to addActionProfile above,
		// after that registration.
		testActionProfile.addAction(action);
		
		// Host status is pinned to "OK", so only the service state set in processErdcInState
		// varies between tests.
		erdcInstanceWrapper = new ErdcInstanceWrapper(fakeErdcInstance) {
            @Override
            public String getHostStatus() {
                return "OK";
            }
        };
	}

	public void testLogFileDoesntExistsBeforeExecute() {
		assertFalse(logFile.exists());
	}

	public void testLogFileNotExistsAfterExecuteWhenGoodStatus() throws Exception {
		assertFalse(logFile.exists());
		processErdcInState("OK");
		assertFalse(logFile.exists());
	}

	public void testLogFileExistsAfterExecuteWhenCritStatus() throws Exception {
		assertFalse(logFile.exists());
		processErdcInState("CRIT");
		assertTrue(logFile.exists());
	}

	public void testLogFileDoesntExistsAfterExecuteWhenWarnStatus() throws Exception {
		assertFalse(logFile.exists());
		processErdcInState("WARN");
		assertFalse(logFile.exists());
	}
	

	/**
	 * The status is stored on the fake instance and also passed directly. The notification status
	 * is always PROBLEM, so the tests vary only the state string: "CRIT" is expected to write the
	 * log, while "WARN" and "OK" are not.
	 */
	private void processErdcInState(String state) {
		ErdcCurrentStatus currentStatus = new ErdcCurrentStatus();
		currentStatus.setStateString(state);
		fakeErdcInstance.setCurrentStatus(currentStatus);
		Notification.processNotifications(erdcInstanceWrapper, NotificationStatus.PROBLEM, currentStatus);
	}

	private Action createLogFileAction() {
		Action action;
		action = new Action();
		action.setName("test action");
		action.setId(1L);
		action.setClassToRun(LogFileAction.class.getName());
		return action;
	}

	private Set<ActionArgumentValue> createLogActionParams() {
		ActionArgument arg = new ActionArgument();
		arg.setName("Log File:");
		arg.setId(1L);

		ActionArgumentValue fileNameArg = new ActionArgumentValue();
		fileNameArg.setArgument(arg);
		fileNameArg.setValue(logFile.getAbsolutePath());

		Set<ActionArgumentValue> argumentValues = new HashSet<ActionArgumentValue>();
		argumentValues.add(fileNameArg);
		return argumentValues;
	}

	@Override
	protected void tearDown() throws Exception {
		// Runs before super.tearDown() and leaves no file behind. When no file was created, delete
		// simply returns false.
		logFile.delete();
		super.tearDown();
	}

}
