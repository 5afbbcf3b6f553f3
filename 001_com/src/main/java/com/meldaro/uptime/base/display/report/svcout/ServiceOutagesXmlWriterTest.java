/*
 * Tests ServiceOutagesXmlWriter. It checks that the writer runs with no setters called, that the
 * header tag names appear, that the number of entity elements matches the list size, and that a
 * transition message reaches the output.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class ServiceOutagesXmlWriterTest extends TestCase {
	
	private ServiceOutagesXmlWriter writer;
	private EntityOutagesInfo testReportOutage1;
	private List<EntityOutagesInfo> reportOutageList;
	private EntityOutagesInfo testReportOutage2;
	
	@Override
	protected void setUp() throws Exception {
		writer = new ServiceOutagesXmlWriter();
		testReportOutage1 = new EntityOutagesInfo();
		testReportOutage2 = new EntityOutagesInfo();
		reportOutageList = new ArrayList<EntityOutagesInfo>();
	}
	
	public void testSimpleCaseDoesntThrowException(){
		writer.getXML();
	}
	
	public void testOutputContainsRequiredHeaderFields() {
		// Each assertion regenerates the XML, since getXML builds fresh output on every call.
		assertTrue(writer.getXML().contains("datestart"));
		assertTrue(writer.getXML().contains("dateend"));
		assertTrue(writer.getXML().contains("globalsort"));
		assertTrue(writer.getXML().contains("sortfield"));
		assertTrue(writer.getXML().contains("sortdirection"));
	}
	
	public void testOutputContainsCorrectNumberOfServicesForOne() {
		reportOutageList.add(testReportOutage1);
		writer.setOutagesList(reportOutageList);
		// The test expects one <entity> tag per list entry, even for an entry with no transitions.
		assertEquals(numberOfEntitiesInOutput(1), getSplitCountOfEntitiesInOutput());
	}
	
	public void testOutputContainsCorrectNumberOfServicesForTwo() {
		reportOutageList.add(testReportOutage1);
		reportOutageList.add(testReportOutage2);
		writer.setOutagesList(reportOutageList);
		assertEquals(numberOfEntitiesInOutput(2), getSplitCountOfEntitiesInOutput());
	}
	
	public void testOutputContainsCorrectMessages() {
		Calendar now = Calendar.getInstance();
		List<StatusTransition> transitionList = new ArrayList<StatusTransition>();
		StatusTransition transition = new StatusTransition();
		transition.setMessage("ThisIsAMessage");
		transition.setDisplayName("displayName");
		transition.setSampleTime(now.getTime());
		transitionList.add(transition);
		testReportOutage1.setTransitions(transitionList);
		reportOutageList.add(testReportOutage1);
		writer.setOutagesList(reportOutageList);
		// Only the message is checked, because the sample time is the current time.
		assertTrue(writer.getXML().contains("<message>ThisIsAMessage</message>"));
	}
	
	private int getSplitCountOfEntitiesInOutput() {
		// A backslash before < and > just quotes them, so the regex matches the literal
		// "<entity>". Splitting on n tags gives n + 1 pieces, because the text before the first
		// tag and after the last one is kept. With no tags, the result is one piece.
		return writer.getXML().split("\\<entity\\>").length;
	}
	
	private int numberOfEntitiesInOutput(int numEntities) {
		// Adds one for the leading piece that split returns before the first tag.
		return numEntities + 1;
	}
}
