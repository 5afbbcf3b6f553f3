/*
 * Tests RunScriptAlert against a fake shell and fake process, so no real script has to run. setUp
 * builds a fresh alert, user and argument set before each test. Some tests call execute and check
 * the environment reported by the fake shell, or the returned report text. Others copy single
 * variable-setting steps onto a separate ScriptExecutor, testExecutor, and check its map. The fake
 * process's exit code and the fake shell's exception switch choose which result branch execute
 * takes.
 */
package com.meldaro.uptime.plugins.alert;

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
	
	// under test
	private RunScriptAlert alert = null;
	
	private Properties testArguments;
    private FakeProcess fakeProcess;
    private FakeShell fakeShell;
	private ScriptExecutor testExecutor;
	private User testUser;
	private Date testDate;

    /**
     * Check that all expected variables are in the environment and that
     * they contain something correct.
     */
    public void testCase3471CanHaveAllExpectedVariables() {
    	
        alert.execute();
        
        Map<String, String> environment = fakeShell.environment();
        assertFalse(environment.isEmpty());
        // The arguments hold subject=test subject, but the expected value is the alert's own
        // subject, because the standard variables are written after the argument variables.
        assertEquals("test2 subject", environment.get("UPTIME_SUBJECT"));
        assertEquals("test body", environment.get("UPTIME_MESSAGE"));
        assertNotNull(environment.get("UPTIME_DATETIME"));
        assertEquals("test.user@company.example", environment.get("UPTIME_EMAIL"));
        assertEquals("5550100000@carrier.example", environment.get("UPTIME_MOBILE"));
        assertEquals("yo, ho, ho", environment.get("UPTIME_SVCNAME"));
        assertEquals("WARN", environment.get("UPTIME_SVCSTATUS"));
        // No argument sets DESKTOPHOST, DESKTOPWORKGROUP or CONTACTLOGINNAME, so these values can
        // only come from the user's environment map.
        assertEquals("test.windows.host", environment.get("UPTIME_DESKTOPHOST"));
        assertEquals("workgroup", environment.get("UPTIME_DESKTOPWORKGROUP"));
        assertEquals("testuser", environment.get("UPTIME_CONTACTLOGINNAME"));
        assertEquals("some output", environment.get("UPTIME_SVCOUTPUT"));
        assertEquals("MAINT", environment.get("UPTIME_HOSTSTATUS"));
        assertEquals("zerocool", environment.get("UPTIME_HOSTNAME"));
        assertEquals("Acknowledge", environment.get("UPTIME_ALERTTYPE"));
        assertEquals("bar", environment.get("UPTIME_FOO"));   
    }
	
    /**
     * Repeats the loop of addArgumentsVariables on testExecutor. Because no standard variables
     * follow, UPTIME_SUBJECT keeps the argument value "test subject" here.
     */
    public void testAddArgumentVariables() {
    	
		Properties args = alert.getArguments();
		Set<Object> argKeys = args.keySet();
		for (Object argKey : argKeys) {
			String key = (String) argKey;
			testExecutor.addEnvironmentVariable("UPTIME_" + key.toUpperCase(), alert.getNullSafeParameter(args, key));		
		}
		
		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertEquals("bar", environment.get("UPTIME_FOO"));   
		assertEquals("test subject", environment.get("UPTIME_SUBJECT"));   
    }    
    
    /**
     * Only the three standard names are set, so an argument-only name such as UPTIME_FOO must be
     * absent. The alert's subject appears unchanged.
     */
    public void testAddStandardVariables() {

    	// simulates the way that the RunScriptAlert addStandardVariables()
		testExecutor.addEnvironmentVariable("UPTIME_SUBJECT", alert.getSubject());
		testExecutor.addEnvironmentVariable("UPTIME_MESSAGE", alert.getBody());
		testExecutor.addEnvironmentVariable("UPTIME_DATETIME", new Date().toString());
		
		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertFalse(environment.containsKey("UPTIME_FOO"));   
		assertEquals("test2 subject", environment.get("UPTIME_SUBJECT"));   
    }	
    
    public void testAddUserVariables() {

		testExecutor.addEnvironmentVariable("UPTIME_EMAIL", alert.getNullSafeString(testUser.getEmailAddress()));
		testExecutor.addEnvironmentVariable("UPTIME_MOBILE", alert.getNullSafeString(testUser.getMobileAddress()));
		
		Map<String, String> environment = assertEnvironmentNotNull(testExecutor);
		assertFalse(environment.containsKey("UPTIME_FOO")); 
		assertEquals("5550100000@carrier.example", environment.get("UPTIME_MOBILE"));   
		assertEquals("test.user@company.example", environment.get("UPTIME_EMAIL"));			   
    }	
    
    public void testExecuteResultMessage() {
    	
        String msg = alert.execute();
        
        assertNotNull(msg);
        // There is one user, so the report has one formatted line. Its "--" prefix and trailing
        // newline come from formatSubResponse.
        assertTrue(msg.endsWith("--Script finished (exit=0) for: testuser\n"));
    }
    
    public void testExecuteMessageWithException() {
    	
    	fakeShell.setThrowExceptionForScriptNotFound(true);    	
        String msg = alert.execute();
        
        assertNotNull(msg);
        // The fake throws before execute returns, so the reported exit value is still the initial
        // 0.
        assertTrue(msg.endsWith("--Script Failed (exit=0): Executable file not found. error=2 for: testuser\n"));
    }   
    
    public void testExecuteMessageWithNonZeroExit() {
    	
    	fakeProcess.setFakeExitCode(1);
        String msg = alert.execute();
        
        assertNotNull(msg);
        // Exit code 1 with empty standard error gives the two spaces before "for:".
        assertTrue(msg.endsWith("--Script Error (exit=1)  for: testuser\n"));
    }       
       
	private Map<String, String> assertEnvironmentNotNull(ScriptExecutor executor) {
		Map<String, String> environment = executor.getEnvironment();
		assertNotNull(environment);
		return environment;
	}
    
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		testDate = new Date();
        // The fake shell must exist before the alert is built, because setShellOverride below
        // hands it to the alert.
        setupTestExecutor();
        setupTestUser();
        setupTestArguments();
        
        alert = new RunScriptAlert();
        alert.setShellOverride(fakeShell);
        alert.setArguments(testArguments);
        // Kept different from the "subject" argument so the environment checks can tell which
        // source set UPTIME_SUBJECT.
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
		testUser.setEmailAddress("test.user@company.example");
		testUser.setMobileAddress("5550100000@carrier.example");
		testUser.setFirstName("Jane");
		testUser.setLastName("Doe");
		testUser.setWindowsHostName("test.windows.host");
		testUser.setWindowsWorkgroupName("workgroup");
	}

	private void setupTestArguments() {
		
		// appear in separate variables too
        testArguments = new Properties();
        testArguments.setProperty("email", "jane@home.example");
        testArguments.setProperty("mobile", "5550100000");
        testArguments.setProperty("name", "Test Erdc");
        testArguments.setProperty("status", "CRIT");
        testArguments.setProperty("subject", "test subject");
        testArguments.setProperty("message", "test message");
        
        // only in arguments
        testArguments.setProperty("foo", "bar");
        
        // required - so we can pass validation
        File scriptFile = new File("testing/runscriptalert-test.bat");
        // Only a non-empty value is needed to pass the script check at the start of execute. The
        // path is made absolute from the working directory.
        testArguments.setProperty("script", scriptFile.getAbsolutePath());
        
        testArguments.setProperty("datetime", testDate.toString());
        testArguments.setProperty("svcname", "yo, ho, ho");
        testArguments.setProperty("svcstatus", "WARN");
        testArguments.setProperty("svcoutput", "some output");
        testArguments.setProperty("hoststatus", "MAINT");
        testArguments.setProperty("hostname", "zerocool");
        testArguments.setProperty("alerttype", "Acknowledge");
	}

	@Override
	protected void tearDown() throws Exception {
		alert = null;
		super.tearDown();
	}

}
