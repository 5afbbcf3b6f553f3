/*
 * JUnit 3 tests for UserTransactionSeparator covering several cases: empty input, one or more
 * checkpoints, markers that come before the end of a page, several markers in a row, and default
 * checkpoint names. Each test builds newline-joined script text, runs separate or
 * parseTransaction, and checks the count, names and exact script text of the transactions it gets
 * back.
 */
package com.meldaro.webappmonitor;

import java.util.List;

import junit.framework.TestCase;

public class UserTransactionSeparatorTest extends TestCase {
    /**
     * setUp creates a new separator before every test, so no state carries over between tests.
     */
    private UserTransactionSeparator separator;
    private String newLine = "\n";

    /**
     * These fixtures keep a trailing space on request lines, which separate trims off, so the
     * tests that use them compare only counts and names.
     */
    private String firstScript;
    private String secondScript;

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
     * The local scripts shadow the fixture fields; the page1 line after "CHK Login Page" closes
     * the first script and starts the second.
     */
    public void testMultipleUserTransactions() {
        String firstScript = "page0" + newLine;
        firstScript += "request url1" + newLine;

        StringBuffer page1 = new StringBuffer();
        page1.append(firstScript);
        page1.append("CHK Login Page" + newLine);

        String secondScript = "page1" + newLine;
        secondScript += "request url2" + newLine;

        StringBuffer page2 = new StringBuffer();
        page2.append(secondScript);
        page2.append("CHK Profile Page" + newLine);

        List<UserStringTransaction> userStringTransactions = separator.separate(page1.toString() + page2.toString());

        // One transaction comes from the page1 flush and one from the end-of-input flush named
        // "Profile Page".
        assertEquals(2, userStringTransactions.size());

        assertEquals("Login Page", userStringTransactions.get(0).getName());
        assertEquals(firstScript, userStringTransactions.get(0).getScript());

        assertEquals("Profile Page", userStringTransactions.get(1).getName());
        assertEquals(secondScript, userStringTransactions.get(1).getScript());

    }

    /**
     * Both an empty string and null must give an empty list rather than an exception.
     */
    public void testSeparateNullOrEmptyInput() {
        List<UserStringTransaction> userStringTransactions = separator.separate("");
        assertEquals(0, userStringTransactions.size());

        userStringTransactions = separator.separate(null);
        assertEquals(0, userStringTransactions.size());
    }

    public void testSiglePageUserTransaction() {
        String expectedName = "Login Page";

        String expectedScript = "page0" + newLine;
        expectedScript += "request url1" + newLine;

        // No page line follows the marker, so the end-of-input flush assigns the name to the
        // buffered lines.
        String wellFormedScript = expectedScript + "CHK " + expectedName + newLine;

        List<UserStringTransaction> userStringTransactions = separator.separate(wellFormedScript);
        assertEquals(1, userStringTransactions.size());

        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript, userStringTransaction.getScript());
        assertEquals(expectedName, userStringTransaction.getName());
    }

    public void testEarlyTransactionMarker() {
        StringBuffer earlyTrxMarker = new StringBuffer();
        earlyTrxMarker.append("page0" + newLine);
        earlyTrxMarker.append("request url1" + newLine);
        // The marker sits mid-page; its line is dropped and "request url2" stays in the same
        // script, because no page line comes to close it.
        earlyTrxMarker.append("CHK Login Page" + newLine);
        earlyTrxMarker.append("request url2" + newLine);

        StringBuffer expectedScript = new StringBuffer();
        expectedScript.append("page0" + newLine);
        expectedScript.append("request url1" + newLine);
        expectedScript.append("request url2" + newLine);

        List<UserStringTransaction> userStringTransactions = separator.separate(earlyTrxMarker.toString());
        assertEquals(1, userStringTransactions.size());
        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript.toString(), userStringTransaction.getScript());
        assertEquals("Login Page", userStringTransaction.getName());

    }

    public void testForMultipleEarlyTranasctionMarkersUseLast() {
        StringBuffer multipleEarlyTrxMarker = new StringBuffer();
        multipleEarlyTrxMarker.append("page0" + newLine);
        multipleEarlyTrxMarker.append("request url1" + newLine);
        multipleEarlyTrxMarker.append("CHK Login Page" + newLine);
        // The second marker overwrites the pending "Login Page" name before the end flush, so only
        // "Profile Page" survives.
        multipleEarlyTrxMarker.append("CHK Profile Page" + newLine);
        multipleEarlyTrxMarker.append("request url2" + newLine);

        StringBuffer expectedScript = new StringBuffer();
        expectedScript.append("page0" + newLine);
        expectedScript.append("request url1" + newLine);
        expectedScript.append("request url2" + newLine);

        List<UserStringTransaction> userStringTransactions = separator.separate(multipleEarlyTrxMarker.toString());
        assertEquals(1, userStringTransactions.size());
        UserStringTransaction userStringTransaction = userStringTransactions.get(0);
        assertEquals(expectedScript.toString(), userStringTransaction.getScript());
        assertEquals("Profile Page", userStringTransaction.getName());
    }

    public void testParseTransactionLine() {
        // The name is everything after "CHK " and does not depend on the count passed in.
        assertEquals("Search Page", separator.parseTransaction("CHK Search Page", 0));
    }

    public void testGetDefaultTransactionName() {
        // A bare marker with 0 transactions seen yields number 0 + 1.
        assertEquals("Checkpoint 1", separator.parseTransaction("CHK", 0));
    }

    /**
     * The fixture holds page0 and page1 with no marker between them, so both pages end up in one
     * transaction.
     */
    public void testMultiplePagesWithSingleUserTransaction() {
        StringBuffer script = new StringBuffer();
        script.append(firstScript);
        script.append("CHK completed 2 pages!" + newLine);

        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());
        assertEquals(1, userStringTransactions.size());
    }

    public void testMultiplePagesWithMultipleUserTransactions() {
        StringBuffer script = new StringBuffer();
        script.append(firstScript);
        script.append("CHK completed 2 pages!" + newLine);

        // The first marker is pending when page2 arrives, which closes page0 to url2; the second
        // marker names the rest at the end.
        script.append(secondScript);
        script.append("CHK completed another 2 pages!" + newLine);

        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());
        assertEquals(2, userStringTransactions.size());
    }

    /**
     * With no marker at all, the whole input is flushed at the end under the default name.
     */
    public void testDefaultNameForLastImplicitTransaction() {
        StringBuffer script = new StringBuffer();
        script.append(firstScript);

        List<UserStringTransaction> userStringTransactions = separator.separate(script.toString());

        assertEquals(1, userStringTransactions.size());
        assertEquals("Checkpoint 1", userStringTransactions.get(0).getName());
    }
}
