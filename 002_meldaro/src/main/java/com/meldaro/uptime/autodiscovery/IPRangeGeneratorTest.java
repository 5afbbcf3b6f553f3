/*
 * Tests the two-step path from a comma-separated string to addresses: IpRangeParser splits the
 * string into items, and IPRangeGenerator expands them. Cases cover a single address, a whole
 * subnet, ranges with and without spaces, overlapping ranges, a mix of forms, and empty or null
 * input.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.base.command.autodiscovery.IpRangeParser;

import java.util.List;

import junit.framework.TestCase;

public class IPRangeGeneratorTest extends TestCase {

    public void testGenerateSingleIp() {
        List<String> ipCollection = getIpCollection("10.1.2.1");
        assertEquals("10.1.2.1", ipCollection.get(0));
        assertTrue(ipCollection.size() == 1);
    }

    public void testGenerateSingleSubnet() {
        List<String> ipCollection = getIpCollection("10.1.2");
        assertEquals("10.1.2.0", ipCollection.get(0));
        assertEquals("10.1.2.255", ipCollection.get(255));
        assertTrue(ipCollection.size() == 256);
    }

    public void testGenerateSingleRange() {
        List<String> ipCollection = getIpCollection("10.1.2.3-5");
        assertEquals("10.1.2.3", ipCollection.get(0));
        assertEquals("10.1.2.5", ipCollection.get(2));
        assertTrue(ipCollection.size() == 3);
    }

    public void testGenerateOverlappingRange() {
        // 3-5 gives three addresses and 3-6 adds only .6, so there are four in total with .6 last.
        List<String> ipCollection = getIpCollection("10.1.2.3 - 5, 10.1.2.3-6");
        assertEquals("10.1.2.3", ipCollection.get(0));
        assertEquals("10.1.2.6", ipCollection.get(3));
        assertTrue(ipCollection.size() == 4);
    }

    public void testGenerateCombinationOfIps() {
        List<String> ipCollection = getIpCollection("10.1.2.3 - 5, 192.168.0.1, 133.2.4");
        assertEquals("10.1.2.3", ipCollection.get(0));
        assertEquals("10.1.2.5", ipCollection.get(2));
        assertEquals("192.168.0.1", ipCollection.get(3));
        assertEquals("133.2.4.0", ipCollection.get(4));
        // The range gives 3, the single address 1 and the subnet 256, for 260 in total. The subnet
        // starts at index 4, right after the single address.
        assertTrue(ipCollection.size() == 260);
    }

    public void testEmpty() {
        List<String> ipCollection = getIpCollection("");
        assertTrue(ipCollection.isEmpty());

        // The parser must return an empty list for null, because generateIps iterates its
        // argument.
        ipCollection = getIpCollection(null);
        assertTrue(ipCollection.isEmpty());
    }

    private List<String> getIpCollection(String ipRange) {
        IpRangeParser parser = new IpRangeParser();
        List<String> ipItems = parser.parseIpString(ipRange);
        IPRangeGenerator generator = new IPRangeGenerator();
        return generator.generateIps(ipItems);
    }
}
