package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Use this SQL builder if you want to merge the contents of the local LDC's data
 * with data in the remote LDC.
 */
public class MergingMetaDataSqlBuilder extends MetaDataSqlBuilder {
    /**
     * SQL: merge into table l using table@dblink r on (l.primary_key = formulated
     * offset(r.primary_key)) when matched then update set (non-key columns)
     * (update where clause) when not matched then insert (all columns) values
     * (remote values) (where clause)
     */
    @Override
    public String buildSql(AbstractColumnMapper colMapper) {
        // With the default empty where clauses the text ends in ") " and contains double spaces.
        // The tests compare this text exactly.
        String tableName = colMapper.getTableName();

        String sql = "merge into " + tableName + " l using " + remoteTable(tableName) + " r" + " on ("
                + getOnClause(colMapper) + ") "
                + "when matched then update set " + getUpdateSet(colMapper) + " "
                + getUpdateWhereClause() + " "
                + "when not matched then insert (" + getAllColumnsListString(colMapper)
                + ") values (" + getInsertSet(colMapper) + ") " + getWhereClause(colMapper);

        return sql;
    }

    /**
     * Applies to the matched branch and must filter on local "l." columns, whose ids are already
     * offset.
     */
    protected String getUpdateWhereClause() {
        return "";
    }

    /**
     * Applies to the not-matched insert branch and sees only remote "r." columns, so ids there
     * need formulateOffset.
     */
    public String getWhereClause(AbstractColumnMapper colMapper) {
        return "";
    }

    public String getInsertSet(AbstractColumnMapper colMapper) {
        // Order must match getAllColumnsListString (mapped, date, unmapped), or values land in the
        // wrong columns.
        List<String> insertColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(colMapper)) {
            insertColumns.add(formulateOffset(remoteColumn(columnToMap)));
        }
        for (String dateColumn : getDateColumns(colMapper)) {
            insertColumns.add(toEmsTimeZone(remoteColumn(dateColumn)));
        }
        for (String column : getUnmappedColumns(colMapper)) {
            insertColumns.add(remoteColumn(column));
        }
        return asCommaDelimitedString(insertColumns);
    }

    public String getUpdateSet(AbstractColumnMapper colMapper) {
        // Only the key among the mapped columns is skipped. Oracle rejects updating a column used
        // in the ON clause, so the key must be a mapped column.
        String primaryKeyName = colMapper.getPrimaryKeyName();

        List<String> updateColumns = new ArrayList<String>();
        for (String columnToMap : getMappedColumns(colMapper)) {
            if (columnToMap.equals(primaryKeyName)) {
                continue; // the primary key is the merge key, so it is not updated
            }
            updateColumns.add(localEqualsRemoteWithMap(columnToMap));
        }
        for (String dateColumn : getDateColumns(colMapper)) {
            updateColumns.add(localEqualsRemoteToEmsTimeZoneAdjustment(dateColumn));
        }
        List<String> unmappedColumns = getUnmappedColumns(colMapper);
        for (String column : unmappedColumns) {
            updateColumns.add(localEqualsRemote(column));
        }
        return asCommaDelimitedString(updateColumns);
    }

    /**
     * Matches the local key against the offset remote key: with offset 555, remote 3 meets local
     * 3555.
     */
    public String getOnClause(AbstractColumnMapper colMapper) {
        String primaryKeyName = colMapper.getPrimaryKeyName();
        return localEqualsRemoteWithMap(primaryKeyName);
    }

    protected String localEqualsRemote(String column) {
        return localColumn(column) + " = " + remoteColumn(column);
    }

    protected String localEqualsRemoteWithMap(String column) {
        return localColumn(column) + " = " + formulateOffset(remoteColumn(column));
    }

    protected String localEqualsRemoteToEmsTimeZoneAdjustment(String column) {
        return localColumn(column) + " = " + toEmsTimeZone(remoteColumn(column));
    }
}
