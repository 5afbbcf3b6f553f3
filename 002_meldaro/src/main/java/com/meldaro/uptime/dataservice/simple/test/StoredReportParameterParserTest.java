/*
 * Tests how StoredReportParameterParser converts a stored report's option Properties into
 * DisplayParameters. setUp gives each test a report owned by user "admin" with the fixture
 * properties from ObjectMother. Most tests then add or remove keys in opts and afterwards call
 * convert. setUpPre70 rebuilds the same objects from a different fixture and is called inside the
 * one test that uses it. The checks cover miscellaneous keys, reportoptions[...] keys, email
 * lists, retained parameters, daily hours, start and end times, and the client locale.
 */
package com.meldaro.uptime.dataservice.simple.test;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.test.ObjectMother;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.dataservice.simple.StoredReportParameterParser;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import junit.framework.TestCase;

public class StoredReportParameterParserTest extends TestCase {

    private StoredReport testReport = null;
    private StoredReportParameterParser parser = null;
    private Properties opts;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        final User user = new User();
        user.setUserName("admin");

        opts = ObjectMother.birthStoredReportProperties();

        testReport = new StoredReport();
        testReport.setUptimeUser(user);
        testReport.setReportOptions(opts);

        parser = new StoredReportParameterParser();
        parser.setStoredReport(testReport);
    }
    
    /**
     * Replaces the report, parser and opts built by setUp with ones built from ObjectMother's
     * Pre70 fixture, so it must run before convert.
     */
    private void setUpPre70() {
        final User user = new User();
        user.setUserName("admin");

        opts = ObjectMother.birthStoredReportPropertiesPre70();

        testReport = new StoredReport();
        testReport.setUptimeUser(user);
        testReport.setReportOptions(opts);

        parser = new StoredReportParameterParser();
        parser.setStoredReport(testReport);
    }
    
    public void testMisc(){
    	// A key the parser does not otherwise handle is expected to pass through unchanged into
    	// the miscellaneous map.
    	opts.put("aaa", "bbb");
    	DisplayParameters params = parser.convert();
    	assertEquals("bbb", params.getMiscellaneous().get("aaa"));
    }
    
    public void testReportOptionsIsInMiscMap(){
    	opts.put("reportoptions[a]", "1");
    	opts.put("reportoptions[b]", "2");
    	opts.put("reportoptions[c]", "");
    	DisplayParameters params = parser.convert();
    	// The expected string joins the fixture options and the added ones with "|". A non-empty
    	// value is written as key=value and an empty one as the bare key, and the assertion
    	// depends on the exact order the parser produces.
    	assertEquals("reportServiceStatus|b=2|c|chartNetworkIO|a=1|chartFreeMemory|", params.getMiscellaneous().get("reportoptions"));
    }
    
    public void testEmailAddressListEncoding(){
    	// The value is URL-encoded: %40, %2C and + decode to '@', ',' and a space, so it should
    	// split into two comma-separated addresses.
    	opts.put("other_email_address", "foo%40bar.com%2C+foo1%40bar.com");
    	DisplayParameters params = parser.convert();
    	assertEquals(2, params.getEmailList().size());
    }

    public void testConvertStoredReportToDisplayParameters() {
        DisplayParameters params = parser.convert();

        assertNotNull(params);
        // The three report options and the single email address come from the fixture, and the
        // first option is reportServiceStatus.
        assertEquals(3, params.getReportOptions().size());
        assertEquals("reportServiceStatus", params.getReportOptions().get(0));
        assertEquals("report", params.getOutputType());
        assertEquals("admin", params.getUsername());
        assertEquals(1, params.getEntityGroupList().size());
        assertEquals(1L, params.getEntityGroupList().get(0).longValue());
        assertEquals(2, params.getEntityViewList().size());
        assertEquals(2L, params.getEntityViewList().get(0).longValue());
        assertEquals(3L, params.getEntityViewList().get(1).longValue());
        assertEquals(0, params.getEntityList().size());
        assertEquals("report", params.getOutputType());

        assertEquals("ReportResourceUsage", params.getCommandName());

        assertNotNull(params.getStart());
        assertNotNull(params.getEnd());
        assertNotNull(params.getRequestedEnd());

        assertNotNull(params.getRawDateValues());

        assertEquals(1, params.getEmailList().size());

        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, and set leaves the current milliseconds in place, so
        // times are compared through Date.toString, which shows whole seconds only.
        start.set(2005, 9, 5, 2, 0, 0);
        assertEquals(start.getTime().toString(), params.getStart().getTime().toString());

        Calendar end = Calendar.getInstance();
        end.set(2005, 9, 5, 10, 0, 0);
        assertEquals(end.getTime().toString(), params.getEnd().getTime().toString());
        // The requested end is expected to equal the parsed end time.
        assertEquals(end.getTime().toString(), params.getRequestedEnd().getTime().toString());

    }
    
    public void testConvertStoredReportToDisplayParametersPre70() {
        setUpPre70();
        DisplayParameters params = parser.convert();

        assertNotNull(params);
        assertEquals(3, params.getReportOptions().size());
        assertEquals("reportServiceStatus", params.getReportOptions().get(0));
        assertEquals("report", params.getOutputType());
        assertEquals("admin", params.getUsername());
        assertEquals(1, params.getEntityGroupList().size());
        assertEquals(1L, params.getEntityGroupList().get(0).longValue());
        assertEquals(2, params.getEntityViewList().size());
        assertEquals(2L, params.getEntityViewList().get(0).longValue());
        assertEquals(3L, params.getEntityViewList().get(1).longValue());
        assertEquals(0, params.getEntityList().size());
        assertEquals("report", params.getOutputType());

        assertEquals("ReportResourceUsage", params.getCommandName());

        assertNotNull(params.getStart());
        assertNotNull(params.getEnd());
        assertNotNull(params.getRequestedEnd());

        assertNotNull(params.getRawDateValues());

        assertEquals(1, params.getEmailList().size());

        Calendar start = Calendar.getInstance();
        start.set(2005, 9, 5, 2, 0, 0);
        assertEquals(start.getTime().toString(), params.getStart().getTime().toString());

        Calendar end = Calendar.getInstance();
        end.set(2005, 9, 5, 10, 0, 0);
        assertEquals(end.getTime().toString(), params.getEnd().getTime().toString());
        assertEquals(end.getTime().toString(), params.getRequestedEnd().getTime().toString());

    }

    public void testRetainedParametersAreParsed() {
        // The test expects the first retained pair built from this value to carry two ids.
        opts.setProperty("retainedparameters", "5{1}|5{2}");
        DisplayParameters params = parser.convert();

        List<RetainedParameterPair> retained = params.getRetainedParameterList();

        RetainedParameterPair pair = retained.get(0);
        assertEquals(2, pair.getRetainedParameterIds().size());

    }

    public void testDailyHoursNullWork() {
        // With both keys absent, the daily hours are expected to be null rather than a default
        // value or an exception.
        opts.remove("startDailyHours");
        opts.remove("endDailyHours");

        DisplayParameters params = parser.convert();

        assertNull(params.getStartDailyHours());
        assertNull(params.getEndDailyHours());
    }

    public void testDailyHoursAreParsed() {
        // Only the presence of the parsed hours is asserted, not their values.
        opts.setProperty("startDailyHours", "1");
        opts.setProperty("endDailyHours", "2");

        DisplayParameters params = parser.convert();

        assertNotNull(params.getStartDailyHours());
        assertNotNull(params.getEndDailyHours());
    }

    public void testSortFieldIsParsedAndGetsValue() {
        // A reportoptions[key] property is expected to appear in the report options list as
        // "key=value".
        opts.setProperty("reportoptions[someoption]", "optionvalue");

        DisplayParameters params = parser.convert();

        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("someoption=optionvalue"));
    }

    public void testKeyValueWithEmptyValue() {
        // With an empty value, only the bare key is expected in the list.
        opts.setProperty("reportoptions[emptyvalue]", "");

        DisplayParameters params = parser.convert();

        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("emptyvalue"));
    }

    public void testSomething() {
        opts.setProperty("reportoptions[aaa]", "bbb");
        
        // Checking opts before convert means a later failure points at the parser and not at the
        // setup.
        assertTrue(opts.containsKey("reportoptions[aaa]"));
        DisplayParameters params = parser.convert();
        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("aaa=bbb"));
    }

    public void testHttpLocaleHeaderGetsParsed() {
        // This is an HTTP Accept-Language value: "fr-ca" is listed first with the default weight,
        // and the lower q weights rank the other tags below it, so Canadian French is expected.
        opts.setProperty("acceptLanguage", "fr-ca,en-us;q=0.7,en;q=0.3");
        DisplayParameters params = parser.convert();
        Locale canadaFrench = Locale.CANADA_FRENCH;
        assertEquals(canadaFrench, params.getClientLocale());
    }

    @Override
    protected void tearDown() throws Exception {
        // Only the parser is cleared here; the next setUp builds new opts and report objects.
        parser = null;
        super.tearDown();
    }
}
