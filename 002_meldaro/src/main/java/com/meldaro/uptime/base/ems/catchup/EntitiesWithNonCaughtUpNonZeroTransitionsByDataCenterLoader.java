/*
 * Lists the entities of one data center whose catch-up row's latest ERDC status log id differs
 * from the data center's and is not zero. Each row becomes a CatchUpRecord with the data center
 * entity id and the entity id. The data center id must be set before execute, because
 * bindVariables binds it as the query's only parameter.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader extends JdbcQuery<List<CatchUpRecord>> {
    private long datacenterId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, datacenterId);
    }

    @Override
    protected List<CatchUpRecord> buildResult(ResultSet rs) throws SQLException {
        List<CatchUpRecord> nonCaughtUpEntities = new ArrayList<CatchUpRecord>();
        // Each result row yields one record; only the dcd_entity_id and entity_id columns are
        // read.
        while (rs.next()) {
            CatchUpRecord record = new CatchUpRecord();
            record.setDataCenterEntityId(rs.getLong("dcd_entity_id"));
            record.setEntityIdToCatchUp(rs.getLong("entity_id"));
            nonCaughtUpEntities.add(record);
        }
        return nonCaughtUpEntities;
    }

    @Override
    public String getSql() {
        // Uses the same joins and mismatch test as DataCenterHasEntitiesToCatchUpLoader, with an
        // extra condition that excludes a zero log id. There is no ORDER BY, so the database
        // decides the row order, which in turn decides which ten entities EmsCatchUp handles
        // first.
        return "select dcd.id as dc_id, dcd.entity_id as dcd_entity_id, e.entity_id from entity e "
                + "inner join replication_group rg on e.replication_group_id = rg.id "
                + "inner join replicated_entity_catch_up cu on cu.entity_id = e.entity_id "
                + "inner join data_center_details dcd on rg.data_center_id = dcd.entity_id "
                + "where dcd.entity_id = ? and (dcd.erdc_status_log_latest_id != cu.erdc_status_log_latest_id ) "
                + "and cu.erdc_status_log_latest_id != 0";
    }

    public void setDataCenterEntityId(long datacenterId) {
        this.datacenterId = datacenterId;
    }

}
