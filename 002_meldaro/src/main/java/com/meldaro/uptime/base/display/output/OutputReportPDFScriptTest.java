/*
 * JUnit tests for the script-based report emailer. They cover a missing stylesheet name, the
 * empty-address message and the three cases of shouldFileBeGenerated. They also check the failure
 * when the configured script file is absent and the set of environment variables passed to the
 * script, captured through a fake shell. The tests change the global report email script path, and
 * setUp restores it before each test.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.test.fakes.FakeProcess;
import com.meldaro.uptime.test.fakes.FakeShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class OutputReportPDFScriptTest extends TestCase {
    private OutputReportPDFScript output;
    private ReportDataContainer testDataContainer;
    private ByteArrayOutputStream testOutputStream;
    private DisplayParameters testDisplayParameters;
    private File testFile = null;
    private InternetAddress testInternetAddress;

    @Override
    protected void setUp() throws Exception {
        // Sets the global configuration, and runs before every test, so the path override in the
        // environment-variable test does not leak into others.
        Uptime.getConfiguration().setReportEmailScript(new File("testemail.script"));
        testInternetAddress = new InternetAddress("report.recipient@mail.example");
        // This File need not exist, because shouldFileBeGenerated only checks it against null.
        testFile = new File("test");
        testDataContainer = new ReportDataContainer();
        testOutputStream = new ByteArrayOutputStream();
        output = new OutputReportPDFScript(testDataContainer);
        this.setupDisplayParameters();
        output.setDisplayParameters(testDisplayParameters);
        
    }

    private void setupDisplayParameters() {
        testDisplayParameters = new DisplayParameters();
        // An empty list by default sends generateOutput down the empty-address branch. The
        // requested end starts at the current time.
        testDisplayParameters.setEmailList(new ArrayList<InternetAddress>());
        testDisplayParameters.setRequestedEnd(Calendar.getInstance());
    }

    /**
     * Must match OutputReportPDFScript.getEmptyAddressListMessage exactly, because the test
     * compares the whole output string.
     */
    private String getNoAddressErrorMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Address list is empty");
        sb.append("<br/><br/>");
        sb.append("If you were trying to send the report to a specific user, "
                  + "the user likely has no email address associated with their account.");
        sb.append("<br/>");
        sb.append("If you were trying to send the report to a group, " 
                  + "it may be the case that the group has no members, or all of the members "
                  + "also do not have email addresses");
        return sb.toString();
    }
    
    /**
     * Moves the requested end relative to now. The tests expect +1 day to count as a transient
     * range and -1 day not to.
     */
    private void addDaysToRequestEnd(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        testDisplayParameters.setRequestedEnd(calendar);
    }
    
    /**
     * A fresh container has no stylesheet name, so the check throws with this exact message before
     * anything else runs.
     */
    public void testThrowsExceptionIfNoFOXLST() throws InterruptedException, ExecutionException {
        try {
            output.generateOutput(testOutputStream);
            fail("Expected IOException");
        } catch (IOException e) {
            assertEquals("No FO-XLST Found - unable to generate PDF", e.getMessage());
        }
    }
    
    public void testNoEmailAddressesGivesError() throws IOException, InterruptedException, ExecutionException {
        // Any non-null name passes the check. Nothing is rendered, because the address list is
        // empty.
        testDataContainer.setFoXSLT("bogus");
        output.generateOutput(testOutputStream);
        assertEquals(this.getNoAddressErrorMessage(), testOutputStream.toString());
    }
    
    public void testShouldFileBeGeneratedIfNull() {
        assertTrue(output.shouldFileBeGenerated(null));
    }
    
    public void testShouldFileBeGeneratedIfTransient() {
        // A requested end of tomorrow makes the range transient, so even an existing file is
        // regenerated.
        this.addDaysToRequestEnd(1);
        assertTrue(output.shouldFileBeGenerated(testFile));
    }
    
    public void testShouldFileBeGeneratedIfExistsAndNotTransient() {
        // A requested end of yesterday is not transient, so the non-null file is reused.
        this.addDaysToRequestEnd(-1);
        assertFalse(output.shouldFileBeGenerated(testFile));
    }

    /**
     * Calls sendScriptEmail directly, which skips the stylesheet-name check in generateOutput. The
     * test expects the IOException raised for a script path that does not resolve to mention the
     * file name.
     */
    public void testExecuteEmailScriptNotFound() throws Exception {
        ArrayList<InternetAddress> addressList = new ArrayList<InternetAddress>();
        addressList.add(testInternetAddress);
        testDisplayParameters.setEmailList(addressList);

        try {
            output.sendScriptEmail(testDataContainer);
            fail("Expected IO Exception to be thrown");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("testemail.script"));
        }
    }
    
    /**
     * The fake shell records the environment it is given. Only the presence of each key is
     * checked, not its value. UPTIME_USERNAME is present even though the address has no personal
     * name, because null becomes an empty string.
     */
    public void testCase3504ShellEnvironmentVariables() throws FileNotFoundException,
                                                               IOException,
                                                               InterruptedException,
                                                               ExecutionException {
        FakeProcess fakeProcess = new FakeProcess();
        FakeShell fakeShell = new FakeShell();
        fakeShell.setFakeProcess(fakeProcess);
        output.setProcessShellOverride(fakeShell);

        // The script path depends on the platform extension chosen below.
        Uptime.getConfiguration().setReportEmailScript(new File("testing/runscriptalert-test" + getPlatformScriptExtension()));
        ArrayList<InternetAddress> addressList = new ArrayList<InternetAddress>();
        addressList.add(testInternetAddress);
        testDisplayParameters.setEmailList(addressList);

        output.sendScriptEmail(testDataContainer);

        Map<String, String> env = fakeShell.environment();

        assertTrue(env.containsKey("UPTIME_EMAIL"));
        assertTrue(env.containsKey("UPTIME_USERNAME"));
        assertTrue(env.containsKey("UPTIME_ATTACHMENT"));
        assertTrue(env.containsKey("UPTIME_REPORTNAME"));
        assertTrue(env.containsKey("UPTIME_REPORTSAVEDNAME"));
    }
    
    /**
     * Picks ".bat" when os.name starts with "Windows" and ".sh" otherwise.
     */
    private String getPlatformScriptExtension() {
        if (System.getProperty("os.name").startsWith("Windows")) {
            return ".bat";
        } else {
            return ".sh";
        }
    }
    
}
