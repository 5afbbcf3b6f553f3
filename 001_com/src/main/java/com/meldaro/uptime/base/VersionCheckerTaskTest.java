/*
 * JUnit 3 tests for the parsing methods of VersionCheckerTask, with the installed version set
 * directly so no portal is contacted and getInstalledVersion is never called.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;

import junit.framework.TestCase;

public class VersionCheckerTaskTest extends TestCase {
    private VersionCheckerTask checker;
    private BinaryVersion currentVersion;

    @Override
    protected void setUp() throws Exception {
        checker = new VersionCheckerTask();
        currentVersion = new BinaryVersion(4, 2,  0,  1);
        checker.setInstalledVersion(currentVersion);
    }

    public void testUptoDateAction() {
        String action = checker.getStatusFromResponse("4.2.0");
        assertEquals("OK", action);
    }

    public void testUptoDateResponse() {
        String action = checker.getStatusFromResponse("No updates found");
        assertEquals("OK", action);
    }

    public void testErrorAction() {
        // Neither this reply nor the next starts with upper-case ERROR, so both reach the parser
        // and pass only if it returns null for them.
        String action = checker.getStatusFromResponse("404 Error");
        assertEquals("ERROR", action);
    }

    public void testErrorResponse() {
        String action = checker.getStatusFromResponse("Error - some dynamic error message.");
        assertEquals("ERROR", action);
    }

    public void testErrorWhenFailureToConnect() {
        String action = checker.getStatusFromResponse(null);
        assertEquals("ERROR", action);
    }

    public void testNeedToUpgradeAction() {
        String action = checker.getStatusFromResponse("4.2.1");
        assertEquals("UPGRADE", action);
    }

    public void testNullCurrentVersion() {
        // A null installed version gives ERROR even when the reply parses.
        checker.setInstalledVersion(null);
        String action = checker.getStatusFromResponse("4.2.1");
        assertEquals("ERROR", action);
    }

    public void testExtractReleaseNotesLink(){
        String expectedValue = "RELEASE_LINK";
        String relaseLink = checker.getReleaseLinkFromResponse("4.2.1\nTITLE\nDESC\nUPGRADE_LINK\n"+expectedValue);
        assertEquals(expectedValue, relaseLink);
    }

    public void testNoReleaseNotesLink(){
        // The trailing newline leaves only four lines after split, so the fifth line is absent and
        // null comes back.
        String releaseLink = checker.getReleaseLinkFromResponse("4.2.1\nTITLE\nDESC\nUPGRADE_LINK\n");
        assertEquals(null, releaseLink);
    }

    public void testNoReleaseWithNullResponse(){
        String releaseLink = checker.getReleaseLinkFromResponse(null);
        assertEquals(null, releaseLink);
    }

    public void testNoReleaseNotesLinkWithSpaces(){
        // Here the fifth line exists but holds only spaces, which also yields null.
        String releaseLink = checker.getReleaseLinkFromResponse("4.2.1\nTITLE\nDESC\nUPGRADE_LINK\n       ");
        assertEquals(null, releaseLink);
    }

    public void testPackageTitle(){
        String expectedTitle = "TITLE";
        String releaseLink = checker.getPackageTitleFromResponse("4.2.1\n"+expectedTitle+"\nDESC\nUPGRADE_LINK\nRELLASE_NOTES");
        assertEquals(expectedTitle, releaseLink);
    }
}
