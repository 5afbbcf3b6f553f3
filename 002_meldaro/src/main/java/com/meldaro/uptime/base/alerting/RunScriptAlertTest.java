/*
 * Exercises RunScriptAlert against a fake shell and a fake process, so no script is really started
 * and exit codes or failures can be forced. setUp creates one user, a full argument set and a
 * fresh alert wired to the fake shell. The execute tests then check the environment the shell
 * received and the last output line. The testAdd methods rebuild parts of the environment on a
 * separate executor to check each group of variables on its own.
 */
package com.meldaro.uptime.base.alerting;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;
import com.meldaro.uptime.test.fakes.FakeProcess;
import com.meldaro.uptime.test.fakes.FakeShell;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import junit.framework.TestCase;

public class RunScriptAlertTest extends TestCase {

	private RunScriptAlert alert = null;
	private Properties testArguments;
	private User testUser;
	private Date testDate;
	private FakeProcess fakeProcess;
	private FakeShell fakeShell;
	private ScriptExecutor testExecutor;

	/**
	 * The email and mobile arguments would also produce UPTIME_EMAIL and UPTIME_MOBILE, but the
	 * values expected here are the user's, because item entries are added after the arguments.
	 * UPTIME_SUBJECT is the alert subject rather than the argument, because standard variables
	 * follow the arguments.
	 */
	public void testCase3471CanHaveAllExpectedVariables() {
		alert.execute();

		Map<String, String> environment = fakeShell.environment();
		assertFalse(environment.isEmpty());

		//standard variables
		assertEquals("test2 subject", environment.get("UPTIME_SUBJECT"));
		assertEquals("test body", environment.get("UPTIME_MESSAGE"));
		// This is only checked for presence, because the value is generated at execution time and
		// replaces the datetime argument.
		assertNotNull(environment.get("UPTIME_DATETIME"));
		
		//user Variables
		assertEquals("alex.sample@mail.example", environment.get("UPTIME_EMAIL"));
		assertEquals("5550100199@sms.example", environment.get("UPTIME_MOBILE"));

		//argument and user variables
		assertEquals("yo, ho, ho", environment.get("UPTIME_SVCNAME"));
		assertEquals("WARN", environment.get("UPTIME_SVCSTATUS"));
		assertEquals("test.windows.host", environment.get("UPTIME_DESKTOPHOST"));
		assertEquals("workgroup", environment.get("UPTIME_DESKTOPWORKGROUP"));
		assertEquals("testuser", environment.get("UPTIME_CONTACTLOGINNAME"));
		assertEquals("some output", environment.get("UPTIME_SVCOUTPUT"));
		assertEquals("MAINT", environment.get("UPTIME_HOSTSTATUS"));
		assertEquals("zerocool", environment.get("UPTIME_HOSTNAME"));
		assertEquals("Acknowledge", environment.get("UPTIME_ALERTTYPE"));

		//any argument becomes an UPTIME_ variable
		assertEquals("bar", environment.get("UPTIME_FOO"));
	}
	
	/**
	 * Repeats the argument step alone, so UPTIME_SUBJECT keeps the argument value "test subject",
	 * with no standard variables to replace it.
	 */
	public void testAddArgumentVariables() {
		Properties args = alert.getArguments();
		Set<Object> argKeys = args.keySet();
		for (Object argKey : argKeys) {
			String key = (String)argKey;
			testExecutor.addEnvironmentVariable("UPTIME_" + key.toUpperCase(), alert.getNullSafeParameter(args, key));
		}

		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertEquals("bar", environment.get("UPTIME_FOO"));
		assertEquals("test subject", environment.get("UPTIME_SUBJECT"));
	}
	
	/**
	 * Only standard variables are added here, so no argument such as UPTIME_FOO appears, and the
	 * subject is the one set on the alert.
	 */
	public void testAddStandardVariables() {
		testExecutor.addEnvironmentVariable("UPTIME_SUBJECT", alert.getSubject());
		testExecutor.addEnvironmentVariable("UPTIME_MESSAGE", alert.getBody());
		testExecutor.addEnvironmentVariable("UPTIME_DATETIME", new Date().toString());

		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertFalse(environment.containsKey("UPTIME_FOO"));
		assertEquals("test2 subject", environment.get("UPTIME_SUBJECT"));
	}
	
	/**
	 * Builds the user variables directly from the user's getters, passing each through
	 * getNullSafeString as the alert does for item values.
	 */
	public void testAddUserVariables() {
		testExecutor.addEnvironmentVariable("UPTIME_EMAIL", alert.getNullSafeString(testUser.getEmailAddress()));
		testExecutor.addEnvironmentVariable("UPTIME_MOBILE", alert.getNullSafeString(testUser.getMobileAddress()));

		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertFalse(environment.containsKey("UPTIME_FOO"));
		assertEquals("5550100199@sms.example", environment.get("UPTIME_MOBILE"));
		assertEquals("alex.sample@mail.example", environment.get("UPTIME_EMAIL"));
	}

	public void testExecuteResultMessage() {
		alert.execute();
		String msg = alert.getOutput();
		System.err.println(msg);
		// The single user gives one loop pass, so the output ends with that user's success line;
		// the name after "for:" is the user name set in setupTestUser.
		assertTrue(msg.endsWith("--Script finished (exit=0) for: testuser\n"));
	}
	
	public void testExecuteMessageWithException() {
		fakeShell.setThrowExceptionForScriptNotFound(true);
		alert.execute();
		String msg = alert.getOutput();
		// The fake shell throws before any exit code is known, so the reported exit stays 0 and
		// the exception message fills the line.
		assertTrue(msg.endsWith("--Script Failed (exit=0): Executable file not found. error=2 for: testuser\n"));
	}

	public void testExecuteMessageWithNonZeroExit() {
		fakeProcess.setFakeExitCode(1);
		alert.execute();
		String msg = alert.getOutput();
		// The double space before "for:" shows that the fake process's standard error is empty; it
		// is appended after the exit code.
		assertTrue(msg.endsWith("--Script Error (exit=1)  for: testuser\n"));
	}
	
	private Map<String, String> assertEnvironmentNotNull(ScriptExecutor executor) {
		Map<String, String> environment = executor.getEnvironment();
		assertNotNull(environment);
		return environment;
	}

	/**
	 * The fake shell must exist before the alert is configured, since setShellOverride hands it to
	 * the alert; without the override, selectShell falls back to a new ProcessBuilderShell.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		testDate = new Date();
		setupTestExecutor();
		setupTestUser();
		setupTestArguments();

		this.alert = new RunScriptAlert();
		alert.setShellOverride(fakeShell);		

		// set up the alert with the test user
		alert.setArguments(testArguments);
		alert.setSubject("test2 subject");
		alert.setBody("test body");
		Set<NotifiableItem> userList = new HashSet<NotifiableItem>();
		userList.add(testUser);
		alert.setUsers(userList);
	}

	private void setupTestExecutor() {
		fakeProcess = new FakeProcess();
		fakeShell = new FakeShell();
		fakeShell.setFakeProcess(fakeProcess);
		
		testExecutor = new ScriptExecutor();
		testExecutor.setShell(fakeShell);
	}

	private void setupTestUser() {
		testUser = new User();
		testUser.setUserName("testuser");
		testUser.setEmailAddress("alex.sample@mail.example");
		testUser.setMobileAddress("5550100199@sms.example");
		testUser.setFirstName("Alex");
		testUser.setLastName("Sample");
		testUser.setWindowsHostName("test.windows.host");
		testUser.setWindowsWorkgroupName("workgroup");		
	}

	private void setupTestArguments() {
		testArguments = new Properties();
		testArguments.setProperty("email","alex@sample.example");
		testArguments.setProperty("mobile","5550100199");
		testArguments.setProperty("name","Test Erdc");
		testArguments.setProperty("status","CRIT");
		testArguments.setProperty("subject","test subject");
		testArguments.setProperty("message","test message");
		testArguments.setProperty("foo","bar");

		// Stored as an absolute path; RunScriptAlert trims it and wraps it in a File for the
		// executor.
		File scriptFile = new File("testing/runscriptalert-test.bat");
		testArguments.setProperty("script",scriptFile.getAbsolutePath());
		testArguments.setProperty("datetime",testDate.toString());
		testArguments.setProperty("svcname","yo, ho, ho");
		testArguments.setProperty("svcstatus","WARN");
		testArguments.setProperty("svcoutput","some output");
		testArguments.setProperty("hoststatus","MAINT");
		testArguments.setProperty("hostname","zerocool");
		testArguments.setProperty("alerttype","Acknowledge");
	}

	protected void tearDown() throws Exception {
		alert = null;
		super.tearDown();
	}
}
