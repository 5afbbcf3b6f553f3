/*
 * Checks the formatter's output for an empty response, a single value, one and two rows, pipe and
 * percent escaping, newlines and null values.
 */
package com.meldaro.uptime.dataservice;

import junit.framework.TestCase;

public class ProtocolDataFormatterTest extends TestCase {

    private ProtocolDataFormatter formatter;

    protected void setUp() throws Exception {
        formatter = new ProtocolDataFormatter();
    }

    public void testEmptyResponseFormat() {
        assertEquals("", formatter.getResponse());
    }

    public void testSingleDataItem() {
        formatter.setColumnValue("name", "Fred Bloggs");
        assertEquals("name[0]=Fred Bloggs", formatter.getResponse());
    }

    public void testSingleRow() {
        formatter.setColumnValue("name", "Fred Bloggs");
        formatter.setColumnValue("address", "my address");
        assertEquals("name[0]=Fred Bloggs|address[0]=my address", formatter.getResponse());
    }

    /**
     * advance moves the later values to row index 1, while all entries stay in one pipe-separated
     * list.
     */
    public void testTwoRows() {
        formatter.setColumnValue("name", "Fred Bloggs");
        formatter.setColumnValue("address", "my address");
        formatter.advance();
        formatter.setColumnValue("name", "Bill Gates");
        formatter.setColumnValue("address", "Wherever");
        assertEquals("name[0]=Fred Bloggs|address[0]=my address|name[1]=Bill Gates|address[1]=Wherever", formatter.getResponse());
    }

    public void testPipeCharacters() {
        formatter.setColumnValue("name", "Fred|Bloggs");
        assertEquals("name[0]=Fred%7CBloggs", formatter.getResponse());
    }
    
    /**
     * Percent becomes %25, the same escape form that is used for pipes.
     */
    public void testPercentCharacters() {
        formatter.setColumnValue("name", "Fred%Bloggs");
        assertEquals("name[0]=Fred%25Bloggs", formatter.getResponse());
    }

    /**
     * Newlines are not escaped; they pass into the response unchanged.
     */
    public void testNewlineCharacters() {
        formatter.setColumnValue("name", "Fred\nBloggs");
        assertEquals("name[0]=Fred\nBloggs", formatter.getResponse());
    }
    
    /**
     * A null value is written as the literal text NULL instead of being left out or raising an
     * error.
     */
    public void testNullColumnValueReturnsString() {
        formatter.setColumnValue("name", null);
        assertEquals("name[0]=NULL", formatter.getResponse());
    }
}
