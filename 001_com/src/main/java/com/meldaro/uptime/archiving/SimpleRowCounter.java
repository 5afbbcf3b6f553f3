/*
 * Counts every row in the table, applying no cutoff-date filter.
 */
package com.meldaro.uptime.archiving;

public class SimpleRowCounter extends ArchiveDataRowCounter {
    @Override
    public String getSql() {
        return "select count(*) from " + tableName;
    }
}
