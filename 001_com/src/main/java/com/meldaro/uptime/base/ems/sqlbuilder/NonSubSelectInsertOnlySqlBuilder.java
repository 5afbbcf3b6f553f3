package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Use this SQL builder if you only want to load NEW records (records that don't
 * exist yet à la retained data)
 */
public class NonSubSelectInsertOnlySqlBuilder extends MetaDataSqlBuilder {

    private Logger logger = LogManager.getLogger(this.getClass());

    @Override
    public String buildSql(AbstractColumnMapper colMapper) {
        String tableName = colMapper.getTableName();

        String dataQuery = "insert into " + tableName + " ("
                + getAllColumnsListString(colMapper) + ")" + " select "
                + getSelectClause(colMapper) + " from "
                + getTableJoins(tableName);

        // TODO: We should have a delete statement if data can no longer be loaded
        // because replication is off for a replication group

        String whereClause = getWhereClause(tableName);

        // No space is added here, so an overriding getWhereClause must begin with one.
        if (whereClause != null) {
            dataQuery += whereClause;
        }

        dataQuery += logErrorsSql();

        logger.debug("non subselect SQL: " + dataQuery);
        return dataQuery;
    }

    /**
     * This is here to allow subclasses to override to specify their own set of
     * table joins to find the data they're looking for.
     *
     * @return table joins necessary to retrieve the data requested
     */
    protected String getTableJoins(String tableName) {
        return remoteTable(tableName);
    }

    /**
     * Receives the target table name. Null means no filter, so every joined row is inserted.
     */
    protected String getWhereClause(String tableName) {
        return null;
    }

    private String getSelectClause(AbstractColumnMapper colMapper) {
        List<String> selectColumns = getSelectColumns(colMapper);
        return asCommaDelimitedString(selectColumns);
    }

    /**
     * Every mapped and date column is qualified with the table name, so custom joins must expose
     * the table under that name. The order (mapped, date, unmapped) matches the insert column
     * list.
     */
    private List<String> getSelectColumns(AbstractColumnMapper colMapper) {
        List<String> selectColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(colMapper)) {
            selectColumns.add(formulateOffset(prepend(colMapper, columnToMap)));
        }
        for (String columnName : getDateColumns(colMapper)) {
            selectColumns.add(toEmsTimeZone(prepend(colMapper, columnName)));
        }
        // insert only, so don't prepend "r."
        selectColumns.addAll(getPrependedUnmappedColumns(colMapper));

        return selectColumns;
    }

    private String prepend(AbstractColumnMapper colMapper, String columnToMap) {
        return colMapper.getTableName() + "." + columnToMap;
    }
}
