/*
 * JUnit tests that compare OutageXmlWriter output against a single-line string assembled by
 * buildExpectedXml. They cover a default transition, a fully populated one, one with a minor
 * status, and the status-to-graphic mapping. Each test starts from a fresh writer made in setUp.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.Seconds;

import java.util.Date;

import junit.framework.TestCase;

public class OutageXmlWriterTest extends TestCase {

    private OutageXmlWriter writer;

    @Override
	protected void setUp() throws Exception {
        writer = new OutageXmlWriter();
    }

    public void testEmptyWrite() {
        // A default StatusTransition has a null time, empty statuses and a zero-second duration.
        // The expected values are therefore empty text, the unknown graphic and the "--" that the
        // duration formatter is expected to give for zero.
        String expected = buildExpectedXml("", "service-status-unknown.gif", "", "", "", "", "--");
        assertEquals(expected, writer.getXml());
    }
    
    public void testTransition() {
        Date date = new Date(0);
        String displayName = "displayName";
        String instanceName = "instanceName";
        String majorStatus = "OK";
        Seconds duration = new Seconds(3661);
        String message = "testMessage";
        
        StatusTransition transtion = new StatusTransition();
        transtion.setSampleTime(date);
        transtion.setMajorStatus(majorStatus);
        transtion.setDisplayName(displayName);
        transtion.setInstanceName(instanceName);
        transtion.setOutageDuration(duration);
        transtion.setMessage(message);
        writer.setTranstion(transtion);
        
        // Date(0) is the epoch, and "1969-12-31 19:00:00" is that instant five hours behind UTC,
        // so this assertion depends on the zone ReportDateFormatter formats in. 3661 seconds is 1
        // h + 1 min + 1 s, hence "01:01:01".
        String expected = buildExpectedXml("1969-12-31 19:00:00", "service-status-ok.gif", majorStatus, instanceName, message, displayName, "01:01:01");
        assertEquals(expected, writer.getXml());
    }
    
    public void testTransitionWithSubStatus(){
    	String majorStatus = "OK";
    	String minorStatus = "recovery";
        
        StatusTransition transtion = new StatusTransition();
        transtion.setMajorStatus(majorStatus);
        transtion.setMinorStatus(minorStatus);
        writer.setTranstion(transtion);
        
        // formatState appends the minor status in parentheses, giving "OK (recovery)"; the graphic
        // still follows the major status alone.
        String expected = buildExpectedXml("", "service-status-ok.gif", majorStatus + " (" + minorStatus + ")", "", "", "", "--");
        assertEquals(expected, writer.getXml());
    }
    

    public void testGetGraphicFromMajorStatus() {
        assertEquals("service-status-ok.gif", writer.getGraphicFromMajorStatus("OK"));
        assertEquals("service-status-warn.gif", writer.getGraphicFromMajorStatus("WARN"));
        assertEquals("service-status-critical.gif", writer.getGraphicFromMajorStatus("CRIT"));
        assertEquals("service-status-unknown.gif", writer.getGraphicFromMajorStatus("UNKNOWN"));
    }
    
    /**
     * Arguments follow the element order of the output. No whitespace is inserted between
     * elements, matching the NoNewline tag calls in getXml.
     */
    private String buildExpectedXml(String datetime, String graphic, String state, String serviceName, String message, String displayName, String duration){
        String result = new StringBuilder().append("<outage>")
        	.append("<datetime>")
        	.append(datetime)
        	.append("</datetime>")
        	.append("<state graphic=\"").append(graphic).append("\">").append(state).append("</state>")
        	.append("<servicename>").append(serviceName).append("</servicename>")
        	.append("<message>").append(message).append("</message>")
        	.append("<displayname>").append(displayName).append("</displayname>")
        	.append("<duration>").append(duration).append("</duration>")
        	.append("</outage>").toString();
		return result;
    }
}
