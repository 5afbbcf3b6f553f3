/*
 * Runs each case through IpRangeParser and then IpRangeValidator, so both the splitting and the
 * validation rules are exercised together. The cases cover subnet prefixes, full addresses,
 * last-octet ranges, mixed lists, garbage and empty input.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import java.util.Collection;

import junit.framework.TestCase;

public class IpRangeValidatorTest extends TestCase
{
    public void testSingleSubnet()
    {
        // Three octets are enough to count as a subnet prefix; two are not, and any octet above
        // 255 fails.
        assertValidIp("192.168.0");
        assertIpError("192.168");
        assertIpError("292.168.0");
        assertIpError("192.168.300");
    }

    public void testSingleIp()
    {
        assertValidIp("192.168.0.1");
        assertValidIp("192.168.0.0");
        assertIpError("292.168.0.2");
        assertIpError("0.168.0.2");
        assertIpError("192.168.0.0.32");
    }

    public void testMultipleSubnet()
    {
        assertValidIp("192.168.0, 192.168.1");
        assertValidIp("192.168.0, 192.168.1,192.168.3     , 192.168.24");
        assertIpError("192.168.0, 0.0.0.0 ,192.168.3     , 192.168.24");
    }
    
    public void testSingleRange()
    {
        assertValidIp("192.168.0.1-4");
        // After trimming, the prefix "10.0.0" passes, but the range 355 to 3 fails the start ≤ end
        // ≤ 255 check.
        assertIpError(" 10.0.0.355 - 3");
        assertIpError(" 10.0.300.35 - 39");
    }

    public void testMultipleRanges()
    {
        assertValidIp("192.168.0.0 - 1, 192.168.0.176 - 200");
    }
    
    public void testRangesAndIps()
    {
        assertValidIp("10.1.1, 10.1.4.166 - 176, 10.1.52");
        assertValidIp("192.168.0.0 -1, 192.168.5.18 -176, 10.0.0, 10.0.0.3");
        assertIpError("192.168.0.2 - 3, 192.168.5 -176, 10.0.0.35, 10.0.0.3");
    }
    
    public void testGarbageString()
    {
        assertIpError(" 10.0.xyz.35 - 39");
        assertIpError(" 10.0.4.35a - 39");
        assertIpError("The quick brown fox jumps over the lazy dog");
        // "192.168.0. -1" has a valid prefix, but its range starts with a blank piece that trims
        // to an empty string, and parsing that throws NumberFormatException.
        assertIpError("192.168.0. -1, 192.168.5.18 -176, 10.0.0, 10.0.0.3");
        assertIpError("192.168.0 + 192.168.1, 192.168.5 -176");
    }
    
    public void testRangeWithoutDotOrEnd()
    {
        assertIpError("1-2");
        assertIpError("10.1.1.5-");
    }

    public void testEmptyInput()
    {
        assertIpError("");
        // The parser turns both inputs into an empty list, which the validator rejects.
        assertIpError(null);
    }

    private void assertValidIp(String ip)
    {
        IpRangeParser parser = new IpRangeParser();
        Collection<String> ipsToTest = parser.parseIpString(ip);
        IpRangeValidator validator = new IpRangeValidator();
        assertTrue(validator.isValid(ipsToTest));
    }

    private void assertIpError(String ip)
    {
        IpRangeParser parser = new IpRangeParser();
        Collection<String> ipsToTest = parser.parseIpString(ip);
        IpRangeValidator validator = new IpRangeValidator();
        assertFalse(validator.isValid(ipsToTest));
    }
}
