/*
 * Pins ArchitectureAndOSParser's output for null, empty and unrecognised input, and for sample
 * descriptions from Windows, Linux, SunOS, AIX, Tru64 and HP-UX systems. Each test parses one
 * description and version pair and compares both getters with exact strings.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import junit.framework.TestCase;

public class ArchitectureAndOSParserTest extends TestCase {
    
    private ArchitectureAndOSParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new ArchitectureAndOSParser();
    }

    public void testDoesntFailWithNull() {
        // A null description returns before any keyword check, so both values stay unknown.
        parser.parse(null, null);
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("unknown", parser.getOS());
    }
    
    public void testDoesntFailWithNullAndEmpty1() {
        parser.parse(null, "");
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("unknown", parser.getOS());
    }
    
    public void testDoesntFailWithNullAndEmpty2() {
        // An empty description passes the null check but matches no keyword.
        parser.parse("", null);
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("unknown", parser.getOS());
    }

    public void testDoesntFailEmpty() {
        parser.parse("", "");
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("unknown", parser.getOS());
    }
    
    public void testParseUnknown() {
        parser.parse("bogus", "bogus");
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("unknown", parser.getOS());
    }
    
    public void testWindows2K3Server() {
        // The description contains both windows and x86; the OS name comes from the version string
        // through the Windows name parser.
        parser.parse("Windows_NT x86 Family 15 Model 4 Stepping 1, GenuineIntel", "3790");
        assertEquals("x86", parser.getArchitecture());
        assertEquals("Windows Server 2003", parser.getOS());
    }

    public void testWindowsNT() {
        parser.parse("Windows_NT x86 Family 15 Model 4 Stepping 1, GenuineIntel", "2600");
        assertEquals("x86", parser.getArchitecture());
        assertEquals("Windows XP", parser.getOS());
    }

    public void testElinux() {
        // i686 selects x86, and the Linux OS name ignores the version string.
        parser.parse("Linux elinux 2.6.9-5.EL #1 Wed Jan 5 19:22:18 EST 2005 i686 i686 i386 GNU/Linux", "RedHat 4(Nahant 2.6.9-5.EL i686)");
        assertEquals("x86", parser.getArchitecture());
        assertEquals("Linux", parser.getOS());
    }

    public void testLinux() {
        parser.parse("Linux systemname 2.4.21-4.ELsmp #1 SMP Fri Oct 3 17:52:56 EDT 2003 i686", "");
        assertEquals("x86", parser.getArchitecture());
        assertEquals("Linux", parser.getOS());
    }

    public void testLinuxSnmp() {
        parser.parse("Linux systemname 2.4.21-4.ELsmp #1 SMP Fri Oct 3 17:52:56 EDT 2003 i686", null);
        assertEquals("x86", parser.getArchitecture());
        assertEquals("Linux", parser.getOS());
    }

    public void testSunOSFilter() {
        parser.parse("SunOS filter 5.9 Generic_118558-03 sun4u sparc SUNW,Ultra-Enterprise", "5.9");
        assertEquals("Sparc", parser.getArchitecture());
        assertEquals("SunOS 5.9", parser.getOS());
    }

    public void testFilterSNMP() {
        // With no sparc in the description, the architecture stays unknown, and with no version
        // string the SunOS version is read from the third token.
        parser.parse("SunOS filter 5.9 Generic_118558-03 sun4u", null);
        assertEquals("unknown", parser.getArchitecture());
        assertEquals("SunOS 5.9", parser.getOS());
    }

    public void testAix5l() {
        parser.parse("AIX aix5l 1 5 0032501F4C00", "5.1");
        assertEquals("AIX 5.1", parser.getOS());
        assertEquals("POWER", parser.getArchitecture());
    }

    public void testTru64() {
        // alpha sets the architecture and osf sets the OS name, whose version loses its leading V.
        parser.parse("OSF1 tru64 V5.1 2650 alpha", "V5.1");
        assertEquals("Tru64 5.1", parser.getOS());
        assertEquals("Alpha", parser.getArchitecture());
    }

    public void testHPUX() {
        // Without ia64, an HP-UX description maps to PA-RISC, and the B. prefix is dropped from
        // the version.
        parser.parse("HP-UX hpux B.11.00 A 9000/780 2009585264 two-user license", "B.11.00");
        assertEquals("HP-UX 11.00", parser.getOS());
        assertEquals("PA-RISC", parser.getArchitecture());
    }

    public void testHPInteg() {
        // ia64 in the description selects Itanium instead of PA-RISC.
        parser.parse("HP-UX hpinteg B.11.23 U ia64 1498060259 unlimited-user license", "B.11.23");
        assertEquals("HP-UX 11.23", parser.getOS());
        assertEquals("Itanium", parser.getArchitecture());
    }

}
