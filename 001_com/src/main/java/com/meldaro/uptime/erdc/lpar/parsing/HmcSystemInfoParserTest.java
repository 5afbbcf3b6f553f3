/*
 * JUnit 3 tests for the system info parser. A four-field line fills every value and the derived
 * server code, and an empty line leaves all values null.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import junit.framework.TestCase;

public class HmcSystemInfoParserTest extends TestCase {

    private HmcSystemInfoParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new HmcSystemInfoParser();
    }

    public void testParse() {
        HmcSystemInfo result = parser
                .parse("Server-9110-51A-SN06A027D,9110-51A,06A027D,10.1.1.41");
        assertEquals("Server-9110-51A-SN06A027D", result.getManagedServer());
        assertEquals("9110-51A", result.getTypeModel());
        assertEquals("06A027D", result.getSerialNumber());
        assertEquals("10.1.1.41", result.getIpAddress());
        assertEquals("9110-51A_06A027D", result.getServerCode());
    }

    public void testParseEmptyString() {
        HmcSystemInfo result = parser.parse("");
        assertNull(result.getManagedServer());
        assertNull(result.getTypeModel());
        assertNull(result.getSerialNumber());
        assertNull(result.getIpAddress());
        // The server code is null because type-model and serial were never set.
        assertNull(result.getServerCode());
    }
}
