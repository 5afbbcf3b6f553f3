/*
 * Checks that IpRangeParser splits its input on commas and trims each piece, keeping a range entry
 * such as "a - b" whole as one item. Null, empty, blank and nonsense input are also covered.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import java.util.List;

import junit.framework.TestCase;

public class IpRangeParserTest extends TestCase
{
    public void testMultipleIp()
    {
        List<String> resultIps = getParseResult("192.168.1, 192.168.2.1 - 192.168.2.4, 192.168.4.21");
        assertTrue(resultIps.contains("192.168.4.21"));
        assertTrue(resultIps.contains("192.168.2.1 - 192.168.2.4"));
        assertTrue(resultIps.contains("192.168.1"));
    }
    
    public void testSingleIp()
    {
        List<String> resultIps = getParseResult("192.168.2.1 - 192.168.2.4   ");
        assertTrue(resultIps.contains("192.168.2.1 - 192.168.2.4"));
    }
    
    public void testEmptyOrNull()
    {
        List<String> resultIps = getParseResult(null);
        assertTrue(resultIps.isEmpty());
        resultIps = getParseResult("");
        assertTrue(resultIps.isEmpty());
    }
    
    public void testEmptyItems()
    {
        List<String> resultIps = getParseResult("192.168.2.1 - 192.168.2.4 , , ");
        assertTrue(resultIps.contains("192.168.2.1 - 192.168.2.4"));
        assertTrue(resultIps.size() == 3);
    }
    
    public void testGarbageString()
    {
        // The parser does no validation, so " asdf " comes back as "asdf" next to "9.3".
        List<String> resultIps = getParseResult(" asdf , 9.3");
        assertTrue(resultIps.contains("asdf"));
        assertTrue(resultIps.contains("9.3"));
        assertTrue(resultIps.size() == 2);
    }
    
    private List<String> getParseResult(String inputIps) 
    {
        IpRangeParser parser = new IpRangeParser();
        return parser.parseIpString(inputIps);
    }
}
