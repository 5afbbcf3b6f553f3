/*
 * Tests NrmHealthParser against a fixed reply with two health entries. It checks that one entry's
 * fields are read into a HealthEntryMap keyed by description, that an "N/A" current value becomes
 * null, and that parsing null leaves no map. setUp parses the sample before each test, so the null
 * test replaces state that already holds a parsed map.
 */
package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmHealthParserTest extends TestCase {
    /**
     * The first entry has plain and unit-suffixed numbers; the second uses "N/A" for both
     * description and current value. The overall status BAD differs from both entry statuses.
     */
    private static String sampleXml = "<NRM_Reply>" +
                "<Server_Health_Information>" +
                  "<Server_Health_Status>BAD</Server_Health_Status>" +
                    "<Health_Entry>" +
                        "<Health_Description>Description</Health_Description>" +
                        "<Health_Status>GOOD</Health_Status>" +
                        "<Current_Value>0</Current_Value>" +
                        "<Peak_Value>1MB *</Peak_Value>" +
                        "<Max_Value>2</Max_Value>" +
                    "</Health_Entry>" +
                    "<Health_Entry>" +
                        "<Health_Description>N/A</Health_Description>" +
                        "<Health_Status>GOOD</Health_Status>" +
                        "<Current_Value>N/A</Current_Value>" +
                        "<Peak_Value>1MB *</Peak_Value>" +
                        "<Max_Value>2</Max_Value>" +
                    "</Health_Entry>" +
                "</Server_Health_Information>" +
            "</NRM_Reply>";
    private NrmHealthParser parser;

    /**
     * JUnit runs this before each test method, so every test starts from a parser that has already
     * parsed the sample.
     */
    protected void setUp() throws Exception {
        parser = new NrmHealthParser();
        parser.parse(sampleXml);
    }
    
	public void testParseHealthEntry() {
        HealthEntryMap map = parser.getHealthEntryMap();
        HealthEntry entry = map.getEntry("Description");
        assertEquals("Description", entry.getDescription());
        assertEquals("GOOD", entry.getStatus());
        assertEquals(new Long(0), entry.getCurrentValue());
        // The peak text "1MB *" is expected back as 1000, so the parser must handle both the unit
        // suffix and the trailing marker.
        assertEquals(new Long(1000), entry.getPeakValue());
        assertEquals(new Long(2), entry.getMaxValue());
        
        entry = map.getEntry("N/A");
        // A current value of "N/A" must come back as null, not zero.
        assertNull(entry.getCurrentValue());
    }
	
	public void testParseWithNullXmlString() {
		// Parsing null after the successful parse in setUp must clear the map rather than keep the
		// earlier result.
		parser.parse(null);
		assertNull(parser.getHealthEntryMap());
	}
}
