/*
 * Checks the health parser against a sample with two entries and against null input.
 */
package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmHealthParserTest extends TestCase {

    /**
     * The first entry covers plain numbers and "1MB *", which must come out as 1000. The second
     * has N/A as both description and current value, so it is stored under the key "N/A" with a
     * null current value.
     */
    private static String sampleXml = "<NRM_Reply><Server_Health_Information><Server_Health_Status>BAD</Server_Health_Status><Health_Entry><Health_Description>Description</Health_Description><Health_Status>GOOD</Health_Status><Current_Value>0</Current_Value><Peak_Value>1MB *</Peak_Value><Max_Value>2</Max_Value></Health_Entry><Health_Entry><Health_Description>N/A</Health_Description><Health_Status>GOOD</Health_Status><Current_Value>N/A</Current_Value><Peak_Value>1MB *</Peak_Value><Max_Value>2</Max_Value></Health_Entry></Server_Health_Information></NRM_Reply>";

    private NrmHealthParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new NrmHealthParser();
        parser.parse(sampleXml);
    }

    public void testParseHealthEntry() {
        final HealthEntryMap map = parser.getHealthEntryMap();

        HealthEntry entry = map.getEntry("Description");
        assertEquals("Description", entry.getDescription());
        assertEquals("GOOD", entry.getStatus());
        assertEquals(Long.valueOf(0), entry.getCurrentValue());
        assertEquals(new Long(1000), entry.getPeakValue());
        assertEquals(new Long(2), entry.getMaxValue());

        entry = map.getEntry("N/A");
        assertNull(entry.getCurrentValue());
    }

    public void testParseWithNullXmlString() {
        // Runs after setUp has parsed the sample, so it also shows that a null parse replaces the
        // earlier map with null.
        parser.parse(null);
        assertNull(parser.getHealthEntryMap());
    }
}
