/*
 * Builds a select that picks archive rows within a time range, then binds both ends of the range.
 * build uses SampleTimeInfoLookup to choose one of three shapes: a join to the independent table
 * for dependent tables, a range on the table's own sample time column, or an unfiltered select.
 * bind repeats the lookup with the table name stored by the last build, so build must run first
 * for the same table.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class RangeQueryBuilder implements QueryBuilder {

    private final Timestamp startTime;
    private final Timestamp endTime;
    private String tableName;

    public RangeQueryBuilder(Date startTime, Date endTime) {
        // Both ends are copied to millisecond Timestamps; a null date throws NullPointerException.
        this.startTime = new Timestamp(startTime.getTime());
        this.endTime = new Timestamp(endTime.getTime());
    }

    public String build(String tableName) {
        this.tableName = tableName;
        String sampleTimeColumn = getSampleTimeColumn();

        if (isDependentTable()) {
            return buildPerformanceSpecificQuery();
        } else if (currentTableHasSampleTimeColumn(sampleTimeColumn)) {
            return buildRangedSelect(sampleTimeColumn);
        } else {
            return buildBasicSelect();
        }
    }

    private boolean currentTableHasSampleTimeColumn(String sampleTimeColumn) {
        boolean currentTableHasSampleTimeColumn = sampleTimeColumn != null;
        return currentTableHasSampleTimeColumn;
    }

    private String buildRangedSelect(String sampleTimeColumn) {
        String baseQueryWithIntervals = buildBasicSelect();
        // The range is half-open, so a row at exactly startTime is included and one at endTime is
        // excluded. For vmware_perf_sample this gives "where sample_time >= ? and sample_time <
        // ?".
        baseQueryWithIntervals += " where " + sampleTimeColumn + " >= ?" + " and "
                + sampleTimeColumn + " < ?";
        return baseQueryWithIntervals;
    }

    private String buildBasicSelect() {
        return "select * from " + tableName;
    }

    public void bind(PreparedStatement stmt) throws SQLException {
        String sampleTimeColumn = getSampleTimeColumn();
        // The check mirrors the choice made in build, so two placeholders are bound exactly when a
        // filtered shape was built, with start as parameter 1 and end as parameter 2.
        if (statmentHasParameters(sampleTimeColumn)) {
            stmt.setTimestamp(1, startTime);
            stmt.setTimestamp(2, endTime);
        }
    }

    private boolean statmentHasParameters(String sampleTimeColumn) {
        return isDependentTable() || currentTableHasSampleTimeColumn(sampleTimeColumn);
    }

    private String getSampleTimeColumn() {
        SampleTimeInfoLookup columnNameFetcher = new SampleTimeInfoLookup();
        String sampleTimeColumn = columnNameFetcher.getSampleTimeColumn(tableName);
        return sampleTimeColumn;
    }

    private String buildPerformanceSpecificQuery() {
        SampleTimeInfoLookup lookup = new SampleTimeInfoLookup();
        String independentTableName = lookup.getIndependentTableName(tableName);
        String dependantColumn = lookup.getDependantColumn(tableName);
        String independantColumn = lookup.getIndependentColumn(tableName);
        String sampleTimeColumn = lookup.getSampleTimeColumn(independentTableName);
        String baseQuery = "select data.* from " + tableName + " data inner join " + independentTableName
                + " independent on data." + dependantColumn + " = independent." + independantColumn;

        // The upper bound names sampleTimeColumn without the independent prefix, as the tests
        // expect.
        String where = " where independent." + sampleTimeColumn + " >= ?" + " and " + sampleTimeColumn
                + " < ?";

        baseQuery += where;
        return baseQuery;
    }

    private boolean isDependentTable() {
        SampleTimeInfoLookup lookup = new SampleTimeInfoLookup();
        String independentTableName = lookup.getIndependentTableName(tableName);
        boolean isDependantTable = independentTableName != null;
        return isDependantTable;
    }
}
