/*
 * Exercises DisplayParameters: the exact text of getUniqueValueString and which changes do or do
 * not alter it, the copy constructor, the transient-date-range check, the miscellaneous map and
 * the client locale. Before every test, setUp switches the default time zone to US Eastern. It
 * then fills the fixture fields with fixed values and copies them into a fresh DisplayParameters
 * through its setters, and tearDown puts the saved zone back. Several setters share one fixture
 * value, so each check in the copy test names the field that fed that setter.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class DisplayParametersTest extends TestCase
{
    private Double    testDouble1         = null;
    private String    testString1         = null;
    private String    testString2         = null;
    private String    testString3         = null;
    private Calendar  testCalendar1       = null;
    private Integer   testInteger1        = null;
    private Long      testLong1           = null;
    private String    testString4         = null;
    private Double    testDouble2         = null;
    private List<String>  testStringList  = null;
    private List<Long>    testLongList    = null;
    private Map<String, String> testStrStrMap = null;
    private Map<Long, String>   testLongStrMap = null;
    private List<InternetAddress> testEmailAddressList = null;

    private DisplayParameters displayParameters = null;
    private RetainedParameterPair testPair;
    private ArrayList<RetainedParameterPair> testPairList;
    private Long testRetainedParameterInstanceId;
    /**
     * Applied only in the copy test; every other test sees the locale that setUp leaves unset.
     */
    private Locale testClientLocale = Locale.CANADA_FRENCH;
    /**
     * Saved in setUp so tearDown can put the JVM-wide default back, keeping later tests free of
     * the switch to US Eastern.
     */
    private TimeZone originalTimeZone = null;

    public void testReportParameterIdentityString()
    {
        // act
        String result = displayParameters.getUniqueValueString();

        // assert
        assertNotNull( result );

        // The expected string fixes the field order and the list, map and date formats of
        // getUniqueValueString; it holds the calendar from setupTestValues, printed in the default
        // time zone, which setUp sets to US Eastern so it prints as EST on that date. Save-as name,
        // description, username, output type and email list do not appear in it.
        String expectedString = "commandName=testCommandName;start=Tue Nov 08 13:33:12 EST 2005;end=Tue Nov 08 13:33:12 EST 2005;entityGroupList=1,2,3,4,5,;entityList=1,2,3,4,5,;reportOptions=testStr-1,testStr-2,testStr-3,testStr-4,testStr-5,;diskName=/test;mountPoint=/test;hostnameMap=[1=testStr-1,2=testStr-2,3=testStr-3,4=testStr-4,5=testStr-5,];retainedParameterId=1;retainedParameterInstance=1;graphColumn=testString;graphSelectList=testStr-1,testStr-2,testStr-3,testStr-4,testStr-5,;retainedParameterList=1{1}|1{2}|1{3}|1{4}|1{5},;retainedParameterType=;averageValue=1.1;maximumValue=3.2;minimumValue=3.2;dailyHours=;startDailyHours=12;endDailyHours=12;requestedEnd=Tue Nov 08 13:33:12 EST 2005;misc1=misc1value;";
        // trim drops any leading or trailing whitespace before the exact comparison.
        assertEquals( expectedString, result.trim() );
    }

    /**
     * Builds two instances with the same two miscellaneous entries added in opposite order; equal
     * strings show the result does not depend on insertion order.
     */
    public void testConsistantOrderingForMiscParameters()
    {
        // arrange
        DisplayParameters dp = new DisplayParameters(  );
        addMisc( dp, "entities=1" );
        addMisc( dp, "sampleDatetimeEnd=2009" );

        // act
        String expected = dp.getUniqueValueString();

        // arrange
        DisplayParameters orderedOtherWay = new DisplayParameters(  );
        addMisc( orderedOtherWay, "sampleDatetimeEnd=2009" );
        addMisc( orderedOtherWay, "entities=1" );

        // assert
        assertEquals( expected, orderedOtherWay.getUniqueValueString() );
    }

    /**
     * Splits a key=value text on '=' and stores the pieces in the miscellaneous map, so
     * "entities=1" puts key entities with value 1. Text without '=' yields a one-element array,
     * and reading chunks[1] then throws ArrayIndexOutOfBoundsException; anything after a second
     * '=' is dropped.
     */
    private void addMisc(DisplayParameters dp, String string)
    {
        String[] chunks = string.split( "=" );
        String key = chunks[0];
        String value = chunks[1];
        dp.getMiscellaneous().put( key, value );
    }

    /**
     * averageValue is part of the unique string (averageValue=1.1 from the fixture), so changing
     * it to 99999.9 must give a different string.
     */
    public void testUniqueStringsNotSame()
    {
        // act
        String result1 = displayParameters.getUniqueValueString();

        // assert
        assertNotNull( result1 );

        displayParameters.setAverageValue( new Double( 99999.9 ) );

        // act
        String result2 = displayParameters.getUniqueValueString();

        // assert
        assertNotNull( result2 );

        // assert
        assertFalse( result1.equals( result2 ) );
    }

    /**
     * The save-as name and the email list are left out of the unique string. Replacing the name
     * and appending a sixth address must therefore leave it equal.
     */
    public void testSaveNameAndEmailIgnored() throws AddressException
    {
        // act
        String result1 = displayParameters.getUniqueValueString();

        // assert
        assertNotNull( result1 );

        // arrange
        displayParameters.setSaveAsName( "fake save as name 1" );
        displayParameters.getEmailList().add( new InternetAddress("nobody@example.com") );
        
        // act
        String result2 = displayParameters.getUniqueValueString();

        // assert
        assertNotNull( result2 );

        // assert
        assertEquals( result1, result2 );
    }

    /**
     * The locale is set first because setUp leaves it null, and a null would not show whether the
     * copy carries it. assertEquals on lists and maps compares elements, so this checks that the
     * copy's values match, not whether its collections are the source's objects.
     */
    public void testCopyViaConstructor()
    {
        // arrange
        displayParameters.setClientLocale( testClientLocale );

        // act
        DisplayParameters copy = new DisplayParameters(displayParameters);

        // assert
        assertEquals( testDouble1, copy.getAverageValue() );
        assertEquals( testString1, copy.getCommandName() );
        assertEquals( testString2, copy.getDescription() );
        assertEquals( testString3, copy.getDiskName() );
        assertEquals( testCalendar1, copy.getEnd() );
        assertEquals( testInteger1, copy.getEndDailyHours() );
        assertEquals( testLong1, copy.getFirstEntity() );
        assertEquals( testString4, copy.getGraphColumn() );
        assertEquals( testDouble2, copy.getMaximumValue() );
        assertEquals( testDouble2, copy.getMinimumValue() );
        assertEquals( testString3, copy.getMountPoint() );
        assertEquals( testString4, copy.getOutputType() );
        assertEquals( testLong1, copy.getRetainedParameterId() );
        assertEquals( testString4, copy.getSaveAsName() );
        assertEquals( testString4, copy.getSaveDescription() );
        assertEquals( testCalendar1, copy.getStart());
        assertEquals( testInteger1, copy.getStartDailyHours() );
        assertEquals( testString4, copy.getUsername() );
        assertEquals( testPairList, copy.getRetainedParameterList() );
        assertEquals( testStringList, copy.getReportOptions() );
        assertEquals( testStrStrMap, copy.getRawDateValues() );
        assertEquals( testLongStrMap, copy.getHostnameMap() );
        assertEquals( testStringList, copy.getGraphSelectList() );
        assertEquals( testLongList, copy.getEntityList() );
        assertEquals( testLongList, copy.getEntityGroupList() );
        assertEquals( testEmailAddressList, copy.getEmailList() );
        assertEquals( testCalendar1, copy.getRequestedEnd() );
        assertEquals( testRetainedParameterInstanceId, copy.getRetainedParameterInstanceId() );
        assertEquals( testClientLocale, copy.getClientLocale());
    }

    /**
     * A requested end one hour ahead of now makes the range transient.
     */
    public void testTransientTrueIfDateRangeInFuture()
    {
        //arrange
        Calendar futureCal = Calendar.getInstance();
        futureCal.add( Calendar.HOUR, 1 );
        displayParameters.setRequestedEnd( futureCal );

        //assert
        assertTrue( displayParameters.isTransientDateRange() );
    }

    /**
     * With the start five hours and the requested end one hour before now, the whole range is
     * past, so it is not transient.
     */
    public void testTransientFalseIfDateRangeInPast()
    {
        //arrange
        Calendar startCal = Calendar.getInstance();
        startCal.add( Calendar.HOUR, -5 );
        Calendar endCal = Calendar.getInstance();
        endCal.add( Calendar.HOUR, -1 );
        displayParameters.setStart( startCal );
        displayParameters.setRequestedEnd( endCal );

        //assert
        assertFalse( displayParameters.isTransientDateRange() );
    }

    /**
     * Uses the fixture as set up, whose requested end is the calendar in 2005, and expects false.
     */
    public void testTransientFalseIfRangeEndIsNow()
    {
        //assert
        assertFalse( displayParameters.isTransientDateRange() );
    }

    public void testMiscellaneousValue()
    {
        // The entry is put at the end of setupDisplayParameters.
        assertEquals( "misc1value", displayParameters.getMiscellaneous().get( "misc1" ));
    }

    public void testLocaleIsNullUnlessSet()
    {
        // setupDisplayParameters never calls setClientLocale.
        assertNull(displayParameters.getClientLocale());
    }

    public void testLocaleNotNullIfSet()
    {
        // arrange
        Locale locale = Locale.CANADA_FRENCH;

        // act
        displayParameters.setClientLocale( locale );

        // assert
        assertNotNull( displayParameters.getClientLocale() );
    }

    /**
     * Runs before each test; the zone must change before setupTestValues creates its calendar.
     */
    protected void setUp() throws Exception
    {
        super.setUp();

        // getDefault never returns null, so once this line runs tearDown always restores it.
        originalTimeZone = TimeZone.getDefault();
        // Calendar.getInstance takes the default zone, so 13:33:12 in setupTestValues is read as
        // Eastern time because this line runs first.
        TimeZone.setDefault( TimeZone.getTimeZone( "America/New_York" ) );

        // Fixture values come first because setupDisplayParameters reads those fields; in the
        // other order every setter would receive null.
        setupTestValues();
        setupDisplayParameters();
    }

    private void setupDisplayParameters()
    {
        displayParameters = new DisplayParameters();

        displayParameters.setAverageValue(testDouble1);
        displayParameters.setCommandName( testString1 );
        displayParameters.setDescription( testString2 );
        displayParameters.setDiskName( testString3 );
        displayParameters.setEnd( testCalendar1 );
        displayParameters.setEndDailyHours( testInteger1 );
        displayParameters.setGraphColumn( testString4 );
        displayParameters.setMaximumValue( testDouble2 );
        displayParameters.setMinimumValue( testDouble2 );
        displayParameters.setMountPoint( testString3 );
        displayParameters.setOutputType( testString4 );
        displayParameters.setRetainedParameterId( testLong1 );
        displayParameters.setSaveAsName( testString4 );
        displayParameters.setSaveDescription( testString4 );
        displayParameters.setStart( testCalendar1 );
        displayParameters.setStartDailyHours( testInteger1 );
        displayParameters.setUsername( testString4 );
        displayParameters.setRetainedParameterList( testPairList );
        displayParameters.setReportOptions( testStringList );
        displayParameters.setRawDateValues( testStrStrMap );
        displayParameters.setHostnameMap( testLongStrMap );
        displayParameters.setGraphSelectList( testStringList );
        displayParameters.setEntityList( testLongList );
        displayParameters.setEntityGroupList( testLongList );
        displayParameters.setEmailList( testEmailAddressList );
        displayParameters.setRequestedEnd( testCalendar1 );
        displayParameters.setRetainedParameterInstanceId( testRetainedParameterInstanceId);
        
        displayParameters.getMiscellaneous().put( "misc1","misc1value" );
    }

    private void setupTestValues() throws AddressException
    {
        testDouble1 = new Double( 1.1 );

        testString1 = "testCommandName";
        testString2 = "testDescription";
        testString3 = "/test";

        // set with six arguments leaves the millisecond field at its value from getInstance, so
        // the instant varies by run; the expected string shows only whole seconds and is not
        // affected.
        testCalendar1 = Calendar.getInstance();
        testCalendar1.set( 2005, Calendar.NOVEMBER, 8, 13, 33, 12 );

        // 12 appears in the expected string as startDailyHours and endDailyHours, and the 1 below
        // as retainedParameterId.
        testInteger1 = new Integer( 12 );
        testLong1 = new Long( 1 );

        testString4 = "testString";

        testDouble2 = new Double( 3.2 );

        testStringList = getTestStringList();
        testLongList   = getTestLongList();

        testStrStrMap = getStringStringMap();
        testLongStrMap = getLongStringMap();
        testEmailAddressList = getTestEmailAddressList();

        // One pair with instance 1 and ids 1 to 5, which the expected string shows as
        // 1{1}|1{2}|1{3}|1{4}|1{5}.
        testPairList = new ArrayList<RetainedParameterPair>();
        testPair = new RetainedParameterPair();
        testPair.setInstanceId( 1L );
        testPair.setRetainedParameterIds( testLongList );
        testPairList.add( testPair );

        testRetainedParameterInstanceId = new Long( 1 );
    }


    /**
     * Five addresses, test1 to test5 at one domain. InternetAddress throws AddressException on bad
     * syntax, which setUp passes on.
     */
    private List<InternetAddress> getTestEmailAddressList() throws AddressException
    {
        List<InternetAddress> emailAddressList = new ArrayList<InternetAddress>();

        for (int i = 1; i < 6; i++)
        {
            emailAddressList.add( new InternetAddress("test"+i+"@testmail.example") );
        }

        return emailAddressList;
    }

    /**
     * Keys 1 to 5 map to testStr-1 to testStr-5; used as the hostname map.
     */
    private Map<Long, String> getLongStringMap()
    {
        Map<Long, String> longStrMap = new HashMap<Long, String>();

        for (int i = 1; i < 6; i++)
        {
            // Concatenating a Long gives its decimal text, so key 1 maps to "testStr-1".
            longStrMap.put( new Long(i), "testStr-" + new Long(i) );
        }

        return longStrMap;
    }

    /**
     * Each key is its own value, testStr-1 to testStr-5; set as raw date values, which do not
     * appear in the expected string.
     */
    private Map<String, String> getStringStringMap()
    {
        Map<String, String> strStrMap = new HashMap<String, String>();

        for (int i = 1; i < 6; i++)
        {
            String keyValue = "testStr-" + new Long(i);
            strStrMap.put( keyValue, keyValue );
        }

        return strStrMap;
    }

    /**
     * testStr-1 to testStr-5, used for both the report options and the graph select list.
     */
    private List<String> getTestStringList()
    {
        List<String> stringList = new ArrayList<String>();

        for (int i = 1; i < 6; i++)
        {
            stringList.add( "testStr-" + new Long(i) );
        }

        return stringList;
    }

    /**
     * 1 to 5, shared by the entity list, the entity group list and the retained parameter pair.
     */
    private List<Long> getTestLongList()
    {
        List<Long> longList = new ArrayList<Long>();

        for (int i = 1; i < 6; i++)
        {
            longList.add( new Long(i) );
        }

        return longList;
    }

    /**
     * Restores the zone only when setUp got far enough to save it; if super.setUp threw first, the
     * field is still null.
     */
    protected void tearDown() throws Exception
    {
        displayParameters = null;

        if (originalTimeZone != null)
        {
            TimeZone.setDefault( originalTimeZone );
        }

        super.tearDown();
    }
}
