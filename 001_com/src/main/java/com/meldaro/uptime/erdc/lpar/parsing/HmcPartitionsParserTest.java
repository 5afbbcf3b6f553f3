/*
 * JUnit 3 tests for the partitions parser. Empty input with a null hostname map still yields a
 * configuration, and four mapped lines yield four instances in input order.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class HmcPartitionsParserTest extends TestCase {

    private HmcPartitionsParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new HmcPartitionsParser();
    }

    public void testParseEmptyString() {
        // Null works here because the empty input has no two-field line, so the map is never read.
        Map<String, String> hostnameMap = null;
        SystemConfiguration result = parser.parse("", hostnameMap);
        assertNotNull(result);
    }

    public void testParse() {
        String hostname = "testName";
        Map<String, String> hostnameMap = new TreeMap<String, String>();
        hostnameMap.put("1", hostname);
        hostnameMap.put("2", hostname);
        hostnameMap.put("3", hostname);
        hostnameMap.put("4", hostname);
        // Each line ends with a newline, and split drops the trailing empty string, so exactly
        // four lines are parsed.
        SystemConfiguration result = parser.parse("4,Suse Linux\n" //
                + "3,AIX 5.3 System 2 33 GIG\n" //
                + "2,aixlpar1\n" //
                + "1,06-A027D\n", hostnameMap);
        List<LparInstance> lparInstances = result.getLparInstances();
        assertEquals(4, lparInstances.size());

        // Index 3 is the last input line, "1,06-A027D", because instances keep input order; its id
        // string "1" becomes Long 1.
        LparInstance instance = lparInstances.get(3);
        assertEquals(hostname, instance.getHostname());
        assertEquals(new Long(1), instance.getLparId());
        assertEquals("06-A027D", instance.getInstanceName());
    }
}
