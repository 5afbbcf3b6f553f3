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
public class InsertOnlySqlBuilder extends MetaDataSqlBuilder {

    private Logger logger = LogManager.getLogger(this.getClass());

    /**
     * The select list must follow the insert column order: mapped, then date, then unmapped
     * columns. A null where clause copies every remote row.
     */
    @Override
    public String buildSql(AbstractColumnMapper colMapper) {
        String tableName = colMapper.getTableName();

        String sql = "insert into " + tableName + " ("
                + getAllColumnsListString(colMapper) + ")" + " select "
                + getSelectClause(colMapper) + " from "
                + remoteTable(tableName);

        // TODO: We should have a delete statement if data can no longer be
        // loaded because replication is off for a replication group

        String whereClause = getWhereClause();

        if (whereClause != null) {
            sql += " " + whereClause;
        }

        // Oracle error logging writes rejected rows to ems_error and lets the statement continue
        // however many rows fail.
        sql += logErrorsSql();

        logger.debug("SQL: " + sql);
        return sql;
    }

    /**
     * Subclasses return the full clause including "where". A space is added before it.
     */
    protected String getWhereClause() {
        return null;
    }

    public String getSelectClause(AbstractColumnMapper colMapper) {
        List<String> selectColumns = getSelectColumns(colMapper);
        return asCommaDelimitedString(selectColumns);
    }

    private List<String> getSelectColumns(AbstractColumnMapper colMapper) {
        List<String> selectColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(colMapper)) {
            selectColumns.add(formulateOffset(columnToMap));
        }
        for (String columnName : getDateColumns(colMapper)) {
            selectColumns.add(toEmsTimeZone(columnName));
        }
        // insert only, so don't prepend "r."
        selectColumns.addAll(getUnmappedColumns(colMapper));

        return selectColumns;
    }

    /**
     * Do the time conversion from uptime server time to LDC time
     */
    protected String toLdcTimeZoneAdjustment(String timeValue) {
        // The adjustment depends on the data center's time zone name, so data center details must
        // be set first.
        String timeZone = dataCenterDetails.getTimeZoneName();
        TimeZoneSqlHelper helper = new TimeZoneSqlHelper();
        return helper.toLdcTimeZoneAdjustment(timeValue, timeZone);
    }
}
