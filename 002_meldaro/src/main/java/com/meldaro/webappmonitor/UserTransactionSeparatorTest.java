/*
 * JUnit 3 tests of how UserTransactionSeparator splits a script into named transactions at CHK
 * markers and page lines, what script text each keeps, and how names are derived. CHK lines never
 * appear in a returned script. A page line splits a transaction only after a name has been seen,
 * and any leftover lines become a final transaction. setUp builds two marker-free two-page scripts
 * that the count-only tests reuse.
 */
package com.meldaro.webappmonitor;

import java.util.List;

import junit.framework.TestCase;

public class UserTransactionSeparatorTest extends TestCase {

    private UserTransactionSeparator separator;
    private String newLine = "\n";
    private String firstScript;
    private String secondScript;


    /**
     * The request lines carry a trailing space, but the separator trims every line, so scripts
     * built from these fields come back without it; the tests that use them therefore compare only
     * counts and names.
     */
    @Override
    protected void setUp() throws Exception {
        separator = new UserTransactionSeparator();
        firstScript = "page0" + newLine;
        firstScript += "request url1 " + newLine;
        firstScript += "page1" + newLine;
        firstScript += "request url2 " + newLine;
        secondScript = "page2" + newLine;
        secondScript += "request url2 " + newLine;
        secondScript += "page3" + newLine;
        secondScript += "request url3 " + newLine;
    }

    /**
     * Trace: page0 and request url1 are buffered, and the CHK line sets the name "Login Page"
     * without being buffered. Then page1, a page line arriving with a name set, emits the first
     * transaction and starts a new buffer with page1. The final CHK names the leftover buffer,
     * which is flushed at the end.
     */
    public void testMultipleUserTransactions() {
        String firstScript = "page0" + newLine;
        firstScript += "request url1" + newLine;
        StringBuilder page1 = new StringBuilder();
        page1.append(firstScript);
        page1.append("CHK Login Page" + newLine);
        String secondScript = "page1" + newLine;
        secondScript += "request url2" + newLine;
        StringBuilder page2 = new StringBuilder();
        page2.append(secondScript);
        page2.append("CHK Profile Page" + newLine);
        List<UserStringTransaction> userStringTransactions = separator.separate(page1.toString() + page2.toString());
        assertEquals(2, userStringTransactions.size());
        assertEquals("Login Page", userStringTransactions.get(0).getName());
        assertEquals(firstScript, userStringTransactions.get(0).getScript());
        assertEquals("Profile Page", userStringTransactions.get(1).getName());
        assertEquals(secondScript, userStringTransactions.get(1).getScript());
    }

    /**
     * Both inputs return an empty list before any splitting happens.
     */
    public void testSeparateNullOrEmptyInput() {
        List<UserStringTransaction> userStringTransactions = separator.separate("");
        assertEquals(0, userStringTransactions.size());
        userStringTransactions = separator.separate(null);
        assertEquals(0, userStringTransactions.size());
    }

    /**
     * No page line follows the CHK, so the transaction comes from the end-of-script flush, which
     * uses the name already seen.
     */
    public void testSiglePageUserTransaction() {
        String expectedName = "Login Page";
        String expectedScript = "page0" + newLine;
        expectedScript += "request url1" + newLine;
        String wellFormedScript = expectedScript + "CHK " + expectedName + newLine;
        List<UserStringTransaction> userStringTransactions = separator.separate(wellFormedScript);
        assertEquals(1, userStringTransactions.size());
        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript, userStringTransaction.getScript());
        assertEquals(expectedName, userStringTransaction.getName());
    }

    /*
     * user transactions are on the next page they should be on
     */
    public void testEarlyTransactionMarker() {
        // No page line follows the CHK, so request url2 stays in the same buffer and the marker
        // only supplies the name.
        StringBuilder earlyTrxMarker = new StringBuilder();
        earlyTrxMarker.append("page0" + newLine);
        earlyTrxMarker.append("request url1" + newLine);
        earlyTrxMarker.append("CHK Login Page" + newLine);
        earlyTrxMarker.append("request url2" + newLine);
        StringBuilder expectedScript = new StringBuilder();
        expectedScript.append("page0" + newLine);
        expectedScript.append("request url1" + newLine);
        expectedScript.append("request url2" + newLine);
        List<UserStringTransaction> userStringTransactions = separator.separate(earlyTrxMarker.toString());
        assertEquals(1, userStringTransactions.size());
        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript.toString(), userStringTransaction.getScript());
        assertEquals("Login Page", userStringTransaction.getName());
    }

    /**
     * The second CHK overwrites the stored name before any page line uses it, so the last name
     * wins.
     */
    public void testForMultipleEarlyTranasctionMarkersUseLast() {
        StringBuilder multipleEarlyTrxMarker = new StringBuilder();
        multipleEarlyTrxMarker.append("page0" + newLine);
        multipleEarlyTrxMarker.append("request url1" + newLine);
        multipleEarlyTrxMarker.append("CHK Login Page" + newLine);
        multipleEarlyTrxMarker.append("CHK Profile Page" + newLine);
        multipleEarlyTrxMarker.append("request url2" + newLine);
        StringBuilder expectedScript = new StringBuilder();
        expectedScript.append("page0" + newLine);
        expectedScript.append("request url1" + newLine);
        expectedScript.append("request url2" + newLine);
        List<UserStringTransaction> userStringTransactions = separator.separate(multipleEarlyTrxMarker.toString());
        assertEquals(1, userStringTransactions.size());
        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript.toString(), userStringTransaction.getScript());
        assertEquals("Profile Page", userStringTransaction.getName());
    }

    /**
     * The CHK sets the name while the buffer is empty, so page0 is buffered instead of causing a
     * split.
     */
    public void testTransactionMarkerBeforeFirstPage() {
        String script = "CHK Login Page" + newLine + "page0" + newLine + "request url1" + newLine;
        List<UserStringTransaction> userStringTransactions = separator.separate(script);
        assertEquals(1, userStringTransactions.size());
        assertEquals("page0" + newLine + "request url1" + newLine, userStringTransactions.get(0).getScript());
        assertEquals("Login Page", userStringTransactions.get(0).getName());
    }

    /**
     * The name is everything after "CHK" and the one character following it, here the space.
     */
    public void testParseTransactionLine() {
        assertEquals("Search Page", separator.parseTransaction("CHK Search Page", 0));
    }

    /**
     * A bare "CHK" yields "Checkpoint " plus the number of transactions seen plus one, so 0 gives
     * 1.
     */
    public void testGetDefaultTransactionName() {
        assertEquals("Checkpoint 1", separator.parseTransaction("CHK", 0));
    }

    /**
     * page1 arrives before any name is set, so it does not split, and both pages form one
     * transaction.
     */
    public void testMultiplePagesWithSingleUserTransaction() {
        StringBuilder script = new StringBuilder();
        script.append(firstScript);
        script.append("CHK completed 2 pages!" + newLine);
        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());
        assertEquals(1, userStringTransactions.size());
    }

    /**
     * page2 arrives after the first name is set, so it splits the script into two transactions.
     */
    public void testMultiplePagesWithMultipleUserTransactions() {
        StringBuilder script = new StringBuilder();
        script.append(firstScript);
        script.append("CHK completed 2 pages!" + newLine);
        script.append(secondScript);
        script.append("CHK completed another 2 pages!" + newLine);
        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());
        assertEquals(2, userStringTransactions.size());
    }
    
    /**
     * No CHK line appears, so the end-of-script flush names the transaction as a bare marker with
     * 0 transactions seen.
     */
    public void testDefaultNameForLastImplicitTransaction() {
        StringBuilder script = new StringBuilder();
        script.append(firstScript);
        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());
        assertEquals(1, userStringTransactions.size());
        assertEquals("Checkpoint 1", userStringTransactions.get(0).getName());
    }
}
