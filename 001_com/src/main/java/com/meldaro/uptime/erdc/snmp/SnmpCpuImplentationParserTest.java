/*
 * Checks the parser against empty, unrelated and two sample processor descriptions, with a fresh
 * parser for each test.
 */
package com.meldaro.uptime.erdc.snmp;

import junit.framework.TestCase;

public class SnmpCpuImplentationParserTest extends TestCase {
    private SnmpCpuImplentationParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new SnmpCpuImplentationParser();
    }

    public void testNullIfNothingParsed(){
        assertNull(parser.getCpuId());
        assertNull(parser.getMegaHertz());
    }

    public void testNullIfEmptyStringParsed(){
        parser.parse("");
        assertNull(parser.getCpuId());
        assertNull(parser.getMegaHertz());
    }

    public void testNullIfBogusParsed(){
        // No "cpu " appears, so the id scan starts at index 3 and reads "s". That fails to parse
        // and leaves cpuId null.
        parser.parse("this is a bogus string");
        assertNull(parser.getCpuId());
        assertNull(parser.getMegaHertz());
    }

    public void testLinux(){
        // "cpu " is followed by "3.00ghz" with no later space, so no id is found, while the GHz
        // rule gives 3000.
        parser.parse("GenuineIntel: Intel(R) Xeon(TM) CPU 3.00GHz");
        assertEquals(new Long(3000), parser.getMegaHertz());
        assertEquals(null, parser.getCpuId());
    }

    public void testSolaris(){
        // The last word before "mhz" is "168", and the word after "cpu " is "5".
        parser.parse("CPU 5 Sun 168 MHz sparcv9 with sparcv9 FPU on-line");
        assertEquals(new Long(168), parser.getMegaHertz());
        assertEquals(new Long(5), parser.getCpuId());
    }

}
