/*
 * Checks that a log-file action attached to an action profile writes its file only for the states
 * the notification settings alert on. setUp builds a fake instance whose configuration enables
 * notifications and alerts on critical, unknown and recovery but not warning. It attaches a
 * profile whose argument names the log file, and wraps the instance so its host reads as OK. Each
 * test passes a state to processNotifications as a PROBLEM and checks whether the file appeared.
 * tearDown deletes the file so the next test starts without one.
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
import com.meldaro.uptime.test.fakes.FakeErdcInstance;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

public class LogFileActionFromActionProfileTest extends TestCase {
	/**
	 * A relative path, so the file lands in the working directory; its absolute form is what the
	 * action receives as its argument.
	 */
	private File logFile = new File("LogActionProfileTest.log");
	private ActionProfile testActionProfile = null;
	private FakeErdcInstance fakeErdcInstance = null;
	private ErdcConfiguration notificationConfiguration = null;
	private ErdcInstanceWrapper erdcInstanceWrapper;

	protected void setUp() throws Exception {
		fakeErdcInstance = new FakeErdcInstance();
		fakeErdcInstance.setName("test erdc instance");
		fakeErdcInstance.getConfiguration().setAlertProfiles(new TreeSet<>());
		Set<ActionArgumentValue> argumentValues = createLogActionParams();

		testActionProfile = new ActionProfile();
		testActionProfile.setId(new Long(1));
		testActionProfile.setName("Test Action profile");
		testActionProfile.setArgumentValues(argumentValues);

		Set<ActionProfile> profiles = new TreeSet<ActionProfile>();
		profiles.add(testActionProfile);
		fakeErdcInstance.getConfiguration().setActionProfiles(profiles);

		notificationConfiguration = new ErdcConfiguration();
		notificationConfiguration.addActionProfile(testActionProfile);
		notificationConfiguration.setNotificationEnabled(true);
		notificationConfiguration.setAlertInterval(60);
		notificationConfiguration.setAlertOnCritical(true);
		notificationConfiguration.setAlertOnRecovery(true);
		notificationConfiguration.setAlertOnUnknown(true);
		// Warning is the only alert flag turned off, which is why the WARN test expects no file.
		notificationConfiguration.setAlertOnWarning(false);

		fakeErdcInstance.setConfiguration(notificationConfiguration);
		Action action = createLogFileAction();
		testActionProfile.addAction(action);
		// The wrapper reports the host status as OK whatever state the fake instance holds.
		erdcInstanceWrapper = new ErdcInstanceWrapper(fakeErdcInstance) {
			public String getHostStatus(){
				return "OK";
			}
		};
	}
	public void testLogFileDoesntExistsBeforeExecute() {
		assertFalse(logFile.exists());
	}
	/**
	 * An OK state leaves no file even though the call is made as a PROBLEM notification.
	 */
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
	 * The state is set on the fake instance and also passed directly, and the call is always made
	 * as a PROBLEM notification.
	 */
	private void processErdcInState(String state) {
		ErdcCurrentStatus currentStatus = new ErdcCurrentStatus();
		currentStatus.setStateString(state);
		
		fakeErdcInstance.setCurrentStatus(currentStatus);
		Notification.processNotifications(erdcInstanceWrapper, NotificationStatus.PROBLEM, currentStatus);
	}
	private Action createLogFileAction() {
		Action action = new Action();
		action.setName("test action");
		action.setId(new Long(1));
		action.setClassToRun(LogFileAction.class.getName());
		return action;
	}
	/**
	 * The argument named "Log File:" with the log file's absolute path is the action's only
	 * parameter.
	 */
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
		logFile.delete();
	}

}
