/*
 * Counts the entities in the given replication groups whose perf_catch_up_time in
 * replicated_entity_catch_up equals their group's last_replicated time. The group ids are added to
 * the query as an IN clause.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PerformanceCaughtUpEntitiesCountInReplicationGroupsLoader extends JdbcQuery<Integer> {

    /**
     * Must be set before getSql runs, because each group's id goes into the IN clause.
     */
    private List<ReplicationGroup> groupsToRun;

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // count(*) returns a single row; 0 is only a fallback if no row comes back.
        if(rs.next()) {
            return rs.getInt(1);
        }
        return 0;
    }

    @Override
    public String getSql() {
        String sql = "select count(*) " +
                     "from entity e " +
                     "left join replication_group rg on e.replication_group_id = rg.id " +
                     "left join replicated_entity_catch_up c on e.entity_id = c.entity_id " +
                     "where rg.last_replicated = c.perf_catch_up_time";
        // The IN clause is joined with AND, so groups with ids 4 and 9 limit the count to rg.id
        // values 4 and 9.
        sql += " and ";
        sql += SqlHelper.getInClauseFor("rg.id", getGroupIdList());
        return sql;
    }

    private List<Long> getGroupIdList() {
        List<Long> groupIdList = new ArrayList<Long>();
        for (ReplicationGroup group : groupsToRun) {
            groupIdList.add(group.getId());
        }
        return groupIdList;
    }

    public void setReplicationGroups(List<ReplicationGroup> groupsToRun) {
        this.groupsToRun = groupsToRun;
    }
}
