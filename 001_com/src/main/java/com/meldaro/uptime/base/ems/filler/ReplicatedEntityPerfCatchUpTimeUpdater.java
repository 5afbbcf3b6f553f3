/*
 * Moves perf_catch_up_time to catchUpTime for the catch-up rows of one replication group's
 * entities, and returns the number of rows updated. Both setters must be called before running.
 */
package com.meldaro.uptime.base.ems.filler;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class ReplicatedEntityPerfCatchUpTimeUpdater extends JdbcExecutor<Integer> {
    private Date catchUpTime;
    private Long replicationGroupId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // The time is bound first and the group id second, matching the placeholder order.
        // Timestamp keeps the Date's milliseconds.
        stmt.setTimestamp(1, new Timestamp(catchUpTime.getTime()));
        stmt.setLong(2, replicationGroupId);
        return stmt.executeUpdate();
    }

    @Override
    public String getSql() {
        // Only rows whose perf_catch_up_time equals the group's last_replicated are moved. A NULL
        // on either side never compares equal, so those rows stay unchanged.
        return "update replicated_entity_catch_up set perf_catch_up_time = ? where entity_id in " + " ( " +
                " select e.entity_id from entity e left join replication_group rg on e.replication_group_id = rg.id " +
                " left join replicated_entity_catch_up c on e.entity_id = c.entity_id where replication_group_id = ? " +
                " and rg.last_replicated = c.perf_catch_up_time" +
                ")";
    }

    public void setCatchUpTime(Date catchUpTime) {
        this.catchUpTime = catchUpTime;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }
}
