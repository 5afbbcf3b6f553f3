/*
 * JUnit 3 tests for the version parser using two sample outputs. One has a service pack, one MH
 * fix line and a quoted base_version entry; the other has no service pack and two MH lines. Each
 * test parses from a fresh parser and checks one getter or the summary string.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import junit.framework.TestCase;

public class HmcVersionParserTest extends TestCase {
    
    /**
     * The leading quote and "version= " prefix are cleaned away, and the base_version text is
     * swallowed as the line after the MH line.
     */
    public static final String version1 =
        "\"version= Version: 7\n" +
        " Release: 3.2.0\n" +
        "Service Pack: 1\n"  +
        "HMC Build level 20080326.1\n" +
        "MH01101: Miscellaneous fixes for V7R320 (03-26-2008)\n\"," + 
        "\"base_version=V7R3.2.0\n\"\n";
    
    public static final String version2 =
        "\"version= Version: 4\n" +
        " Release: 5.0\n" +
        "HMC Build level 20051010.1\n" +
        "MH00454: Maintenance Package for V4R5.0 (10-10-2005)\n" +
        "MH00494: Fixes for leap second handling, DST time and openssl (12-01-2005)\n";
    
    private HmcVersionParser versionParser;

    @Override
    public void setUp() {             
        versionParser = new HmcVersionParser();
    }
    
    public void testMajorVersionRetrieved() {
        versionParser.parse(version1);
        String major = versionParser.getMajorVersion();
        assertEquals("7", major);
    }
    
    public void testReleaseRetrieved() {
        versionParser.parse(version1);
        String release = versionParser.getRelease();
        assertEquals("3.2.0", release);
    }
    
    public void testServicePackRetrieved() {
        versionParser.parse(version1);
        String servicePack = versionParser.getServicePack();
        assertEquals("1", servicePack);
    }
    
    public void testBuildRetrieved() {
        versionParser.parse(version1);
        String build = versionParser.getBuild();
        assertEquals("20080326.1", build);
    }
    
    public void testVersion1Retrieved() {
        versionParser.parse(version1);
        String version = versionParser.getVersionString();
        // Service pack 1 is appended to release 3.2.0 with a dot, and the build level follows it.
        assertEquals("v7 R3.2.0.1 build 20080326.1", version);
    }
    
    public void testVersion2Retrieved() {
        versionParser.parse(version2);
        String version = versionParser.getVersionString();
        // With no service pack line nothing follows the release, and both MH lines are removed
        // before the pairs are read.
        assertEquals("v4 R5.0 build 20051010.1", version);
    }

}
