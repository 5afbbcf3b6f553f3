/*
 * Generates one insert-select that copies rows of a mapper's table from the remote data center
 * into the local table of the same name, optionally filtered by a where clause that a subclass
 * supplies. The insert column list and the select list are both built in the order mapped, date,
 * unmapped, which keeps each selected value in line with its target column.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InsertOnlySqlBuilder extends MetaDataSqlBuilder {

    private static final Logger logger = LogManager.getLogger(InsertOnlySqlBuilder.class);

    @Override
    public String buildSql(AbstractColumnMapper mapper) {
        String tableName = mapper.getTableName();
        String sql = "insert into " + tableName
                + " (" + getAllColumnsListString(mapper) + ")"
                + " select " + getSelectClause(mapper)
                + " from " + remoteTable(tableName);

        String whereClause = getWhereClause();
        // A null clause, the default here, copies the whole remote table.
        if (whereClause != null) {
            sql += " " + whereClause;
        }
        // Rows that fail to insert are logged to ems_error with no reject limit instead of
        // aborting the statement.
        sql += logErrorsSql();
        logger.debug("SQL: " + sql);
        return sql;
    }

    protected String getWhereClause() {
        return null;
    }

    public String getSelectClause(AbstractColumnMapper mapper) {
        List<String> selectColumns = getSelectColumns(mapper);
        return asCommaDelimitedString(selectColumns);
    }

    private List<String> getSelectColumns(AbstractColumnMapper mapper) {
        List<String> selectColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(mapper)) {
            // Mapped columns are rewritten with the data center offset, dates are converted to the
            // EMS time zone, and unmapped columns are copied as they are.
            selectColumns.add(formulateOffset(columnToMap));
        }
        for (String columnName : getDateColumns(mapper)) {
            selectColumns.add(toEmsTimeZone(columnName));
        }
        selectColumns.addAll(getUnmappedColumns(mapper));
        return selectColumns;
    }

    protected String toLdcTimeZoneAdjustment(String timeValue) {
        // Needs dataCenterDetails to have been set, since the zone name comes from it.
        String timeZone = dataCenterDetails.getTimeZoneName();
        TimeZoneSqlHelper helper = new TimeZoneSqlHelper();
        return helper.toLdcTimeZoneAdjustment(timeValue, timeZone);
    }
}
