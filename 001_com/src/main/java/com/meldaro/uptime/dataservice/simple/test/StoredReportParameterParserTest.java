/*
 * Tests StoredReportParameterParser, which turns a StoredReport's options into DisplayParameters.
 * setUp builds a report owned by user admin whose options come from the ObjectMother fixture. Each
 * test edits that Properties object after setUp and expects convert to see the change. The tests
 * cover miscellaneous keys, reportoptions[...] entries, entity lists, dates, retained parameters,
 * daily hours and locale parsing.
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
        User user = new User();
        user.setUserName("admin");

        opts = ObjectMother.birthStoredReportProperties();

        testReport = new StoredReport();
        testReport.setUptimeUser(user);
        testReport.setReportOptions(opts);

        parser = new StoredReportParameterParser();
        parser.setStoredReport(testReport);
    }

    public void testMisc() {
        // A key the parser does not recognise is expected to pass through unchanged into the
        // miscellaneous map.
        opts.put("aaa", "bbb");
        DisplayParameters params = parser.convert();
        assertEquals("bbb", (String) params.getMiscellaneous().get("aaa"));
    }

    public void testReportOptionsIsInMiscMap() {
        opts.put("reportoptions[a]", "1");
        opts.put("reportoptions[b]", "2");
        opts.put("reportoptions[c]", "");
        DisplayParameters params = parser.convert();
        // The expected string also holds entries from the fixture, each followed by '|'. An empty
        // value gives the bare key c, and a non-empty one gives key=value. Keys were put as a, b,
        // c but appear as b, c, a, so the test relies on the parser's iteration order rather than
        // on insertion order.
        assertEquals("reportServiceStatus|b=2|c|chartNetworkIO|a=1|chartFreeMemory|", (String) params.getMiscellaneous().get("reportoptions"));
    }

    public void testConvertStoredReportToDisplayParameters() {
        DisplayParameters params = parser.convert();
        assertNotNull(params);

        // Only the fixture's options apply here, giving three report options with
        // reportServiceStatus first. The entity lists are expected to hold group 1, views 2 and 3,
        // and no single entities.
        assertEquals(3, params.getReportOptions().size());
        assertEquals("reportServiceStatus", (String) params.getReportOptions().get(0));

        assertEquals("report", params.getOutputType());
        assertEquals("admin", params.getUsername());
        assertEquals(1, params.getEntityGroupList().size());
        assertEquals(1, ((Long) params.getEntityGroupList().get(0)).longValue());
        assertEquals(2, params.getEntityViewList().size());
        assertEquals(2, ((Long) params.getEntityViewList().get(0)).longValue());
        assertEquals(3, ((Long) params.getEntityViewList().get(1)).longValue());
        assertEquals(0, params.getEntityList().size());

        assertEquals("report", params.getOutputType());
        assertEquals("ReportResourceUsage", params.getCommandName());
        assertNotNull(params.getStart());
        assertNotNull(params.getEnd());
        assertNotNull(params.getRequestedEnd());
        assertNotNull(params.getRawDateValues());
        assertEquals(1, params.getEmailList().size());
        
        {
            // Calendar.set leaves the current milliseconds in place, but Date.toString omits them,
            // so comparing strings ignores that difference. Both sides are in the default time
            // zone.
            Calendar start = Calendar.getInstance();
            start.set(2005, Calendar.OCTOBER, 5, 2, 0, 0);
            assertEquals(start.getTime().toString(), params.getStart().getTime().toString());
        }

        {
            Calendar end = Calendar.getInstance();
            end.set(2005, Calendar.OCTOBER, 5, 10, 0, 0);
            assertEquals(end.getTime().toString(), params.getEnd().getTime().toString());
            assertEquals(end.getTime().toString(), params.getRequestedEnd().getTime().toString());
        }

    }

    public void testRetainedParametersAreParsed() {
        // The value holds two brace-wrapped entries joined by '|', and the test expects both ids
        // in the first retained pair.
        opts.setProperty("retainedparameters", "5{1}|5{2}");
        DisplayParameters params = parser.convert();
        List<RetainedParameterPair> retained = params.getRetainedParameterList();
        RetainedParameterPair pair = retained.get(0);
        assertEquals(2, pair.getRetainedParameterIds().size());
    }

    public void testDailyHoursNullWork() {
        // With both keys removed, the parser is expected to leave the hours null rather than
        // supply a default.
        opts.remove("startDailyHours");
        opts.remove("endDailyHours");
        DisplayParameters params = parser.convert();
        assertNull(params.getStartDailyHours());
        assertNull(params.getEndDailyHours());

    }

    public void testDailyHoursAreParsed() {
        opts.setProperty("startDailyHours", "1");
        opts.setProperty("endDailyHours", "2");
        DisplayParameters params = parser.convert();
        assertNotNull(params.getStartDailyHours());
        assertNotNull(params.getEndDailyHours());
    }

    public void testSortFieldIsParsedAndGetsValue() {
        // A reportoptions[name] key with a non-empty value becomes the report option name=value.
        opts.setProperty("reportoptions[someoption]", "optionvalue");
        DisplayParameters params = parser.convert();
        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("someoption=optionvalue"));
    }

    public void testKeyValueWithEmptyValue() {
        // An empty value yields the bare name with no '='.
        opts.setProperty("reportoptions[emptyvalue]", "");
        DisplayParameters params = parser.convert();
        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("emptyvalue"));
    }

    public void testSomething() {
        opts.setProperty("reportoptions[aaa]", "bbb");
        assertTrue(opts.containsKey("reportoptions[aaa]"));
        DisplayParameters params = parser.convert();
        List<String> reportOptions = params.getReportOptions();
        assertTrue(reportOptions.contains("aaa=bbb"));
    }

    public void testHttpLocaleHeaderGetsParsed() {
        // The header lists fr-ca first with an implicit weight of 1, above en-us at 0.7 and en at
        // 0.3, so the expected client locale is Locale.CANADA_FRENCH.
        opts.setProperty("acceptLanguage", "fr-ca,en-us;q=0.7,en;q=0.3");
        DisplayParameters params = parser.convert();
        Locale canadaFrench = Locale.CANADA_FRENCH;
        assertEquals(canadaFrench, params.getClientLocale());
    }

    @Override
    protected void tearDown() throws Exception {
        parser = null;
        super.tearDown();
    }

}
