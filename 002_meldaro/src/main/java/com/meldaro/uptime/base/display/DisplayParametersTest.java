/*
 * Tests DisplayParameters: the exact text of getUniqueValueString, which fields it ignores and
 * whether it depends on insertion order, what the copy constructor keeps, when
 * isTransientDateRange is true, and that the client locale starts out unset. JUnit runs setUp
 * before each test method and tearDown after it. setUp sets the JVM default time zone to
 * America/New_York, builds the shared values and fills a fresh DisplayParameters from them, so
 * every test starts from the same state. tearDown puts the original time zone back.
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

/**
 * Unit tests for the DisplayParameters class.
 */
public class DisplayParametersTest extends TestCase {
    /**
     * Shared values, rebuilt by setupTestValues before every test and passed to the setters in
     * setupDisplayParameters; several go into more than one setter, which is why some values
     * repeat in the expected unique string.
     */
    private Double testDouble1 = null;
    private String testString1 = null;
    private String testString2 = null;
    private String testString3 = null;
    
    /**
     * Set to one fixed instant and used for start, end and requested end, so all three print the
     * same text in the unique string.
     */
    private Calendar testCalendar1 = null;

    private Integer testInteger1 = null;

    private Long testLong1 = null;
    
    private String testString4 = null;
    
    /**
     * Used for both maximum and minimum, so both print as 3.2 in the expected string.
     */
    private Double testDouble2 = null;
    
    /**
     * The same list object is given to both report options and graph select list, so both fields
     * print testStr-1 to testStr-5.
     */
    private List<String> testStringList = null;
    
    /**
     * The same list object backs the entity list, the entity group list and the retained parameter
     * pair's ids.
     */
    private List<Long> testLongList = null;

    private Map<String, String> testStrStrMap = null;
    
    private Map<Long, String> testLongStrMap = null;
    
    private List<InternetAddress> testEmailAddressList = null;
    
    /** Test object. */
    private DisplayParameters displayParameters = null;       
    /**
     * The only pair in testPairList: instance id 1 with ids 1 to 5, expected in the unique string
     * as 1{1}|1{2}|1{3}|1{4}|1{5}.
     */
    private RetainedParameterPair testPair;
	private ArrayList<RetainedParameterPair> testPairList;
	private Long testRetainedParameterInstanceId;
    /**
     * setupDisplayParameters never sets this locale; only testCopyViaConstructor applies it, which
     * keeps the locale null for testLocaleIsNullUnlessSet.
     */
    private Locale testClientLocale = java.util.Locale.CANADA_FRENCH;
    /**
     * Holds the default zone found by setUp, so tearDown can put it back; TimeZone.setDefault
     * affects the whole JVM.
     */
    private TimeZone originalTimeZone = null;

	/**
     * Test method to insure that the getUniqueValueString method
     * always returns a consistent result.
     */
    public void testReportParameterIdentityString() {
    	
    	// Description, output type, save-as name, save description, username, raw date values and
    	// email list are all set in setUp, yet none of them appear in the expected string below.
    	String result = displayParameters.getUniqueValueString();
    	
    	assertNotNull(result);
    	// The expected string fixes field names, field order and list formatting; with one shared
    	// value per type, dates depend on the local time zone, which setUp sets to US Eastern so
    	// they print as EST.
    	assertEquals( "commandName=testCommandName;start=Tue Nov 08 13:33:12 EST 2005;end=Tue Nov 08 13:33:12 EST 2005;entityGroupList=1,2,3,4,5,;" +
    			"entityList=1,2,3,4,5,;reportOptions=testStr-1,testStr-2,testStr-3,testStr-4,testStr-5,;diskName=/test;mountPoint=/test;" +
    			"hostnameMap=[1=testStr-1,2=testStr-2,3=testStr-3,4=testStr-4,5=testStr-5,];retainedParameterId=1;" +
    			"retainedParameterInstance=1;graphColumn=testString;graphSelectList=testStr-1,testStr-2,testStr-3,testStr-4,testStr-5,;" +
				"retainedParameterList=1{1}|1{2}|1{3}|1{4}|1{5},;" +
				"retainedParameterType=;averageValue=1.1;maximumValue=3.2;minimumValue=3.2;startDailyHours=12;endDailyHours=12;requestedEnd=" + 
				"Tue Nov 08 13:33:12 EST 2005;misc1=misc1value;".trim(), 
    			result.trim());
    	// if the test fails above - this means that something in the DisplayParameters has changed 
		// _AND_ the getUniqueValueString() method needs to be updated.
    } 
    
    /**
     * Puts the same two miscellaneous entries in opposite orders; equal strings show that the
     * miscellaneous part of getUniqueValueString does not depend on insertion order.
     */
    public void testConsistantOrderingForMiscParameters() {
    	DisplayParameters dp = new DisplayParameters();
    	addMisc(dp, "entities=1");
    	addMisc(dp, "sampleDatetimeEnd=2009");

    	String expected = dp.getUniqueValueString();
    	
    	DisplayParameters orderedOtherWay = new DisplayParameters();
    	addMisc(orderedOtherWay, "sampleDatetimeEnd=2009");
    	addMisc(orderedOtherWay, "entities=1");
    	
    	assertEquals(expected, orderedOtherWay.getUniqueValueString());
    }

	/**
	 * Splits "key=value" on "="; input with no "=" throws ArrayIndexOutOfBoundsException at
	 * chunks[1], and for "a=b=c" the value kept is "b".
	 */
	private void addMisc(DisplayParameters dp, String string) {
		String[] chunks = string.split("=");
    	String key = chunks[0];
    	String value = chunks[1];
    	// Writes into the map returned by getMiscellaneous; the tests rely on this being the
    	// object's own map, because the entries must then show up in getUniqueValueString.
    	dp.getMiscellaneous().put(key, value);
	}
    
    public void testUniqueStringsNotSame() {
    	String result1 = displayParameters.getUniqueValueString();
    	assertNotNull(result1);
    	
    	// Only the average value changes (1.1 to 99999.9), so a different string shows that this
    	// field takes part in the result.
    	displayParameters.setAverageValue(new Double(99999.9));
    	String result2 = displayParameters.getUniqueValueString();
     	assertNotNull(result2);

     	assertFalse(result1.equals(result2));
    }
    
    /**
     * verifies that the SaveAsName and EmailList does not influence the uniqueValueString 
     * @throws AddressException 
     */
    public void testSaveNameAndEmailIgnored() throws AddressException {
    	String result1 = displayParameters.getUniqueValueString();
    	assertNotNull(result1);
    	
    	// Replaces the fixture's save-as name and then adds one more address to the list that
    	// getEmailList returns; the string must stay the same after both changes.
    	displayParameters.setSaveAsName("fake save as name 1");
    	displayParameters.getEmailList().add(new InternetAddress("nobody@example.com"));
    	    	
    	String result2 = displayParameters.getUniqueValueString();
    	assertNotNull(result2);
    	
    	assertEquals(result1, result2);    	
    }
    
    public void testCopyViaConstructor() {
        // The locale is set first because setUp leaves it null; assertEquals compares with equals,
        // so the copied lists and maps need equal contents, not the same instances.
        displayParameters.setClientLocale(testClientLocale);
    	DisplayParameters copy = new DisplayParameters(displayParameters);
        assertEquals(testDouble1 , copy.getAverageValue());
        assertEquals(testString1 , copy.getCommandName());
        assertEquals(testString2 , copy.getDescription());
        assertEquals(testString3 , copy.getDiskName());
        assertEquals(testCalendar1 , copy.getEnd());
        assertEquals(testInteger1 , copy.getEndDailyHours());
        assertEquals(testLong1 , copy.getFirstEntity());
        assertEquals(testString4 , copy.getGraphColumn());
        assertEquals(testDouble2 , copy.getMaximumValue());
        assertEquals(testDouble2 , copy.getMinimumValue());
        assertEquals(testString3 , copy.getMountPoint());
        assertEquals(testString4 , copy.getOutputType());
        assertEquals(testLong1 , copy.getRetainedParameterId());
        assertEquals(testString4 , copy.getSaveAsName());
        assertEquals(testString4 , copy.getSaveDescription());
        assertEquals(testCalendar1 , copy.getStart());
        assertEquals(testInteger1 , copy.getStartDailyHours());
        assertEquals(testString4 , copy.getUsername());
        
        assertEquals(testPairList , copy.getRetainedParameterList());
        assertEquals(testStringList , copy.getReportOptions());
        assertEquals(testStrStrMap , copy.getRawDateValues());
        assertEquals(testLongStrMap , copy.getHostnameMap());
        assertEquals(testStringList , copy.getGraphSelectList());
        assertEquals(testLongList , copy.getEntityList());
        assertEquals(testLongList , copy.getEntityGroupList());
        assertEquals(testEmailAddressList , copy.getEmailList());
        assertEquals(testCalendar1 , copy.getRequestedEnd());
        assertEquals(testRetainedParameterInstanceId , copy.getRetainedParameterInstanceId());
        assertEquals(testClientLocale , copy.getClientLocale());
    }

    public void testCopyViaConstructorKeepsMiscellaneous() {
        // The miscellaneous map is not among the fields checked in testCopyViaConstructor, so it
        // gets its own test.
        DisplayParameters copy = new DisplayParameters(displayParameters);
        assertEquals("misc1value", copy.getMiscellaneous().get("misc1"));
    }
    
    public void testTransientTrueIfDateRangeInFuture() {
    	// A requested end one hour after now must count as a transient range.
    	Calendar futureCal = Calendar.getInstance();
    	futureCal.add(Calendar.HOUR, 1);
    	displayParameters.setRequestedEnd(futureCal);
    	assertTrue(displayParameters.isTransientDateRange()); 
    }
    public void testTransientFalseIfDateRangeInPast() {
    	// Start five hours ago and requested end one hour ago put the whole range in the past; end
    	// keeps its fixture value.
    	Calendar startCal = Calendar.getInstance();
    	startCal.add(Calendar.HOUR, -5);
    	Calendar endCal = Calendar.getInstance();
    	endCal.add(Calendar.HOUR, -1);
    	
    	displayParameters.setStart(startCal);
    	displayParameters.setRequestedEnd(endCal);
    	assertFalse(displayParameters.isTransientDateRange());
    }
    
    public void testTransientFalseIfRangeEndIsNow() {
    	// The fixture's requested end is a fixed instant in the past, so the range is not
    	// transient.
    	assertFalse(displayParameters.isTransientDateRange());
    } 
    
    public void testMiscellaneousValue() {
    	assertEquals("misc1value", displayParameters.getMiscellaneous().get("misc1"));
    }
    
    //test getClientLocale method
    public void testLocaleIsNullUnlessSet() {
        // Nothing in setUp calls setClientLocale.
        assertNull(displayParameters.getClientLocale());
    }
    public void testLocaleNotNullIfSet() {
        Locale locale = java.util.Locale.CANADA_FRENCH;
        displayParameters.setClientLocale(locale);
        assertNotNull(displayParameters.getClientLocale());
    }
    
    protected void setUp() throws Exception {
    	super.setUp();
    	originalTimeZone = TimeZone.getDefault();
    	// The zone must be set before setupTestValues, because Calendar.getInstance takes the
    	// default zone when it is created and the fixed calendar fields are read in that zone.
    	TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    	setupTestValues();
    	setupDisplayParameters();
    	
    }  

	private void setupDisplayParameters() {
		displayParameters = new DisplayParameters();
                
        displayParameters.setAverageValue(testDouble1);
        displayParameters.setCommandName(testString1);
        displayParameters.setDescription(testString2);
        displayParameters.setDiskName(testString3);
        displayParameters.setEnd(testCalendar1);
        displayParameters.setEndDailyHours(testInteger1);
        displayParameters.setGraphColumn(testString4);
        displayParameters.setMaximumValue(testDouble2);
        displayParameters.setMinimumValue(testDouble2);
        displayParameters.setMountPoint(testString3);
        displayParameters.setOutputType(testString4);
        displayParameters.setRetainedParameterId(testLong1);
        displayParameters.setSaveAsName(testString4);
        displayParameters.setSaveDescription(testString4);
        displayParameters.setStart(testCalendar1);
        displayParameters.setStartDailyHours(testInteger1);
        displayParameters.setUsername(testString4);
        
        displayParameters.setRetainedParameterList(testPairList);
        displayParameters.setReportOptions(testStringList);
        displayParameters.setRawDateValues(testStrStrMap);
        displayParameters.setHostnameMap(testLongStrMap);
        displayParameters.setGraphSelectList(testStringList);
        displayParameters.setEntityList(testLongList);
        displayParameters.setEntityGroupList(testLongList);
        displayParameters.setEmailList(testEmailAddressList);
        displayParameters.setRequestedEnd(testCalendar1);
        displayParameters.setRetainedParameterInstanceId(testRetainedParameterInstanceId);
        displayParameters.getMiscellaneous().put("misc1", "misc1value");
        
	}

	private void setupTestValues() throws AddressException {
		
		testDouble1 = new Double(1.1);
        testString1 = "testCommandName";
        testString2 = "testDescription";
        testString3 = "/test";
		testCalendar1 = Calendar.getInstance();
		// Calendar months count from zero, so 10 is the eleventh month. set leaves milliseconds at
		// their value from getInstance, but Date.toString leaves out milliseconds, so the expected
		// string is not affected.
		testCalendar1.set(2005, 10, 8, 13, 33, 12);  //Tue Nov 08 13:33:12 EST 2005
        testInteger1 = new Integer(12);
        testLong1 = new Long(1);
        testString4 = "testString";
        testDouble2 = new Double(3.2);
        
        testStringList    = getTestStringList();
        testLongList      = getTestLongList();
        testStrStrMap     = getStringStringMap();
        testLongStrMap    = getLongStringMap();
        
        testEmailAddressList = getTestEmailAddressList();
        
        testPairList = new ArrayList<RetainedParameterPair>();
        
        testPair = new RetainedParameterPair();
        
        testPair.setInstanceId(1L);
        // The pair shares the testLongList instance with the entity and entity group lists.
        testPair.setRetainedParameterIds(testLongList);
        
        testPairList.add(testPair);
        
        // The unique string shows this as retainedParameterInstance=1.
        testRetainedParameterInstanceId = new Long(1);
	}

    private List<InternetAddress> getTestEmailAddressList() throws AddressException {
		List<InternetAddress> emailAddressList = new ArrayList<InternetAddress>();
		
		// Each helper loop runs i from 1 to 5, giving five elements.
		for (int i = 1; i < 6; i++) {
			emailAddressList.add(new InternetAddress("test" + i + "@testcorp.example"));
		}
		
		return emailAddressList;
	}

	private Map<Long, String> getLongStringMap() {
		Map<Long, String> longStrMap = new HashMap<Long, String>();
		
        for (int i = 1; i < 6; i++) {
            // Keys are the Longs 1 to 5, each mapped to "testStr-" plus its number, for example 3
            // to "testStr-3".
            longStrMap.put((long) i, "testStr-" + new Long(i));
        }
        
        return longStrMap;
	}

	private Map<String, String> getStringStringMap() {
		Map<String, String> strStrMap = new HashMap<String, String>();
		
        for (int i = 1; i < 6; i++) {
            String keyValue = "testStr-" + new Long(i);
            // Each key maps to itself, for example "testStr-2" to "testStr-2".
            strStrMap.put(keyValue, keyValue);
        }
        
        return strStrMap;
	}

	private List<String> getTestStringList() {
		List<String> stringList = new ArrayList<String>();
		
		for (int i = 1; i < 6; i++) {
			stringList.add("testStr-" + new Long(i));
		}
		
		return stringList;
	}
	
	private List<Long> getTestLongList() {
		List<Long> longList = new ArrayList<Long>();
		
		for (int i = 1; i < 6; i++) {
			longList.add(new Long(i));			
		}
		return longList;
	}

	protected void tearDown() throws Exception {
    	displayParameters = null;
    	// Restoring the zone stops New York time from reaching later tests in the same JVM; the
    	// null check covers a setUp that failed before it saved the zone.
    	if (originalTimeZone != null) {
    		TimeZone.setDefault(originalTimeZone);
    	}
    	super.tearDown();
    }
}
