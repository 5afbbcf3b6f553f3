/*
 * Decides when buffered archive rows should be flushed. addRowToBatch returns true when a row's
 * table differs from the last one or the count reaches batchSize. finishBatch records the table
 * and count of the batch just ended for the two getters.
 */
package com.meldaro.uptime.archiving.rewrite.read;

public class RowBatchCounter {

    private int batchSize;
    private int count = 0;
    private String currentTableName;

    private String previousTableName;
    private int previousBatchSize;

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public boolean addRowToBatch(ArchiveRow row) {
        boolean result = false;
        String tableName = row.getTableName();
        if (hasTableChanged(tableName)) {
            // Runs before currentTableName is updated, so it records the old table and its count;
            // the new row starts the next batch at 1.
            finishBatch();
            count = 1;
            result = true;
        } else {
            count++;
            if (isBatchFull()) {
                finishBatch();
                // With batch size 2, same-table rows return false, true, false: the second reaches
                // 2, is recorded, and resets the count.
                count = 0;
                result = true;
            }
        }
        currentTableName = tableName;
        return result;
    }

    private boolean isBatchFull() {
        return count >= batchSize;
    }

    private boolean hasTableChanged(String tableName) {
        return (currentTableName != null && !currentTableName.equals(tableName));
    }

    public void finishBatch() {
        previousTableName = currentTableName;
        previousBatchSize = count;
    }

    public String getPreviousTableName() {
        if (previousTableName == null) {
            return currentTableName;
        }
        return previousTableName;
    }

    public int getPreviousBatchSize() {
        return previousBatchSize;
    }

}
