/*
 * Checks that parseLine ignores unrelated keys, captures the quoted datadir value, and keeps that
 * value when later non-matching lines arrive.
 */
package com.meldaro.uptime.support;

import junit.framework.TestCase;

public class MysqlIniParserTest extends TestCase {

    public void testRecognizeDataDir() {
        MySqlIniParser parser = new MySqlIniParser();
        parser.parseLine("x=y");
        assertNull(parser.getDataDir());
        parser.parseLine("datadir=\"location\"");
        assertEquals("location", parser.getDataDir());
        parser.parseLine("foo=bar");
        assertEquals("location", parser.getDataDir());
    }

}
