/*
 * Counts the entities of one data center whose catch-up row holds a different latest ERDC status
 * log id from the data center's details row, and reports whether that count is non-zero. Call
 * setDataCenterEntityId before executing, because bindVariables binds that id as the query's only
 * parameter.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataCenterHasEntitiesToCatchUpLoader extends JdbcQuery<Boolean> {
    private long datacenterId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, datacenterId);
    }

    @Override
    public Boolean buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            long count = rs.getLong("noncaughtup");
            // Any mismatch counts, so a count of 3 yields true and only a count of 0 yields false.
            return count != 0;
        }
        return true; //by default we accept that there might be un-up to date entities
    }

    @Override
    public String getSql() {
        return "select count(*) noncaughtup from entity e " +
                "inner join replication_group rg on e.replication_group_id = rg.id " +
                "inner join replicated_entity_catch_up cu on cu.entity_id = e.entity_id " +
                "inner join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
                "where dcd.entity_id = ? and (dcd.erdc_status_log_latest_id != cu.erdc_status_log_latest_id )";
    }


    public void setDataCenterEntityId(long datacenterId) {
        this.datacenterId = datacenterId;
    }
}
