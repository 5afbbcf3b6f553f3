/*
 * Unit tests drive ReportServletParameterParser through setParameter and its setters, then check
 * the DisplayParameters that getDisplayParameters returns. Date tests pin the parser's clock to
 * noon on 22 September 2005 with a fake clock, so quick, relative and clamped ranges have fixed
 * expected values. The other tests rely on the real clock being later than 2005. Results are
 * compared as strings through a "yyyy-MM-dd HH:mm:ss" formatter in the default time zone.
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
     * A whole-day range for 22 Sep 2005, used both as sample datetimes and as explicit range
     * bounds.
     */
    private static final String END = "2005-09-22 23:59:59";
    private static final String START = "2005-09-22 00:00:00";
    private DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void setUp() throws Exception {
        // A new parser for each test, so parameters and the shared DisplayParameters never carry
        // over between tests.
        parser = new ReportServletParameterParser();
    }

    public void testCoreParameters() {
        parser.setUser("joe");
        // The password is passed only to show that username and command name come through
        // unaffected.
        parser.setPassword("xyzzy");
        parser.setCommandName("ReportResourceUsage");
        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("joe", parameters.getUsername());
        assertEquals("ReportResourceUsage", parameters.getCommandName());
    }

    /**
     * With no range_type, start and end come from the sample datetimes; the real clock is past
     * END, so the end is not clamped.
     */
    public void testDates() {
        parser.setParameter("sampleDatetimeStart", START);
        parser.setParameter("sampleDatetimeEnd", END);

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals(START, date(parameters.getStart()));
        assertEquals(END, date(parameters.getEnd()));
    }

    public void testOutputType() {
        parser.setParameter("outputtype", "ACTIVEX");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("ACTIVEX", parameters.getOutputType());
    }

    /**
     * Now is noon on the 22nd, earlier than END's 23:59:59, so the end is clamped to 12:00:00.
     */
    public void testDatesToday() {
        fakeClock();

        parser.setParameter("sampleDatetimeStart", START);
        parser.setParameter("sampleDatetimeEnd", END);

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("2005-09-22 12:00:00", date(parameters.getEnd()));
    }

    /**
     * range_type "explicit" takes the explicit bounds unchanged and also keeps them as raw
     * strings.
     */
    public void testExplicitRelativeDates() {
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("range_type", "explicit");

        DisplayParameters parameters = parser.getDisplayParameters();

        assertEquals(START, date(parameters.getStart()));
        assertEquals(END, date(parameters.getEnd()));
        assertEquals(START, parameters.getRawDateValues().get("explicitstart"));
        assertEquals(END, parameters.getRawDateValues().get("explicitend"));
    }

    /**
     * With range_type "quick" the explicit values are ignored: 10 days back from noon on the 22nd
     * gives 12:00 on the 12th, and the end is the clock's now.
     */
    public void testQuickDate() {
        fakeClock();
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("quickdatetype", "day");
        parser.setParameter("quickdatevalue", "10");
        parser.setParameter("range_type", "quick");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("2005-09-12 12:00:00", date(parameters.getStart()));
        assertEquals("2005-09-22 12:00:00", date(parameters.getEnd()));
        assertEquals("day", parameters.getRawDateValues().get("quickdatetype"));
        assertEquals("10", parameters.getRawDateValues().get("quickdatevalue"));
    }

    /**
     * "yesterday", with now on 22 Sep, gives the whole of 21 Sep from 00:00:00 to 23:59:59, even
     * though explicit values are also set.
     */
    public void testRelativeDate() {
        fakeClock();
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("relativedate", "yesterday");
        parser.setParameter("range_type", "relative");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("2005-09-21 00:00:00", date(parameters.getStart()));
        assertEquals("2005-09-21 23:59:59", date(parameters.getEnd()));
        assertEquals("yesterday", parameters.getRawDateValues().get("relativedate"));
    }

    /**
     * Only the raw map is checked, showing that all six date inputs are stored even when
     * range_type selects just one kind.
     */
    public void testAllSavedInRawParams() {
        parser.setParameter("explicitstart", START);
        parser.setParameter("explicitend", END);
        parser.setParameter("quickdatetype", "day");
        parser.setParameter("quickdatevalue", "10");
        parser.setParameter("relativedate", "yesterday");
        parser.setParameter("range_type", "relative");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals(START, parameters.getRawDateValues().get("explicitstart"));
        assertEquals(END, parameters.getRawDateValues().get("explicitend"));
        assertEquals("day", parameters.getRawDateValues().get("quickdatetype"));
        assertEquals("10", parameters.getRawDateValues().get("quickdatevalue"));
        assertEquals("yesterday", parameters.getRawDateValues().get("relativedate"));
        assertEquals("relative", parameters.getRawDateValues().get("range_type"));
    }

    /**
     * Each "|"-separated value becomes a list in the same order, with Longs for ids and strings
     * for report options.
     */
    public void testLists() {
        parser.setParameter("entities", "1|2|3");
        parser.setParameter("entityviews", "67|89|90");
        parser.setParameter("entitygroups", "14|28|57");
        parser.setParameter("reportoptions", "opt1|opt2");

        DisplayParameters parameters = parser.getDisplayParameters();
        List<Long> expectedEntities = new ArrayList<Long>();
        expectedEntities.add(Long.valueOf(1));
        expectedEntities.add(Long.valueOf(2));
        expectedEntities.add(Long.valueOf(3));

        List<Long> expectedGroups = new ArrayList<Long>();
        expectedGroups.add(Long.valueOf(14));
        expectedGroups.add(Long.valueOf(28));
        expectedGroups.add(Long.valueOf(57));

        List<Long> expectedViews = new ArrayList<Long>();
        expectedViews.add(Long.valueOf(67));
        expectedViews.add(Long.valueOf(89));
        expectedViews.add(Long.valueOf(90));

        List<String> expectedOptions = new ArrayList<String>();
        expectedOptions.add("opt1");
        expectedOptions.add("opt2");

        assertEquals(expectedEntities, parameters.getEntityList());
        assertEquals(expectedGroups, parameters.getEntityGroupList());
        assertEquals(expectedViews, parameters.getEntityViewList());
        assertEquals(expectedOptions, parameters.getReportOptions());
    }

    /**
     * An empty value yields an empty list, not null.
     */
    public void testEmptyEntityList() {
        parser.setParameter("entities", "");

        DisplayParameters parameters = parser.getDisplayParameters();
        List<Long> expected = new ArrayList<Long>();
        assertEquals(expected, parameters.getEntityList());
    }

    /**
     * Equal start and end hours leave getDailyHours null, while 0 to 2 produces a value. The
     * second half reuses the same parser: setParameter replaces the earlier values and
     * getDisplayParameters recalculates onto the same object.
     */
    public void testDailyHours() {
        parser.setParameter("startDailyHours", "0");
        parser.setParameter("endDailyHours", "0");

        DisplayParameters parameters = parser.getDisplayParameters();
        Integer zero = new Integer(0);
        assertEquals(zero, parameters.getStartDailyHours());
        assertEquals(zero, parameters.getEndDailyHours());
        assertNull(parameters.getDailyHours());
        parser.setParameter("startDailyHours", "0");
        parser.setParameter("endDailyHours", "2");
        parameters = parser.getDisplayParameters();
        assertNotNull(parameters.getDailyHours());
    }

    /**
     * Five entries sharing instance 1 collapse into one pair holding five parameter ids.
     */
    public void testRetainedParamaterPairParserSimpleCase() {
        parser.setParameter("retainedparameters", "1{1}|1{2}|1{3}|1{4}|1{5}");
        DisplayParameters parameters = parser.getDisplayParameters();
        List<RetainedParameterPair> list = parameters.getRetainedParameterList();
        assertNotNull(list);
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).getRetainedParameterIds().size());
    }

    /**
     * Instances 1, 2 and 3 give three pairs in instance-id order, holding 3, 1 and 1 parameter
     * ids.
     */
    public void testRetainedParamaterPairParserComplexCase() {
        parser.setParameter("retainedparameters", "1{1}|1{2}|1{3}|2{4}|3{5}");
        DisplayParameters parameters = parser.getDisplayParameters();
        List<RetainedParameterPair> list = parameters.getRetainedParameterList();
        assertNotNull(list);
        assertEquals(3, list.size());
        assertEquals(3, list.get(0).getRetainedParameterIds().size());
        assertEquals(1, list.get(1).getRetainedParameterIds().size());
        assertEquals(1, list.get(2).getRetainedParameterIds().size());
    }

    /**
     * Only the first id of the value is used; here the single id 5.
     */
    public void testRetainedParameterIdIsParsed() {
        parser.setParameter("retainedParameterId", "5");
        DisplayParameters parameters = parser.getDisplayParameters();
        Long instanceId = parameters.getRetainedParameterId();
        assertNotNull(instanceId);
        assertEquals(new Long(5), instanceId);
    }

    public void testRetainedParameterInstanceIdIsParsed() {
        parser.setParameter("retainedParameterInstanceId", "1");
        DisplayParameters parameters = parser.getDisplayParameters();
        Long instanceId = parameters.getRetainedParameterInstanceId();
        assertNotNull(instanceId);
        assertEquals(new Long(1), instanceId);
    }

    /**
     * A name the parser has no field for still reaches the miscellaneous map.
     */
    public void testMiscellaneousParametersGetStored() {
        parser.setParameter("misc1", "misc1value");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("misc1value", parameters.getMiscellaneous().get("misc1"));
    }

    public void testUserSubmitNameNotEmpty() {
        parser.setParameter("submitname", "Test Name");

        DisplayParameters parameters = parser.getDisplayParameters();
        assertEquals("Test Name", parameters.getSubmitName());
    }

    /**
     * The Accept-Language style value must resolve to Locale.CANADA_FRENCH, the locale of its
     * leading tag fr-ca.
     */
    public void testHttpLocaleHeaderGetsParsed() {
        parser.setParameter("acceptLanguage",
                "fr-ca,en-us;q=0.7,en;q=0.3");

        DisplayParameters params = parser.getDisplayParameters();
        Locale canadaFrench = Locale.CANADA_FRENCH;
        assertEquals(canadaFrench, params.getClientLocale());
    }

    /**
     * Must be called before getDisplayParameters for the date calculations to see the fixed time.
     */
    private void fakeClock() {
        FakeClock fakeClock = new FakeClock();
        fakeClock.setNow(noonOnSeptember(22, 2005));
        parser.setClock(fakeClock);
    }

    /**
     * Seconds and milliseconds are zeroed so that formatted comparisons such as "2005-09-22
     * 12:00:00" match exactly.
     */
    private Calendar noonOnSeptember(int day, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
    
    /**
     * Calls the public method directly: null input returns an empty list rather than null or an
     * exception.
     */
    public void testNullRetainedParamsResultsInEmptyList() {
        List<RetainedParameterPair> list = parser.listOfRetainedParameterPairs(null);
        assertNotNull(list);
        assertTrue(list.isEmpty());
    }
    
    /**
     * Free-text addresses separated by "; " produce two entries, and the loop accepts them in
     * either order.
     */
    public void testMultipleImmediateEmails(){
        parser.setParameter("emailtype", "email_other");
        parser.setParameter("emailvalue", "a@b.com; b@c.com");

        DisplayParameters dp = parser.getDisplayParameters();
        List<InternetAddress> emailList = dp.getEmailList();
        assertEquals(2, emailList.size());
        for (InternetAddress email : emailList) {
            assertTrue(email.getAddress().equals("a@b.com") || email.getAddress().equals("b@c.com"));
        }
    }

    /**
     * Formats in the default time zone, the same zone as the calendars built by the parser and by
     * noonOnSeptember.
     */
    private String date(Calendar cal) {
        return fmt.format(cal.getTime());
    }
}
