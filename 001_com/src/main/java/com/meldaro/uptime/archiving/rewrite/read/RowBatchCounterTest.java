/*
 * Checks RowBatchCounter's flush decisions for a full batch and for a change of table, reusing one
 * ArchiveRow whose table name is changed between calls.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import junit.framework.TestCase;

public class RowBatchCounterTest extends TestCase {

    private RowBatchCounter counter;
    private ArchiveRow row;

    @Override
    protected void setUp() throws Exception {
        counter = new RowBatchCounter();
        row = new ArchiveRow();
        row.setTableName("table1");
    }

    public void testBatchCount() {
        counter.setBatchSize(2);
        assertFalse(counter.addRowToBatch(row));
        assertTrue(counter.addRowToBatch(row)); // hit the counter
        assertFalse(counter.addRowToBatch(row)); // restart again
    }

    public void testShouldSaveWhenRowTableChanges() {
        counter.setBatchSize(100);
        assertFalse(counter.addRowToBatch(row));
        row.setTableName("newTable");
        assertTrue(counter.addRowToBatch(row));
        // and after getting a new table, we should start a new count
        assertEquals(1, counter.getPreviousBatchSize());
        assertEquals("table1", counter.getPreviousTableName());
    }

    public void testRolloverResetsTableName() {
        counter.setBatchSize(10);
        assertFalse(counter.addRowToBatch(row));

        row.setTableName("newTable");
        assertTrue(counter.addRowToBatch(row));
        assertEquals("table1", counter.getPreviousTableName());

        for (int i = 0; i < 8; i++) {
            assertFalse(counter.addRowToBatch(row));
        }
        // newTable's change row counted 1 and the eight rows above took it to 9, so this tenth row
        // fills the batch of 10 and newTable becomes the previous table.
        assertTrue(counter.addRowToBatch(row));
        assertEquals("newTable", counter.getPreviousTableName());
    }

}
