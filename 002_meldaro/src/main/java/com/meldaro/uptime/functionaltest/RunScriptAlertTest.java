/*
 * Runs a RunScriptAlert for one test user and a set of arguments, then checks the files the
 * platform test script writes under "testing/". setUp deletes the parameter and environment output
 * files, so their existence after execute shows the script ran. The first test checks that the
 * output contains the user's addresses plus the name and status arguments. The second strips the
 * arguments down to the script path alone. tearDown deletes both files again.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.alerting.RunScriptAlert;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.test.SlowTest;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

@SlowTest
public class RunScriptAlertTest extends TestCase {

	private RunScriptAlert alert = null;

	private Properties testArguments;

	private File expectedParamsFile;

	private File expectedEnvFile;

	private User testUser;
	
	public void testExecute() throws IOException {
		
		// The file must be absent beforehand; otherwise a leftover from an earlier run could
		// satisfy the check below.
		assertFalse(expectedParamsFile.exists());
		alert.execute();
		assertTrue(expectedParamsFile.exists());
		String result = slurpFile(expectedParamsFile);
		// The expected text takes the email and mobile from the User object, not from the "email"
		// argument, which holds a different address.
		assertTrue(result.contains(getExpectedResults()));
		assertTrue(result.contains(testArguments.get("script").toString()));

		String envresult = slurpFile(expectedEnvFile);
		// The environment output must not be exactly the literal "PATH@@".
		assertFalse("PATH@@".equals(envresult));
	}

	private String slurpFile(File file) throws IOException {
		Slurper slurp = new Slurper();
		String result = slurp.slurp(file);
		return result;
	}

	/**  
	 * @return The text the test script is expected to write for the test user and arguments. 
	 */
	private String getExpectedResults() {
		return "alex.tester@corp.example 5550100@sms.example Test Erdc CRIT";
	}

	public void testScriptIsOnlyArgument() throws IOException {
		// Mutates the same Properties instance given to the alert in setUp instead of passing a
		// new one, leaving only "script".
		testArguments.clear();
		File scriptFile = new File("testing/runscriptalert-test" + getPlatformScriptExtension());
		testArguments.put("script", scriptFile.getAbsolutePath());
		assertFalse(expectedParamsFile.exists());
		alert.execute();
		assertTrue(expectedParamsFile.exists());
		String result = slurpFile(expectedParamsFile);
		assertTrue(result.contains(testArguments.get("script").toString()));
		
		String envresult = slurpFile(expectedEnvFile);
		assertFalse("PATH@@".equals(envresult));
	}
		
	@Override
	protected void setUp() throws Exception {
		setupTestUser();
		// A TreeSet without a comparator needs its elements to be Comparable; adding even one
		// non-comparable element throws ClassCastException.
		Set<NotifiableItem> users = new TreeSet<NotifiableItem>();
		users.add(testUser);
		alert = new RunScriptAlert();
		alert.setUsers(users);
		setupTestArguments();
		alert.setArguments(testArguments);
		expectedParamsFile = new File("testing/runscriptalert.txt");
		// delete returns false when the file is absent, which is the normal case and is ignored.
		expectedParamsFile.delete();
		expectedEnvFile = new File("testing/envtest.txt");
		expectedEnvFile.delete();
	}

	private void setupTestArguments() {
		testArguments = new Properties();
		testArguments.setProperty("email", "alex@tester.example");
		testArguments.setProperty("mobile", "5550100");
		testArguments.setProperty("name", "Test Erdc");
		testArguments.setProperty("status", "CRIT");
		testArguments.setProperty("subject", "test subject");
		testArguments.setProperty("message", "test message");
		File scriptFile = new File("testing/runscriptalert-test"
				+ getPlatformScriptExtension());
		testArguments.setProperty("script", scriptFile.getAbsolutePath());
		testArguments.setProperty("datetime", "2006-04-22 12:00:00");
	}

	private void setupTestUser() {
		testUser = new User();
		testUser.setUserName("testuser");
		testUser.setEmailAddress("alex.tester@corp.example");
		testUser.setMobileAddress("5550100@sms.example");
		testUser.setFirstName("Alex");
		testUser.setLastName("Tester");
		testUser.setWindowsHostName("test.windows.host");
		testUser.setWindowsWorkgroupName("workgroup");
	}

	/**  
	 * The script extension depends on the platform.  
	 * 
	 * If we are running on windows, the script will be a .bat file, otherwise
	 * it will be a .sh file.
	 *
	 * @return The platform-dependent extension for the test script file.
	 */
	private String getPlatformScriptExtension() {
		// Any os.name starting with "Windows" selects .bat; every other platform gets .sh.
		if (System.getProperty("os.name").startsWith("Windows")) {
			return ".bat";
		}
		return ".sh";
	}

	@Override
	protected void tearDown() throws Exception {
		alert = null;
		// Removes the script output so the next test's "does not exist" precondition holds.
		expectedParamsFile.delete();
		expectedEnvFile.delete();
	}
}
