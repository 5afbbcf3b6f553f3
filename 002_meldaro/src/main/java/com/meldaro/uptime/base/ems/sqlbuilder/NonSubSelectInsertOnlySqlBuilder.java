/*
 * Builds the same insert-select shape as InsertOnlySqlBuilder, but every selected column is
 * qualified with its table name. The FROM and WHERE parts come from overridable hooks, so a
 * subclass can join further tables into the select without ambiguous column names.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NonSubSelectInsertOnlySqlBuilder extends MetaDataSqlBuilder {

    private static final Logger logger = LogManager.getLogger(NonSubSelectInsertOnlySqlBuilder.class);

    @Override
    public String buildSql(AbstractColumnMapper mapper) {
        String tableName = mapper.getTableName();
        String sql = "insert into " + tableName
                + " (" + getAllColumnsListString(mapper) + ")"
                + " select " + getSelectClause(mapper)
                + " from " + getTableJoins(tableName);

        String whereClause = getWhereClause(tableName);
        if (whereClause != null) {
            // No space is added before the clause, so an override must start its text with one.
            sql += whereClause;
        }
        sql += logErrorsSql();
        logger.debug("non subselect SQL: " + sql);
        return sql;
    }

    protected String getTableJoins(String tableName) {
        // By default, the only source is the remote copy of the target table.
        return remoteTable(tableName);
    }

    protected String getWhereClause(String tableName) {
        return null;
    }

    private String getSelectClause(AbstractColumnMapper mapper) {
        List<String> selectColumns = getSelectColumns(mapper);
        return asCommaDelimitedString(selectColumns);
    }

    private List<String> getSelectColumns(AbstractColumnMapper mapper) {
        List<String> selectColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(mapper)) {
            // For table performance_cpu, column id becomes the offset form of performance_cpu.id.
            selectColumns.add(formulateOffset(prepend(mapper, columnToMap)));
        }
        for (String columnName : getDateColumns(mapper)) {
            selectColumns.add(toEmsTimeZone(prepend(mapper, columnName)));
        }
        selectColumns.addAll(getPrependedUnmappedColumns(mapper));
        return selectColumns;
    }


    private String prepend(AbstractColumnMapper mapper, String columnToMap) {
        return mapper.getTableName() + "." + columnToMap;
    }
}
