/*
 * Exercises the analyzer against a fixed fixture of two objects: object 1 with an add, two
 * architecture changes and a deletion, and object 2 with an add, a run of powerState changes and a
 * deletion. setUp builds a fresh analyzer from the fixture before each test, and the asserted
 * values follow from the analyzer's (start, end] window rule and its ID ordering. Timestamps are
 * minute offsets from a base of 100 milliseconds, and IDs are handed out in insertion order, which
 * matches time order here, so ID-ordered first and last coincide with earliest and latest.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.vmware.UpdateLogEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class VsyncUpdateLogAnalyzerTest extends TestCase {
    /**
     * Base of the timeline in epoch milliseconds; because it is above zero, windows starting at
     * the epoch include entries at minute 0.
     */
    private static final int BASE_DATE_MILLIS = 100;
    private VsyncUpdateLogAnalyzer analyser;
    private List<UpdateLogEntry> logEntries = null;
    /**
     * Incremented for each created entry, so IDs follow the listing order in getLogEntries; JUnit
     * 3 runs each test on a new instance, so numbering restarts at 1 for every test.
     */
    private long lastId = 0;

    @Override
    protected void setUp() throws Exception {
        analyser = new VsyncUpdateLogAnalyzer();
        // This local shadows the field and receives the list cached there by getLogEntries.
        List<UpdateLogEntry> logEntries = getLogEntries();
        analyser.addAll(logEntries);
    }

    /**
     * Builds the fixture once per test instance and caches it in the field.
     */
    private List<UpdateLogEntry> getLogEntries() {
        if (logEntries == null) {
            logEntries = new ArrayList<UpdateLogEntry>();

            long currentVmwareObjectId = 1;
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(0), "Added Object", getVmNameFromId(currentVmwareObjectId)));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(1), "architecture", "Linux"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(10), "architecture", "Windows"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(60), "Deleted Object", getVmNameFromId(currentVmwareObjectId)));

            // Object 2 turns On, Off, On, Suspended and On at minutes 20 to 28 in two-minute steps
            // and is deleted at 30; the power-state tests depend on these exact times.
            currentVmwareObjectId += 1;
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(1), "Added Object", getVmNameFromId(currentVmwareObjectId)));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(20), "powerState", "On"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(22), "powerState", "Off"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(24), "powerState", "On"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(26), "powerState", "Suspended"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(28), "powerState", "On"));
            logEntries.add(createLogEntry(currentVmwareObjectId, createTimestampAfter(30), "Deleted Object", getVmNameFromId(currentVmwareObjectId)));
        }
        return logEntries;
    }

    private String getVmNameFromId(long vmwareObjectId) {
        return "vm" + Long.toString(vmwareObjectId);
    }

    /**
     * Uses int arithmetic; the offsets used here stay far within range, for example 100 minutes
     * gives 6,000,000.
     */
    private Date createTimestampAfter(int minutes) {
        return new Date(BASE_DATE_MILLIS + minutes * 60000);
    }

    private UpdateLogEntry createLogEntry(long vmwareObjectId, Date timestamp, String operation, String value) {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setId(++lastId);
        entry.setOperation(operation);
        entry.setTimestamp(timestamp);
        entry.setValue(value);
        entry.setVmwareObjectId(vmwareObjectId);
        return entry;
    }

    public void testGetAllVmwareObjectIds() {
        final Set<Long> ids = analyser.getAllVmwareObjectIds();
        assertEquals(2, ids.size());
        assertTrue(ids.contains(1L));
        assertTrue(ids.contains(2L));
    }

    public void testContainsOperation() {
        assertTrue(analyser.containsOperation(1L, "Added Object"));
        assertTrue(analyser.containsOperation(2L, "Added Object"));
        assertFalse(analyser.containsOperation(1L, "some very unlikely operation"));
        assertFalse(analyser.containsOperation(Long.MAX_VALUE, "Added Object"));
    }

    /**
     * Added Object sits at exactly 100 ms, so the window (99, 101] contains it and (101, 102] does
     * not.
     */
    public void testContainsOperationWithTimeRange() {
        assertTrue(analyser.containsOperation(1L, "Added Object", new Date(BASE_DATE_MILLIS - 1), new Date(BASE_DATE_MILLIS + 1)));
        assertFalse(analyser.containsOperation(1L, "Added Object", new Date(BASE_DATE_MILLIS + 1), new Date(BASE_DATE_MILLIS + 2)));
        assertFalse(analyser.containsOperation(1L, "some very unlikely operation", new Date(BASE_DATE_MILLIS - 1), new Date(BASE_DATE_MILLIS + 1)));
        assertFalse(analyser.containsOperation(Long.MAX_VALUE, "Added Object", new Date(BASE_DATE_MILLIS - 1), new Date(BASE_DATE_MILLIS + 1)));
    }

    /**
     * The window (2, 20] minutes skips Linux at minute 1, so Windows at 10 is the first match.
     */
    public void testGetFirstOperation() {
        assertEquals("Linux", analyser.getFirstOperation(1L, "architecture").getValue());
        assertEquals("Windows", analyser.getFirstOperation(1L, "architecture", createTimestampAfter(2), createTimestampAfter(20)).getValue());
    }

    /**
     * The window (0, 2] excludes Windows at 10, leaving Linux at minute 1 as the last match.
     */
    public void testGetLastOperation() {
        assertEquals("Windows", analyser.getLastOperation(1L, "architecture").getValue());
        assertEquals("Linux", analyser.getLastOperation(1L, "architecture", createTimestampAfter(0), createTimestampAfter(2)).getValue());
    }

    /**
     * Added Object at minute 0 is excluded by the open start, so the three-operation query over
     * (0, 60] finds both architecture entries plus the deletion at the closed end, 3; moving the
     * start to the epoch admits it, giving 4.
     */
    public void testGetOperationsInRange() {
        Set<UpdateLogEntry> entries = analyser.getOperationsInRange(1L, "architecture", createTimestampAfter(0), createTimestampAfter(60));
        assertEquals(2L, entries.size());

        entries = analyser.getOperationsInRange(1L, "architecture", createTimestampAfter(0), createTimestampAfter(5));
        assertEquals(1L, entries.size());

        entries = analyser.getOperationsInRange(1L, new HashSet(Arrays.asList("Added Object", "architecture", "Deleted Object")), createTimestampAfter(0), createTimestampAfter(60));
        assertEquals(3, entries.size());

        entries = analyser.getOperationsInRange(1L, new HashSet(Arrays.asList("Added Object", "architecture", "Deleted Object")), new Date(0), createTimestampAfter(60));
        assertEquals(4, entries.size());
    }

    /**
     * The end is inclusive: at 19 no On exists, at 20 the On at 20 is found, at 23 the Off at 22
     * is passed over back to the On at 20, and at 100 the latest On at 28 wins.
     */
    public void testGetLastPowerStateOnBefore() {
        assertEquals(null, analyser.getLastPowerStateOnBefore(2, createTimestampAfter(19)));
        assertEquals(createTimestampAfter(20), analyser.getLastPowerStateOnBefore(2, createTimestampAfter(20)).getTimestamp());
        assertEquals(createTimestampAfter(20), analyser.getLastPowerStateOnBefore(2, createTimestampAfter(21)).getTimestamp());
        assertEquals(createTimestampAfter(20), analyser.getLastPowerStateOnBefore(2, createTimestampAfter(23)).getTimestamp());
        assertEquals(createTimestampAfter(24), analyser.getLastPowerStateOnBefore(2, createTimestampAfter(24)).getTimestamp());
        assertEquals(createTimestampAfter(28), analyser.getLastPowerStateOnBefore(2, createTimestampAfter(100)).getTimestamp());
    }

    /**
     * From 18 to 40 the object is on over 20–22, 24–26 and 28–30, 6 minutes, and the deletion at
     * 30 cuts the total from 22 to 12 minutes, giving 50.0; object 1 has no powerState entries, so
     * it stays off and yields 0.0.
     */
    public void testPowerStateOnPercentage() {
        assertEquals(Double.valueOf(50.0), Double.valueOf(analyser.getPowerStateOnPercentage(2L, createTimestampAfter(19), createTimestampAfter(23))));
        assertEquals(Double.valueOf(100.0), Double.valueOf(analyser.getPowerStateOnPercentage(2L, createTimestampAfter(28), createTimestampAfter(40))));
        assertEquals(Double.valueOf(50.0), Double.valueOf(analyser.getPowerStateOnPercentage(2L, createTimestampAfter(18), createTimestampAfter(40))));
        assertEquals(Double.valueOf(0.0), Double.valueOf(analyser.getPowerStateOnPercentage(1L, new Date(0), createTimestampAfter(100))));
    }

    /**
     * From 2 to 10 there is no prior state, which defaults to Off, and no changes, so true; from
     * 21 the prior state is the On at 20, so false; from 22 the prior state is the Off stamped at
     * 22 itself and nothing changes before 23, so true.
     */
    public void testIsPoweredOffInRange() {
        assertTrue(analyser.isPoweredOffForRange(2L, createTimestampAfter(2), createTimestampAfter(10)));
        assertFalse(analyser.isPoweredOffForRange(2L, createTimestampAfter(19), createTimestampAfter(21)));
        assertFalse(analyser.isPoweredOffForRange(2L, createTimestampAfter(21), createTimestampAfter(23)));
        assertTrue(analyser.isPoweredOffForRange(2L, createTimestampAfter(22), createTimestampAfter(23)));
        assertFalse(analyser.isPoweredOffForRange(2L, createTimestampAfter(24), createTimestampAfter(25)));
        assertFalse(analyser.isPoweredOffForRange(2L, createTimestampAfter(26), createTimestampAfter(27)));
    }

    /**
     * Only 26 to 27 holds, because the Suspended at 26 is the state at start and nothing follows
     * inside; extending to 28 brings in the On at 28.
     */
    public void testIsSuspendedInRange() {
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(2), createTimestampAfter(10)));
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(19), createTimestampAfter(21)));
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(21), createTimestampAfter(23)));
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(22), createTimestampAfter(23)));
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(24), createTimestampAfter(25)));
        assertTrue(analyser.isSuspendedForRange(2L, createTimestampAfter(26), createTimestampAfter(27)));
        assertFalse(analyser.isSuspendedForRange(2L, createTimestampAfter(26), createTimestampAfter(28)));
    }
}
