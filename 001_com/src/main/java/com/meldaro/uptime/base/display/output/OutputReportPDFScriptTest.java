/*
 * Tests OutputReportPDFScript, which checks a report container for an FO-XSLT stylesheet and an
 * email list and hands the report to an external email script. Before each test, setUp points the
 * shared configuration at a script file. It then builds an empty report container and display
 * parameters with no addresses and a requested end of now, and wires them into a fresh output
 * object. The tests cover a missing FO-XSLT, the text written for an empty address list, and the
 * shouldFileBeGenerated decision driven by the requested end. They also cover a script file that
 * cannot be found and the environment variables given to a faked shell.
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
    	// The configuration comes from a static accessor, so a script path set by one test would
    	// outlive it; resetting it here stops the batch-file path from
    	// testCase3504ShellEnvironmentVariables leaking into testExecuteEmailScriptNotFound.
    	Uptime.getConfiguration().setReportEmailScript(new File("testemail.script"));
    	testInternetAddress = new InternetAddress("test.user@mail.example");
    	testFile = new File("test");
        testDataContainer = new ReportDataContainer();
        testOutputStream = new ByteArrayOutputStream();
        output = new OutputReportPDFScript(testDataContainer);
        setupDisplayParameters();
        output.setDisplayParameters(testDisplayParameters);

    }

    private void setupDisplayParameters() {
        testDisplayParameters = new DisplayParameters();
        // An empty list sends generateOutput down the empty-address path unless a test installs
        // its own list.
        testDisplayParameters.setEmailList(new ArrayList<InternetAddress>());
        testDisplayParameters.setRequestedEnd(Calendar.getInstance());
    }


    /**
     * The test compares the whole stream with assertEquals, so this text, including each <br/>
     * separator, must match the output exactly.
     */
    private String getNoAddressErrorMessage() {
        StringBuffer sb = new StringBuffer();
        sb.append("Address list is empty");
        sb.append("<br/><br/>");
        sb.append("If you were trying to send the report to a specific user, the user likely has no email address associated with their account.");
        sb.append("<br/>");
        sb.append("If you were trying to send the report to a group, it may be the case that the group has no members, or all of the members also do not have email addresses");
        return sb.toString();
    }

    /**
     * Moves the requested end relative to the current time; +1 puts it a day ahead and -1 a day
     * behind, which decides shouldFileBeGenerated in the tests below.
     */
    private void addDaysToRequestEnd(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        testDisplayParameters.setRequestedEnd(calendar);
    }

    /**
     * The container comes fresh from setUp with no FO-XSLT set, so generateOutput is expected to
     * stop with this exact message.
     */
    public void testThrowsExceptionIfNoFOXLST() throws InterruptedException {
        try {
            output.generateOutput(testOutputStream);
            fail("Expected IOException");
        } catch (IOException e) {
            assertEquals("No FO-XLST Found - unable to generate PDF", e.getMessage());
        }
    }

    public void testNoEmailAddressesGivesError() throws IOException, InterruptedException {
        // A placeholder value gets past the FO-XSLT check, so the run reaches the empty email list
        // and writes the error text instead of throwing.
        testDataContainer.setFoXSLT("bogus");
        output.generateOutput(testOutputStream);
        assertEquals(getNoAddressErrorMessage(), testOutputStream.toString());
    }

    public void testShouldFileBeGeneratedIfNull() {
        assertTrue(output.shouldFileBeGenerated(null));
    }

    public void testShouldFileBeGeneratedIfTransient() {
        addDaysToRequestEnd(1);
        assertTrue(output.shouldFileBeGenerated(testFile));
    }

    /**
     * With the requested end a day in the past, a given File is expected not to be regenerated.
     */
    public void testShouldFileBeGeneratedIfExistsAndNotTransient() {
        addDaysToRequestEnd(-1);
        assertFalse(output.shouldFileBeGenerated(testFile));
    }
    
    /**
     * setUp named the script "testemail.script"; the IOException message is expected to include
     * that name.
     */
    public void testExecuteEmailScriptNotFound() throws Exception {
    	ArrayList<InternetAddress> addressList = new ArrayList<InternetAddress>();
    	addressList.add(testInternetAddress);
        testDisplayParameters.setEmailList(addressList);
        try {
        	output.sendScriptEmail(testDataContainer);
            fail("Expected IO Exception to be thrown");
        } catch(IOException e) {
        	assertTrue(e.getMessage().contains("testemail.script"));
        }
    }
    
    
    /**
     * FakeShell stands in for process launching, so the script is not really run; after
     * sendScriptEmail the environment the shell received is checked for the five UPTIME_
     * variables.
     */
    public void testCase3504ShellEnvironmentVariables() throws FileNotFoundException, IOException, InterruptedException {
    	FakeProcess fakeProcess = new FakeProcess();    	
    	FakeShell fakeShell = new FakeShell();
    	fakeShell.setFakeProcess(fakeProcess);
    	output.setProcessShellOverride(fakeShell);
    	Uptime.getConfiguration().setReportEmailScript(new File("testing/runscriptalert-test.bat"));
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

}
