/*
 * Builds a select that picks archive rows older than one cutoff time, then binds that time. build
 * uses SampleTimeInfoLookup to choose one of three shapes: a join to the independent table for
 * dependent tables, a filter on the table's own sample time column, or an unfiltered select. bind
 * fills the single placeholder when the statement has one.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class BeforeCutoffQueryBuilder implements QueryBuilder {

    private final Timestamp cutoffDate;
    private String tableName;

    public BeforeCutoffQueryBuilder(Date cutoffTime) {
        // Copies the cutoff to millisecond precision; a null date throws NullPointerException
        // here.
        this.cutoffDate = new Timestamp(cutoffTime.getTime());
    }

    public String build(String tableName) {
        this.tableName = tableName;
        String sampleTimeColumn = getSampleTimeColumn();
        // The dependent check comes first, so a dependent table is filtered through its
        // independent table even if the lookup also names a sample column for it.
        if (isDependantTable()) {
            return buildDependentTableQuery();
        } else if (sampleTimeColumn != null) {
            return buildbeforeCutoffQuery(sampleTimeColumn);
        } else {
            return buildBasicSelect();
        }
    }

    private boolean isDependantTable() {
        SampleTimeInfoLookup lookup = new SampleTimeInfoLookup();
        String independentTableName = lookup.getIndependentTableName(tableName);
        boolean isDependantTable = independentTableName != null;
        return isDependantTable;
    }

    private String getSampleTimeColumn() {
        SampleTimeInfoLookup columnNameFetcher = new SampleTimeInfoLookup();
        String sampleTimeColumn = columnNameFetcher.getSampleTimeColumn(tableName);
        return sampleTimeColumn;
    }

    private String buildbeforeCutoffQuery(String sampleTimeColumn) {
        String baseQuery = buildBasicSelect();
        // Strict less-than excludes rows stamped exactly at the cutoff.
        return baseQuery + " where " + sampleTimeColumn + " < ?";
    }

    private String buildBasicSelect() {
        return "select * from " + tableName;
    }

    public void bind(PreparedStatement stmt) throws SQLException {
        ParameterMetaData parameterMetaData = stmt.getParameterMetaData();
        // The plain select has no placeholder, so the cutoff is bound only when a filtered shape
        // was built.
        if (parameterMetaData.getParameterCount() == 1) {
            stmt.setTimestamp(1, cutoffDate);
        }
    }

    private String buildDependentTableQuery() {
        SampleTimeInfoLookup lookup = new SampleTimeInfoLookup();
        String independentTableName = lookup.getIndependentTableName(tableName);
        String dependantColumn = lookup.getDependantColumn(tableName);
        String independantColumn = lookup.getIndependentColumn(tableName);
        String sampleTimeColumn = lookup.getSampleTimeColumn(independentTableName);
        // For performance_disk the tests expect a join to performance_sample on data.sample_id =
        // independent.id.
        String baseQuery = "select data.* from " + tableName + " data inner join " + independentTableName
                + " independent on data." + dependantColumn + " = independent." + independantColumn;
        String where = " where independent." + sampleTimeColumn + " < ?";
        baseQuery += where;
        return baseQuery;
    }
}
