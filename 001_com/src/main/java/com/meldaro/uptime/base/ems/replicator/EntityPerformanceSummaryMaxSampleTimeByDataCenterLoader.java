/*
 * Queries the latest performance summary sample time for the entities in monitored replication
 * groups of one data center. It reads the local table, or, when useRemoteTable is set, the remote
 * table, using the data center's table name, id offset and time zone helpers. getSql assembles the
 * query with one placeholder. doWork binds the data center's entity id to it and returns the
 * single timestamp.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class EntityPerformanceSummaryMaxSampleTimeByDataCenterLoader extends JdbcExecutor<Timestamp> {

    private DataCenterDetails dataCenterDetails;

    private boolean useRemoteTable;

    @Override
    public Timestamp doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, dataCenterDetails.getEntityId());

        ResultSet rs = stmt.executeQuery();
        // An aggregate without group by returns one row even when nothing matches, so that case
        // yields a null timestamp from getTimestamp; the final null return covers an empty result
        // set.
        if (rs.next()) {
            return rs.getTimestamp(1);
        }

        return null;
    }

    @Override
    public String getSql() {
        String sql = "select " +
                sampleTimeColumn() +
                " from " +
                getTableName() +
                " where " +
                entityColumn() +
                " in( " +
                "select e.entity_id from entity e" +
                " left join replication_group rg" +
                " on e.replication_group_id = rg.id" +
                " where rg.monitored = 1 and rg.data_center_id = ?)";
        return sql;
    }

    private String entityColumn() {
        String column = "entity_id";
        // With the remote table, the entity id column is wrapped by formulateOffset before the in
        // comparison.
        if (useRemoteTable) {
            return dataCenterDetails.formulateOffset(column);
        } else {
            return column;
        }
    }

    private String sampleTimeColumn() {
        String columnName = "max(sampletime)";
        if (useRemoteTable) {
            // The max is wrapped by toEmsTimeZone only when reading the remote table.
            return dataCenterDetails.toEmsTimeZone(columnName);
        } else {
            return columnName;
        }
    }

    private String getTableName() {
        String table = "entity_performance_summary";
        if (useRemoteTable) {
            return dataCenterDetails.getRemoteTable(table);
        } else {
            return table;
        }
    }

    public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
        this.dataCenterDetails = dataCenterDetails;
    }

    public void setUseRemoteTable(boolean useRemoteTable) {
        this.useRemoteTable = useRemoteTable;
    }

}
