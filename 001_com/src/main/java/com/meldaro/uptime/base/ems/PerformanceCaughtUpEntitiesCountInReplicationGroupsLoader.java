/*
 * Counts entities in the given replication groups whose performance catch-up time equals their
 * group's last replicated time; the performance puller feeds this count into each group's upper
 * replication time.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class PerformanceCaughtUpEntitiesCountInReplicationGroupsLoader extends JdbcExecutor<Integer> {

    private List<ReplicationGroup> groupsToRun;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        // An empty group list returns 0 without running the query.
        if (groupsToRun.size() == 0) {
            return 0;
        }
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getInt(1);
        }
        return 0;
    }

    @Override
    public String getSql() {
        // Entities with no group or no catch-up row get NULL from the left joins, which never
        // satisfies the equality, so they are not counted.
        String baseSql = "select count(*) from entity e " +
            "left join replication_group rg on e.replication_group_id = rg.id " +
            "left join replicated_entity_catch_up c on e.entity_id = c.entity_id " +
            "where rg.last_replicated = c.perf_catch_up_time";
        // Group ids are passed to Imploder with a comma separator, and the result is spliced into
        // the IN clause as text.
        return baseSql + " and rg.id in (" + getImplodedList() + ")";
    }

    private String getImplodedList() {
        List<Long> groupIdList = new ArrayList<Long>();
        for (ReplicationGroup group : groupsToRun) {
            groupIdList.add(group.getId());
        }
        Imploder imploder = new Imploder();
        return imploder.implode(",", groupIdList);
    }

    public void setReplicationGroups(List<ReplicationGroup> groupsToRun) {
        this.groupsToRun = groupsToRun;
    }
}
