/*
 * Exercises ReportServletParameterParser by feeding it named string parameters through
 * setParameter (plus setUser, setPassword and setCommandName) and checking the DisplayParameters
 * that getDisplayParameters builds. setUp makes a fresh parser before each test, so no parameters
 * carry over between tests. Tests whose results depend on "now" first call fakeClock, which pins
 * the parser's clock at noon on 22 September 2005. Dates are compared as text through the shared
 * fmt. The areas covered are run-on-demand ids, explicit, quick and relative date ranges,
 * pipe-separated id lists, daily hours, retained parameter groups, miscellaneous values, locale
 * and email addresses.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.test.fakes.FakeClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class ReportServletParameterParserTest extends TestCase {

    private ReportServletParameterParser parser;
    
    /**
     * START and END span the whole of 22 September 2005, so with the faked clock at noon, END lies
     * after "now".
     */
    private static final String START = "2005-09-22 00:00:00";
    private static final String END = "2005-09-22 23:59:59";
    
    /**
     * Used by date() to render Calendars in the same pattern as START and END, so results compare
     * as plain strings; like noonOnSeptember, it uses the default time zone.
     */
    private DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void setUp() throws Exception {
        parser = new ReportServletParameterParser();
    }
    
    public void testRunOnDemandReport() {
    	// Before any parameter is set there is no id, so the report must not count as run on
    	// demand.
    	assertRunOnDemandId(null);
    	parser.setParameter("runOnDemandReportId", "1");
    	Long expectedId = 1L;
    	assertRunOnDemandId(expectedId);
    }
    
    /**
     * Checks that isRunOnDemandReport is true exactly when an id is expected, and that the parsed
     * id equals it, null when absent.
     */
    private void assertRunOnDemandId(Long expectedId) {
		DisplayParameters dp = parser.getDisplayParameters();
		assertEquals(expectedId != null, dp.isRunOnDemandReport());
		assertEquals(expectedId, dp.getRunOnDemandReportId());
	}

	public void testCoreParameters() {
        parser.setUser("joe");
        parser.setPassword("xyzzy");
        parser.setCommandName("ReportResourceUsage");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("joe", parameters.getUsername());

        assertEquals("ReportResourceUsage", parameters.getCommandName());
    }
    
    public void testDates() {
        parser.setParameter("sampleDatetimeStart", START);
        parser.setParameter("sampleDatetimeEnd", END);
        // The real clock is used here, and because END lies in the past, both dates are expected
        // back unchanged.
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals(START, date(parameters.getStart()));
        assertEquals(END, date(parameters.getEnd()));
    }
    
    public void testOutputType() {
        parser.setParameter("outputtype", "ACTIVEX");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("ACTIVEX", parameters.getOutputType());
    }
    
    public void testDatesToday() {
        fakeClock();
        parser.setParameter("sampleDatetimeStart", START);
        parser.setParameter("sampleDatetimeEnd", END);
        DisplayParameters parameters = parser.getDisplayParameters();
        // The clock reads 12:00:00 on the END day, so the expected end is that noon rather than
        // 23:59:59; an end later than now is cut back to now.
        assertEquals("2005-09-22 12:00:00", date(parameters.getEnd()));
    }
    
    public void testExplicitRelativeDates() {
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        // With range_type explicit, the explicitstart and explicitend values set the range, and
        // they are also kept verbatim in the raw date values.
        parser.setParameter("range_type", "explicit");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals(START, date(parameters.getStart()));
        assertEquals(END, date(parameters.getEnd()));
        assertEquals(START, parameters.getRawDateValues().get("explicitstart"));
        assertEquals(END, parameters.getRawDateValues().get("explicitend"));       
    }
    
    public void testQuickDate() {
        fakeClock();
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("quickdatetype", "day");
        parser.setParameter("quickdatevalue", "10");
        // With range_type quick the explicit dates are not used: 10 units of day back from noon on
        // 22 September gives 12 September at 12:00:00, and the end is now.
        parser.setParameter("range_type", "quick");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("2005-09-12 12:00:00", date(parameters.getStart()));
        assertEquals("2005-09-22 12:00:00", date(parameters.getEnd()));
        assertEquals("day", parameters.getRawDateValues().get("quickdatetype"));       
        assertEquals("10", parameters.getRawDateValues().get("quickdatevalue"));     }
    
    public void testRelativeDate() {
        fakeClock();
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("relativedate", "yesterday");
        // Yesterday relative to 22 September yields the whole of 21 September, 00:00:00 to
        // 23:59:59, not a window ending at now.
        parser.setParameter("range_type", "relative");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("2005-09-21 00:00:00", date(parameters.getStart()));
        assertEquals("2005-09-21 23:59:59", date(parameters.getEnd()));
        assertEquals("yesterday", parameters.getRawDateValues().get("relativedate"));
    }
    
    public void testAllSavedInRawParams() {
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("quickdatetype", "day");
        parser.setParameter("quickdatevalue", "10");
        parser.setParameter("relativedate", "yesterday");
        // All five date inputs plus range_type are set without a fake clock; only the raw map is
        // checked, and it must keep every one of them whatever range type is selected.
        parser.setParameter("range_type", "relative");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals(START, parameters.getRawDateValues().get("explicitstart"));
        assertEquals(END, parameters.getRawDateValues().get("explicitend"));       
        assertEquals("day", parameters.getRawDateValues().get("quickdatetype"));       
        assertEquals("10", parameters.getRawDateValues().get("quickdatevalue"));       
        assertEquals("yesterday", parameters.getRawDateValues().get("relativedate"));
        assertEquals("relative", parameters.getRawDateValues().get("range_type"));
    }
    public void testLists() {
        // Values are split on the pipe; ids become Long values in input order, while reportoptions
        // stay strings.
        parser.setParameter("entities", "1|2|3");
        parser.setParameter("entityviews", "67|89|90");
        parser.setParameter("entitygroups", "14|28|57");
        parser.setParameter("reportoptions", "opt1|opt2");
        DisplayParameters parameters = parser.getDisplayParameters();
        
        List<Long> expectedEntities = new ArrayList<Long>();
        expectedEntities.add(Long.valueOf(1L));
        expectedEntities.add(Long.valueOf(2L));
        expectedEntities.add(Long.valueOf(3L));
        
        List<Long> expectedGroups = new ArrayList<Long>();
        expectedGroups.add(Long.valueOf(14L));
        expectedGroups.add(Long.valueOf(28L));
        expectedGroups.add(Long.valueOf(57L));
        
        List<Long> expectedViews = new ArrayList<Long>();
        expectedViews.add(Long.valueOf(67L));
        expectedViews.add(Long.valueOf(89L));
        expectedViews.add(Long.valueOf(90L));
        
        List<String> expectedOptions = new ArrayList<String>();
        expectedOptions.add("opt1");
        expectedOptions.add("opt2");
        
        assertEquals(expectedEntities, parameters.getEntityList());
        assertEquals(expectedGroups, parameters.getEntityGroupList());
        assertEquals(expectedViews, parameters.getEntityViewList());
        assertEquals(expectedOptions, parameters.getReportOptions());
    }
    
    public void testEmptyEntityList() {
        // An empty entities value must give an empty list rather than null or a parse failure.
        parser.setParameter("entities", "");
        DisplayParameters parameters = parser.getDisplayParameters();
        List<Long> expected = new ArrayList<Long>();
        assertEquals(expected, parameters.getEntityList());
    }

    /**
     * Equal start and end hours mean that no daily hours were selected, so none are reported.
     */
    public void testDailyHours() {
        parser.setParameter("startDailyHours", "0");
        parser.setParameter("endDailyHours", "0");
        DisplayParameters parameters = parser.getDisplayParameters();
        Integer zero = Integer.valueOf(0);
        assertEquals(zero, parameters.getStartDailyHours());
        assertEquals(zero, parameters.getEndDailyHours());
        assertNull(parameters.getDailyHours());

        // The same parser is reused: setting the parameters again replaces the earlier values, and
        // a 0 to 2 window now yields daily hours.
        parser.setParameter("startDailyHours", "0");
        parser.setParameter("endDailyHours", "2");
        parameters = parser.getDisplayParameters();
        assertNotNull(parameters.getDailyHours());

    }
    
    public void testRetainedParamaterPairParserSimpleCase() {
    	// Each entry has the form instanceId{parameterId}; all five share instance 1, so they fold
    	// into one group holding five ids.
    	parser.setParameter("retainedparameters", "1{1}|1{2}|1{3}|1{4}|1{5}");
    	DisplayParameters parameters = parser.getDisplayParameters();
    	List<RetainedParameterPair> list = parameters.getRetainedParameterList();
    	assertNotNull(list);
    	assertEquals(1, list.size());
    	assertEquals(5, list.get(0).getRetainedParameterIds().size());
    }

    public void testRetainedParamaterPairParserComplexCase() {
    	// Instances 1, 2 and 3 give three groups, expected in order of first appearance with 3, 1
    	// and 1 ids.
    	parser.setParameter("retainedparameters", "1{1}|1{2}|1{3}|2{4}|3{5}");
    	DisplayParameters parameters = parser.getDisplayParameters();
    	List<RetainedParameterPair> list = parameters.getRetainedParameterList();
    	assertNotNull(list);
    	assertEquals(3, list.size());
    	assertEquals(3, list.get(0).getRetainedParameterIds().size());
    	assertEquals(1, list.get(1).getRetainedParameterIds().size());
    	assertEquals(1, list.get(2).getRetainedParameterIds().size());
    }

    public void testRetainedParameterIdIsParsed() {
    	// Unlike retainedparameters, this single value is read as one Long id.
    	parser.setParameter("retainedParameterId", "5");
    	DisplayParameters parameters = parser.getDisplayParameters();
    	Long instanceId = parameters.getRetainedParameterId();
    	assertNotNull(instanceId);
    	assertEquals(Long.valueOf(5), instanceId);
    }

    public void testRetainedParameterInstanceIdIsParsed() {
    	parser.setParameter("retainedParameterInstanceId", "1");
    	DisplayParameters parameters = parser.getDisplayParameters();
    	Long instanceId = parameters.getRetainedParameterInstanceId();
    	assertNotNull(instanceId);
    	assertEquals(Long.valueOf(1), instanceId);
    }
    
    public void testMiscellaneousParametersGetStored() {
        // A name the parser has no field for still lands in the miscellaneous map under its own
        // key.
        parser.setParameter("misc1", "misc1value");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("misc1value", parameters.getMiscellaneous().get("misc1"));
    }
    
    public void testUserSubmitNameNotEmpty(){
    	parser.setParameter("submitname", "Test Name");
    	DisplayParameters parameters = parser.getDisplayParameters();
    	assertEquals("Test Name", parameters.getSubmitName());
    }
    
    public void testHttpLocaleHeaderGetsParsed(){
    	// In this Accept-Language style value the first range, fr-ca, is expected to become
    	// Locale.CANADA_FRENCH; the lower-weighted en-us and en entries are not chosen.
    	parser.setParameter("acceptLanguage", "fr-ca,en-us;q=0.7,en;q=0.3");
        DisplayParameters params = parser.getDisplayParameters();
        Locale canadaFrench = Locale.CANADA_FRENCH;
        assertEquals(canadaFrench, params.getClientLocale());
    }

    private void fakeClock() {
        // Pins the parser's clock so the date arithmetic is repeatable; each time-dependent test
        // calls this before getDisplayParameters.
        FakeClock fakeClock = new FakeClock();
        fakeClock.setNow(noonOnSeptember(22, 2005));
        parser.setClock(fakeClock);
    }
    
    private Calendar noonOnSeptember(int day, int year) {
        // Starts from the current moment in the default zone and overwrites every field down to
        // milliseconds, so the result is exactly noon with no leftover time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
    
    public void testNullRetainedParamsResultsInEmptyList() {
    	// Calls the parser's list builder directly: a null input gives an empty list, not null.
    	List<RetainedParameterPair> list = parser.listOfRetainedParameterPairs(null);
    	assertNotNull(list);
    	assertTrue(list.isEmpty());
    }
    
    public void testMultipleImmediateEmails() {
    	parser.setParameter("emailtype", "email_other");
    	// Two addresses separated by a semicolon and a space are expected to become two
    	// InternetAddress entries; the loop checks only that each is one of them, not their order.
    	parser.setParameter("emailvalue", "a@b.com; b@c.com");
    	DisplayParameters dp = parser.getDisplayParameters();
    	List<InternetAddress> emailList = dp.getEmailList();
    	assertEquals(2, emailList.size());
    	for (InternetAddress email : emailList) {
    		assertTrue(email.getAddress().equals("a@b.com") || email.getAddress().equals("b@c.com"));
    	}
    }

    /**
     * Formats with fmt so results can be compared with START, END and the other literals.
     */
    private String date(Calendar cal) {
        return fmt.format(cal.getTime());
    }
}
