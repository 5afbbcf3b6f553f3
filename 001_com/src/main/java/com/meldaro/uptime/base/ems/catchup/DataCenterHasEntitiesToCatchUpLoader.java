/*
 * Reports whether any entity replicated from a given data center has a catch-up row whose
 * status-log id differs from the data center's latest one.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * to set:
 * dataCenterEntityId
 *
 */
public class DataCenterHasEntitiesToCatchUpLoader extends JdbcExecutor<Boolean> {

    /**
     * This stays zero if setDataCenterEntityId is never called.
     */
    private long datacenterId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, datacenterId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            long count = rs.getLong("noncaughtup");
            // Any nonzero count means at least one entity is behind.
            return count != 0;
        }
        // When no row comes back, the answer is true, so the data center is treated as needing
        // catch-up.
        return true;
    }

    @Override
    public String getSql() {
        return "select count(*) noncaughtup from entity e "
        + "inner join replication_group rg on e.replication_group_id = rg.id "
        + "inner join replicated_entity_catch_up cu on cu.entity_id = e.entity_id "
        + "inner join data_center_details dcd on rg.data_center_id = dcd.entity_id "
        + "where dcd.entity_id = ? and (dcd.erdc_status_log_latest_id != cu.erdc_status_log_latest_id )";
    }

    public void setDataCenterEntityId(long datacenterId) {
        this.datacenterId = datacenterId;
    }
}
