/*
 * JUnit tests for HourRangeParser, running the real tokenizer on strings and then checking the
 * start and end times or the exact error message.
 */
package com.meldaro.calendar.parsing;

import java.text.ParseException;
import java.util.List;

import junit.framework.TestCase;

public class HourRangeParserTest extends TestCase {

    private HourRangeParser parser;
    private TimeExpressionTokenizer tokenizer;

    protected void setUp() throws Exception {
        parser = new HourRangeParser();
        tokenizer = new TimeExpressionTokenizer();
    }
    
    public void testEmptyRange() throws Exception {
    	// An empty string gives no tokens, so the start has no Halfday and both times come back
    	// null without an exception.
    	HourRange result = parser.parse(tokenize(""));
    	assertNull(result.getStartTime());
    	assertNull(result.getEndTime());
    }
    
    public void testSimpleTime() throws Exception {
    	HourRange result = parser.parse(tokenize("9:00AM"));
    	assertEquals("9:00AM", result.getStartTime());
    	assertEquals(null, result.getEndTime());
    }
    
    public void testSimpleWithoutMinutesTime() throws Exception {
    	HourRange result = parser.parse(tokenize("9AM"));
    	// The missing minutes are filled in as ":00", so the start reads "9:00AM".
    	assertEquals("9:00AM", result.getStartTime());
    	assertEquals(null, result.getEndTime());
    }
    
    public void testSimpleTimeRange() throws Exception {
    	HourRange result = parser.parse(tokenize("9:00AM-5:00PM"));
    	assertEquals("9:00AM", result.getStartTime());
    	assertEquals("5:00PM", result.getEndTime());
    }
    
    public void testMissingEndOfRange() throws Exception {
    	try {
            // The end side after the dash is empty and so gives no time. The message repeats the
            // tokens joined without spaces.
            parser.parse(tokenize("9:00AM-"));
        } catch (ParseException e) {
            assertEquals("Bad hour range: 9:00AM-", e.getMessage());
            return;
        }
        fail("Expected parse exception");
    }
    
    public void testMissingStartOfRange() throws Exception {
    	try {
            // The dash comes first, so the start side is empty and gives null, which triggers the
            // error.
            parser.parse(tokenize("-9:00AM"));
        } catch (ParseException e) {
            assertEquals("Bad hour range: -9:00AM", e.getMessage());
            return;
        }
        fail("Expected parse exception");    	
    }
    
    public void testMissingHalfday() throws Exception {
    	try {
            // Neither "9" nor "5" carries AM or PM, so both sides fail the Halfday check.
            parser.parse(tokenize("9-5"));
        } catch (ParseException e) {
            assertEquals("Bad hour range: 9-5", e.getMessage());
            return;
        }
        fail("Expected parse exception");    	
    }
    
    private List<TimeExpressionToken> tokenize(String input) {
    	return tokenizer.tokenize(input);
    }
    
}
