/*
 * Tests how a raw WMI event object becomes an MsLogRecord by feeding a fake key-value result
 * through WmiParser and then MsLogRecordWmiParser. setUp rebuilds the base fake before each test,
 * and the helpers parse whatever pairs the current fake holds, so pairs added in one test do not
 * carry into another.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WindowsEventType;
import com.meldaro.uptime.wmi.FakeWmiRawResult;
import com.meldaro.uptime.wmi.WmiParser;
import com.meldaro.uptime.wmi.WmiResult;

import java.util.Calendar;

import junit.framework.TestCase;

public class MonitorMsLogWmiTest extends TestCase {
    private FakeWmiRawResult rawResult;

    protected void setUp() throws Exception {
        rawResult = getFakeEvent();
    }

    /**
     * Base event without EventType or CategoryString, so those two fields take their fallback
     * values when parsed.
     */
    private FakeWmiRawResult getFakeEvent() {
        FakeWmiRawResult rawResult = new FakeWmiRawResult();
        rawResult.addPair("TimeGenerated", "20100426111931.000000-240");
        rawResult.addPair("ComputerName", "DEV-WIN");
        rawResult.addPair("EventCode", "123");
        rawResult.addPair("Message", "windows is hanging");
        rawResult.addPair("SourceName", "eventlog");
        rawResult.addPair("User", "administrator");
        return rawResult;
    }
    
    public void testRecordParsing() {
        MsLogRecord created = createFromWmi();

        assertEquals("DEV-WIN", created.getComputer());
        assertEquals("windows is hanging", created.getDescription());
        assertEquals("123", created.getEventId());
        assertEquals("eventlog", created.getSource());
        assertEquals("administrator", created.getUser());
        // No EventType pair was added, so the type falls back to Any.
        assertEquals(WindowsEventType.Any, created.getType());
        assertEquals("20100426111931.000000-240", created.getRawGeneratedTime());

        // Calendar months start at zero, so 03 means April. Every field down to milliseconds is
        // set in the default time zone, which fixes a single instant to compare with the parsed
        // time.
        Calendar expected = Calendar.getInstance();
        expected.set(java.util.GregorianCalendar.YEAR, 2010);
        expected.set(java.util.GregorianCalendar.MONTH, 03);
        expected.set(java.util.GregorianCalendar.DAY_OF_MONTH, 26);
        expected.set(java.util.GregorianCalendar.HOUR_OF_DAY, 11);
        expected.set(java.util.GregorianCalendar.MINUTE, 19);
        expected.set(java.util.GregorianCalendar.SECOND, 31);
        expected.set(java.util.GregorianCalendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), created.getGeneratedTime().getTime());
    }
    
    public void testEventTypeParsing() {
        // Codes 1 to 5 map to the five named types, while 0 and an unlisted code such as 999 fall
        // back to Any.
        assertEventTypeFor(WindowsEventType.Error, "1");
        assertEventTypeFor(WindowsEventType.Warning, "2");
        assertEventTypeFor(WindowsEventType.Information, "3");
        assertEventTypeFor(WindowsEventType.SuccessAudit, "4");
        assertEventTypeFor(WindowsEventType.FailureAudit, "5");
        assertEventTypeFor(WindowsEventType.Any, "0");
        assertEventTypeFor(WindowsEventType.Any, "999");
    }
    
    public void testNoCategory() {
        MsLogRecord created = createFromWmi();
        assertEquals("None", created.getEventCategory());
        
        // Parsing the same fake again after adding the pair shows that the category text is used
        // when present; without the pair the record reports "None".
        rawResult.addPair("CategoryString", "Policy Change");
        created = createFromWmi();
        assertEquals("Policy Change", created.getEventCategory());
    }
    
    private void assertEventTypeFor(WindowsEventType expectedType, String code) {
        // A fresh fake each time means each call checks exactly one EventType pair.
        rawResult = getFakeEvent();
        rawResult.addPair("EventType", code);
        MsLogRecord createFromWmi = createFromWmi();
        assertEquals(expectedType, createFromWmi.getType());
    }
    
    private MsLogRecord createFromWmi() {
        WmiParser parser = new WmiParser();
        WmiResult parseWmiObject = parser.parseWmiObject(rawResult);
        MsLogRecordWmiParser msLogParser = new MsLogRecordWmiParser();
        MsLogRecord created = msLogParser.parse(parseWmiObject);
        return created;
    }

}
