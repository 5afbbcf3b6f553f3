package com.meldaro.uptime.erdc.nrm;

import junit.framework.TestCase;

public class NrmGeneralInfoParserTest extends TestCase {

    /**
     * The parser reads only the first element of each name it needs; the up-time, tree name and
     * memory elements are present but not read.
     */
    private static String sampleXml = "<NRM_Reply><Server_Name>TESTSERVER</Server_Name><Server_Up_Time>51:04:52:58</Server_Up_Time><Server_Version>Server Version 5.70, July 3, 2003"
            + "</Server_Version><NDS_Tree_Name>.EXAMPLETREE.</NDS_Tree_Name>"
            + "<NetWare_Remote_Manager_XML_Version>1.0</NetWare_Remote_Manager_XML_Version>"
            + "<Processor_Information><Processor_Count>1</Processor_Count><Processor_ID>GenuineIntel</Processor_ID>"
            + "<Processor_Speed>2872 MHZ</Processor_Speed></Processor_Information><Physical_Memory>536,410,112</Physical_Memory></NRM_Reply>";

    private NrmGeneralInfoParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new NrmGeneralInfoParser();
        parser.parse(sampleXml);
    }

    public void testParseHealthEntry() {
        GeneralInformation info = parser.getGeneralInformation();

        assertEquals("TESTSERVER", info.getSystemName());
        // The whole Server_Version text, commas included, is expected as the architecture.
        assertEquals("Server Version 5.70, July 3, 2003", info.getArchitecture());
        assertEquals(new Integer(1), info.getCpuCount());
    }

    public void testGetValueByNameWithNullDocument() {
        // This test has no assertion: it passes as long as a null document yields a result instead
        // of an exception.
        parser.getValueByName(null, "bogus");
    }

}
