/*
 * Finds, for one data center, the entities whose performance catch-up is furthest behind. The
 * nested query takes the minimum perf catch-up time over monitored entities in monitored
 * replication groups of that data center, excluding entities whose catch-up time already equals
 * the group's last replicated time. The outer query returns every such entity whose catch-up time
 * equals that minimum. Each row becomes a CatchUpRecord carrying the entity, its group's
 * replication state and the data center's link details.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityToCatchUpLoader extends JdbcQuery<List<CatchUpRecord>> {

    /**
     * Must be set before execution; it is unboxed when bound.
     */
    private Long dataCenterEntityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameter 1 is the outer query's data center filter, since it appears before the nested
        // select in the SQL text. Parameter 2 is the nested select's filter. Both take the same
        // id.
        stmt.setLong(1, dataCenterEntityId);
        stmt.setLong(2, dataCenterEntityId);
    }

    @Override
    protected List<CatchUpRecord> buildResult(ResultSet rs) throws SQLException {
        List<CatchUpRecord> results = new ArrayList<CatchUpRecord>();

        while (rs.next()) {
            CatchUpRecord record = buildCatchUpRecord(rs);
            results.add(record);
        }

        return results;
    }

    /**
     * Under JDBC, getLong gives 0 for SQL NULL, while getTimestamp and getString give null.
     */
    private CatchUpRecord buildCatchUpRecord(ResultSet rs) throws SQLException {
        CatchUpRecord record = new CatchUpRecord();
        record.setDataCenterEntityId(rs.getLong("dc_entity_id"));
        record.setPerfCatchUpTime(rs.getTimestamp("perf_catch_up_time"));
        record.setReplicationGroupId(rs.getLong("rg_id"));
        record.setReplicationGroupLastReplicated(rs.getTimestamp("last_replicated"));
        record.setDbLinkName(rs.getString("db_link_name"));
        record.setDataCenterShortName(rs.getString("short_name"));
        record.setEntityIdToCatchUp(rs.getLong("entity_id"));
        return record;
    }

    @Override
    public String getSql() {
        String from = " from replicated_entity_catch_up cu, entity e, replication_group rg, data_center_details dcd";

        // Grouping by data center while filtering to a single data center id gives at most one
        // minimum. The != filter keeps entities that are already up to date from pulling the
        // minimum.
        String mostOutOfDateEntitiesByDataCenter = new StringBuilder()
                .append("select min(perf_catch_up_time)")
                .append(from)
                .append(" where cu.entity_id = e.entity_id ") // inner join on entity table
                .append(" and e.monitored = 1")
                .append(" and rg.monitored = 1") // only monitored replication groups
                .append(" and e.replication_group_id = rg.id")
                .append(" and rg.data_center_id = dcd.entity_id")
                .append(" and rg.last_replicated != cu.perf_catch_up_time and dcd.entity_id = ?")
                .append(" group by dcd.entity_id")
                .toString();

        //the nested select picks the oldest catch up time of the data center; the outer query
        //applies the same data center, monitored and catch-up filters
        return new StringBuilder()
                .append("select e.entity_id, cu.perf_catch_up_time, rg.last_replicated, rg.id as rg_id, dcd.short_name, dcd.entity_id as dc_entity_id, dcd.db_link_name")
                .append(from)
                .append(" where cu.entity_id = e.entity_id")
                .append(" and e.replication_group_id = rg.id")
                .append(" and rg.data_center_id = dcd.entity_id")
                .append(" and e.monitored = 1")
                .append(" and rg.monitored = 1")
                .append(" and rg.last_replicated != cu.perf_catch_up_time and dcd.entity_id = ?")
                .append(" and cu.perf_catch_up_time in (")
                .append(mostOutOfDateEntitiesByDataCenter)
                .append(")")
                .toString();
    }

    /**
     * @param dataCenterEntityId the dataCenterEntityId to set
     */
    public void setDataCenterEntityId(Long dataCenterEntityId) {
        this.dataCenterEntityId = dataCenterEntityId;
    }
}
