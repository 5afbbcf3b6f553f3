/*
 * Tests the input rules of VmwareHistoricalCollection.parse and its isDefault check. Null, empty
 * or non-numeric strings, single values outside their allowed range, and pairs whose start is not
 * below the end must all produce the defaults. Valid values, alone or in pairs, are kept as given.
 */
package com.meldaro.uptime.configuration;

import junit.framework.TestCase;

public class VmwareHistoricalCollectionTest extends TestCase{

    /**
     * These mirror the class's private default offsets so the assertions can compare against them.
     */
    private final int defaultStart = -40;
    private final int defaultEnd = -5;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testBogusValuesIgnored() throws Exception{
        VmwareHistoricalCollection result = VmwareHistoricalCollection.parse(null, null);
        assertDefaultStart(result);
        assertDefaultEnd(result);

        result = VmwareHistoricalCollection.parse("", "");
        assertDefaultStart(result);
        assertDefaultEnd(result);

        result = VmwareHistoricalCollection.parse("aaa", "bbb");
        assertDefaultStart(result);
        assertDefaultEnd(result);
    }

    public void testIsDefault() throws Exception{
        assertTrue(VmwareHistoricalCollection.parse(null, null).isDefault());
        // Start 5 is not negative and end 4 is positive, so both are rejected and the result
        // equals the defaults.
        assertTrue(VmwareHistoricalCollection.parse("5", "4").isDefault());
        // End 0 is allowed, and -100 < 0 is a valid range, so the result is not the default.
        assertFalse(VmwareHistoricalCollection.parse("-100", "0").isDefault());
        assertFalse(VmwareHistoricalCollection.parse("-100", null).isDefault());
    }

    public void testIndividualWorks(){
        VmwareHistoricalCollection result = VmwareHistoricalCollection.parse("-100", null);
        assertStart(result, -100);
        result = VmwareHistoricalCollection.parse(null, "-4");
        assertEnd(result,-4);

    }

    public void testInvalidIndividualValuesIgnored() throws Exception{
        // A start must be strictly negative: 0, 1 and 100 are each rejected.
        VmwareHistoricalCollection result = VmwareHistoricalCollection.parse("0", null);
        assertDefaultStart(result);
        result = VmwareHistoricalCollection.parse("1", null);
        assertDefaultStart(result);
        result = VmwareHistoricalCollection.parse("100", null);
        assertDefaultStart(result);

        // Unlike the start, an end of 0 is accepted, and the default start -40 is still below it.
        result = VmwareHistoricalCollection.parse(null, "0");
        assertEquals(0, result.getEndTimeOffset());
        // Positive ends are rejected and the default -5 is kept.
        result = VmwareHistoricalCollection.parse(null, "1");
        assertDefaultEnd(result);
        result = VmwareHistoricalCollection.parse(null, "100");
        assertDefaultEnd(result);
    }

    public void testInvalidPairsAreIgnored() throws Exception{
        // Equal offsets fail the start-before-end check, and so does a start of -1 after an end of
        // -2; both give the defaults.
        VmwareHistoricalCollection result = VmwareHistoricalCollection.parse("-1", "-1");
        assertDefaultStart(result);
        assertDefaultEnd(result);

        result = VmwareHistoricalCollection.parse("-1", "-2");
        assertDefaultStart(result);
        assertDefaultEnd(result);

        result = VmwareHistoricalCollection.parse("-1", "-2");
        assertDefaultStart(result);
        assertDefaultEnd(result);
    }

    public void testWorkingExample() throws Exception{
        // -120 is below -20 and both are in range, so both are kept.
        VmwareHistoricalCollection result = VmwareHistoricalCollection.parse("-120", "-20");
        assertStart(result, -120);
        assertEnd(result, -20);
    }


    private void assertDefaultStart(VmwareHistoricalCollection result) {
        assertEquals(defaultStart, result.getStartTimeOffset());
    }

    private void assertDefaultEnd(VmwareHistoricalCollection result) {
        assertEquals(defaultEnd, result.getEndTimeOffset());
    }

    private void assertEnd(VmwareHistoricalCollection result, int i) {
        assertEquals(i, result.getEndTimeOffset());
    }

    private void assertStart(VmwareHistoricalCollection result, int i) {
        assertEquals(i, result.getStartTimeOffset());
    }
}
