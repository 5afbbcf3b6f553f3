/*
 * Builds a select of local primary keys whose remote source row no longer exists. Each local row
 * is left-joined to the remote table by remapping the remote key with the data center offset.
 * Subclasses add joins through tableJoins, and the where clause keeps unmatched rows from this
 * data center in monitored groups.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class SelectIdsToDeleteBuilder extends MetaDataSqlBuilder {
    @Override
    public String buildSql(AbstractColumnMapper columnMapper) {
        String localPrimaryKeyName = columnMapper.getPrimaryKeyName();
        String localColumnPrimaryKey = localColumn(localPrimaryKeyName);
        String remoteColumnPrimaryKey = remoteColumn(localPrimaryKeyName);
        String tableName = columnMapper.getTableName();

        String sql = "select " + localColumnPrimaryKey + " from " + tableName + " l " +
                "left join " + remoteTable(tableName) + " r on " + formulateOffset(remoteColumnPrimaryKey) + " = " + localColumnPrimaryKey + " " + tableJoins(columnMapper) + " " +
                whereClause(columnMapper);

        return sql;
    }

    private String whereClause(AbstractColumnMapper columnMapper) {
        String localPrimaryKeyName = columnMapper.getPrimaryKeyName();
        String localColumnPrimaryKey = localColumn(localPrimaryKeyName);
        String remoteColumnPrimaryKey = remoteColumn(localPrimaryKeyName);

        // A missing remote match shows as a null remote key. The mod 1000 test keeps only ids from
        // this data center, for example 5001 with offset 1.
        return "where "  + "rg.monitored = 1 and " +
                remoteColumnPrimaryKey +
                " is null " +
                " and mod(" + localColumnPrimaryKey + "," + 1000 + ") = " +
                dataCenterDetails.getOffset();
    }

    protected String tableJoins(AbstractColumnMapper columnMapper){
        return "";
    }
}
