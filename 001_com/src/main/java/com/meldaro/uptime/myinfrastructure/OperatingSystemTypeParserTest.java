/*
 * Tests parse and, through same-package access, the protected parseLinux and parseSunOs on null,
 * empty, Linux, Solaris, Windows and unrecognised inputs.
 */
package com.meldaro.uptime.myinfrastructure;

import junit.framework.TestCase;

public class OperatingSystemTypeParserTest extends TestCase {

    public void testParseUnknown() {
        // An unknown arch with a version joins its first word and the version. Without a version,
        // the whole arch is returned with underscores replaced.
        assertEquals("ar ch - osver", parser.parse("ar_ch", "osver"));
        assertEquals("arch", parser.parse("arch", null));
    }
    
    public void testNullCases() {
        // Any null or empty arch short-circuits to "Unknown", whatever osver holds.
        assertEquals("Unknown", parser.parse(null, null));
        assertEquals("Unknown", parser.parse("", null));
        assertEquals("Unknown", parser.parse(null, ""));
        assertEquals("Linux", parser.parseLinux(null));
        assertEquals("Solaris", parser.parseSunOs("", null));
    }
    
    public void testUnderscoresAreRemoved() {
        assertEquals("under score", parser.parse("under_score", null));
    }
    
    public void testLinux() {
        assertEquals("RedHat 3", parser.parseLinux("RedHat 3(Taroon 2.4.21-4.ELsmp i686)"));
        assertEquals("RedHat 4", parser.parseLinux("RedHat 4(Nahant Update 4 2.6.9-42.ELsmp x86_64)"));
        assertEquals("RedHat 5", parser.parseLinux("RedHat 5(Tikanga 2.6.18-8.el5 i686)"));
        // Only the text before the first "(" is kept, and its trailing space is kept too.
        assertEquals("Debian testing/unstable ", parser.parseLinux("Debian testing/unstable ( 2.6.15-26-server i686)"));
        // Only the first paren counts, so "(i586)" cuts the string even though a later group
        // follows.
        assertEquals("SUSE Linux Enterprise Desktop 10 ", parser.parseLinux("SUSE Linux Enterprise Desktop 10 (i586)  10 ( 2.6.16.21-0.8-smp i686)"));
    }
    
    public void testSnmp() {
        // With osver null, the Solaris release is read from the arch string.
        assertEquals("Solaris 9", parser.parse("SunOS filter 5.9 Generic_118558-03 sun4u", null));
    }
    
    public void testNovellShowsFullArchString6016() {
        // The first word "Server" matches no branch and osver is null, so the full arch comes back
        // unchanged.
        assertEquals("Server Version 5.70.05, December 16, 2005", parser.parse("Server Version 5.70.05, December 16, 2005", null));
    }
    
    public void testDefaultOsWhenEmptyOsVersion() {
        // These cases rely on WindowsOSToNameParser giving "Windows" for a null, empty or
        // unmatched version.
        assertEquals("Windows", parser.parse("Windows_NT Intel64 Family", null));
        assertEquals("Windows", parser.parse("Windows_NT Intel64 Family", ""));
        assertEquals("Linux", parser.parse("Linux linuxhost.example", null));
        assertEquals("Linux", parser.parse("Linux linuxhost.example", ""));
        assertEquals("Solaris", parser.parse("SunOS solarishost.example", ""));
        assertEquals("Solaris", parser.parse("SunOS solarishost.example", null));
    }
    
    public void testDefaultOsWhenVersionNotOnFile() {
        assertEquals("Windows", parser.parse("Windows_NT Intel64 Family", "9999"));
        assertEquals("Solaris", parser.parse("SunOS solarishost.example", "999.9"));
    }
    
    public void testWindowsSp1BuildNumberGoesToOsName() {
        // Build 7601 goes through WindowsOSToNameParser to the combined Windows 7/Server 2008 R2
        // name.
        assertEquals("Windows 7/Server 2008 R2", parser.parse("Windows_NT Intel64 Family", "7601"));
    }
    
    public void testSunOs() {
        assertEquals("Solaris 8", parser.parseSunOs(null, "5.8"));
        assertEquals("Solaris 9", parser.parseSunOs(null, "5.9"));
        assertEquals("Solaris 10", parser.parseSunOs(null, "5.10"));
    }
    
    private OperatingSystemTypeParser parser;

    @Override
    protected void setUp() throws Exception {
        // Each test gets a fresh parser from setUp.
        parser = new OperatingSystemTypeParser();
    }

}
