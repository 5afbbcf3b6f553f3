/*
 * Runs the RunScriptAlert plugin with a platform-specific test script under testing/ and checks
 * the files present after it runs. setUp builds one user and a Properties argument set, attaches
 * both to a new alert, and deletes the two output files so each test starts with neither present;
 * tearDown deletes them again. runscriptalert.txt is read for the passed parameters and
 * envtest.txt for the environment.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.plugins.alert.RunScriptAlert;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

public class RunScriptAlertTest extends TestCase {
    private RunScriptAlert alert = null;
    private Properties testArguments;
    private File expectedParamsFile;
    private File expectedEnvFile;
    private User testUser;

    public void testExecute() throws IOException {

        // The file must be absent beforehand, so its existence afterwards shows that this run
        // created it.
        assertFalse(expectedParamsFile.exists());
        alert.execute();
        assertTrue(expectedParamsFile.exists());
        String result = slurpFile(expectedParamsFile);
        assertTrue(result.contains(getExpectedResults()));
        assertTrue(result.contains(testArguments.get("script").toString()));

        String envresult = slurpFile(expectedEnvFile);
        assertFalse("PATH@@".equals(envresult));
    }

    private String slurpFile(File file) throws IOException {
        Slurper slurp = new Slurper();
        String result = slurp.slurp(file);
        return result;
    }

    private String getExpectedResults() {
        return "alex.sample@mail.example 5550100123@fido.ca Test Erdc CRIT";
    }


    /**
     * Without other arguments the alert just runs the script.
     */
    public void testScriptIsOnlyArgument() throws IOException {
        // Clears all the arguments that setUp placed, including the script, then puts back only
        // the script, so the alert sees a single key.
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
        super.setUp();

        setupTestUser();

        // A TreeSet orders its elements, so the User added here has to be comparable as a
        // NotifiableItem.
        Set<NotifiableItem> users = new TreeSet<NotifiableItem>();
        users.add(testUser);

        alert = new RunScriptAlert();

        alert.setUsers(users);

        setupTestArguments();
        alert.setArguments(testArguments);

        expectedParamsFile = new File("testing/runscriptalert.txt");
        // Deleting before each test is what lets the tests assert that the output file does not
        // yet exist.
        expectedParamsFile.delete();
        expectedEnvFile = new File("testing/envtest.txt");
        expectedEnvFile.delete();

    }

    private void setupTestArguments() {
        testArguments = new Properties();

        testArguments.setProperty("email", "alex@sample.example");
        testArguments.setProperty("mobile", "5550100123");
        testArguments.setProperty("name", "Test Erdc");
        testArguments.setProperty("status", "CRIT");
        testArguments.setProperty("subject", "test subject");
        testArguments.setProperty("message", "test message");
        File scriptFile = new File("testing/runscriptalert-test" + getPlatformScriptExtension());
        testArguments.setProperty("script", scriptFile.getAbsolutePath());
        // only use this format!!
        testArguments.setProperty("datetime", "2006-04-22 12:00:00");
    }

    private void setupTestUser() {
        testUser = new User();
        testUser.setUserName("testuser");
        testUser.setEmailAddress("alex.sample@mail.example");
        testUser.setMobileAddress("5550100123@fido.ca");
        testUser.setFirstName("Alex");
        testUser.setLastName("Sample");
        testUser.setWindowsHostName("test.windows.host");
        testUser.setWindowsWorkgroupName("workgroup");
    }

    private String getPlatformScriptExtension() {
        // Any os.name starting with Windows picks the .bat script; every other platform gets .sh.
        if (System.getProperty("os.name").startsWith("Windows")) {
            return ".bat";
        }
        return ".sh";
    }

    @Override
    protected void tearDown() throws Exception {
        alert = null;
        expectedParamsFile.delete();
        expectedEnvFile.delete();
        super.tearDown();
    }
}
