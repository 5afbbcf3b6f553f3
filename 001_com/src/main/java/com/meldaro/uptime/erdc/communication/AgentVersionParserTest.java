/*
 * Unit tests that pin down how AgentVersionParser turns an agent banner into an AgentVersion:
 * numeric major and minor, the full version text, and a platform name normalised to a fixed
 * spelling. Input the parser cannot read at all gives null. A banner it reads but cannot fully
 * understand gives an object whose fields are null.
 */
package com.meldaro.uptime.erdc.communication;

import junit.framework.TestCase;

public class AgentVersionParserTest extends TestCase {
    @Override
    protected void setUp() throws Exception {
    }

    /**
     * Input with no recognisable banner gives no object at all, unlike the later cases that return
     * an object with null fields.
     */
    public void testParseBadOutput() {
        String agentResponse = "bogus input";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertTrue(agentVersion == null);
    }

    /**
     * The version is parsed, but the trailing "platform 666" words are not a known platform, so
     * platform stays null.
     */
    public void testParseOutput() {
        String agentResponse = "up.time agent 1.2.3.4 platform 666";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertNumberEquals(1, agentVersion.major);
        assertNumberEquals(2, agentVersion.minor);
        assertEquals("1.2.3.4", agentVersion.version);
        assertEquals(null, agentVersion.platform);
    }

    /**
     * Here the platform comes from the product token before the version, since nothing follows the
     * version.
     */
    public void testParseOutputForWindows() {
        String agentResponse = "up.time Windows-MS-agent 1.2.3.4";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertNumberEquals(1, agentVersion.major);
        assertNumberEquals(2, agentVersion.minor);
        assertEquals("Windows", agentVersion.platform);
    }

    /**
     * A trailing newline must not change the platform or version result.
     */
    public void testParseOutputForWindowsWithExtraNewline() {
        String agentResponse = "up.time Windows-MS-agent 1.2.3.4\n";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertNumberEquals(1, agentVersion.major);
        assertNumberEquals(2, agentVersion.minor);
        assertEquals("Windows", agentVersion.platform);
    }

    /**
     * A non-numeric version still gives a non-null object, but major and minor stay null rather
     * than causing a number-format failure.
     */
    public void testParseOutputWithBadVersion() {
        String agentResponse = "up.time agent a.b.c.d platform 666";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertEquals(null, agentVersion.major);
        assertEquals(null, agentVersion.minor);
        assertEquals(null, agentVersion.platform);
    }

    /**
     * A leading "$Id:" prefix before the banner gives the same all-null object as the plain
     * bad-version case.
     */
    public void testParseOutputWithWeirdVersion2Version() {
        String agentResponse = "$Id: up.time agent a.b.c.d platform 666";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertEquals(null, agentVersion.major);
        assertEquals(null, agentVersion.minor);
        assertEquals(null, agentVersion.platform);
    }

    /**
     * The hyphenated build suffix is ignored for major and minor, and lowercase "linux" comes back
     * as "Linux".
     */
    public void testCase5261() {
        String agentResponse = "up.time agent 4.2.1-22 linux";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertNumberEquals(4, agentVersion.major);
        assertNumberEquals(2, agentVersion.minor);
        assertEquals("Linux", agentVersion.platform);
    }

    /**
     * A banner with no version after it still gives an object, with every field null.
     */
    public void testCase5261Mb() {
        String agentResponse = "up.time agent";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertEquals(null, agentVersion.major);
        assertEquals(null, agentVersion.minor);
        assertEquals(null, agentVersion.platform);
    }

    public void testNullVersion() {
        AgentVersion agentVersion = AgentVersionParser.parse(null);

        assertEquals(null, agentVersion);
    }

    /**
     * A parenthesised build note after a three-part version does not disturb major, minor or
     * platform.
     */
    public void testVersionWithBuildNumber() {
        String agentResponse = "up.time Windows Agent 5.3.1 (build 2)";

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertNumberEquals(5, agentVersion.major);
        assertNumberEquals(3, agentVersion.minor);
        assertEquals("Windows", agentVersion.platform);
    }

    /**
     * Table of banners and the exact platform spelling each must give, covering case folding
     * ("solaris" to "Solaris") and both Windows banner styles.
     */
    public void testPlatforms() {
        assertPlatform("HP-UX", "up.time agent 4.0 HP-UX");
        assertPlatform("AIX", "up.time agent 5.1 AIX");
        assertPlatform("Solaris", "up.time agent 5.0 solaris 1");
        assertPlatform("Linux", "up.time agent 4.2.1-22 linux");
        assertPlatform("Windows", "up.time Windows Agent 5.3.1 (build 2)");
        assertPlatform("Windows", "up.time Windows-MS-agent 5.0.0.5021");
    }

    private void assertPlatform(String expectedPlatform, String agentResponse) {

        AgentVersion agentVersion = AgentVersionParser.parse(agentResponse);

        assertEquals(expectedPlatform, agentVersion.platform);
    }

    /**
     * Unboxing with intValue throws NullPointerException when the parser left the field null,
     * which JUnit reports as an error rather than an assertion failure.
     */
    private void assertNumberEquals(int expected, Integer value) {
        assertEquals(expected, value.intValue());
    }
}
