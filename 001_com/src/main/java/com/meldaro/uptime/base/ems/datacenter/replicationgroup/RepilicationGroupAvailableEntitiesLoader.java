/*
 * Runs the query built by AvailableReplicationHostsSelectSqlBuilder for a data center and turns
 * each row into an UptimeHost carrying the id, host name and display name. Both setters must be
 * called before execution: the data center shapes the SQL text, and the replication group id fills
 * its first parameter.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.AvailableReplicationHostsSelectSqlBuilder;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class RepilicationGroupAvailableEntitiesLoader extends JdbcExecutor<List<UptimeHost>> {


    // in
    private Long replicationGroupId;
    private DataCenterDetails dataCenter;


    @Override
    public List<UptimeHost> doWork(PreparedStatement stmt) throws Exception {
        // Unboxes the group id into parameter 1 of the builder's SQL.
        stmt.setLong(1, replicationGroupId);

        ResultSet rs = stmt.executeQuery();
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        // A query with no rows gives an empty list, never null.
        while (rs.next()) {
            UptimeHost host = new UptimeHost();
            host.setHostId(rs.getLong("entity_id"));
            host.setHostname(rs.getString("name"));
            host.setDisplayName(rs.getString("display_name"));
            hosts.add(host);
        }

        return hosts;
    }

    @Override
    public String getSql() {
        // A fresh builder is made on each call and fed only the data center.
        AvailableReplicationHostsSelectSqlBuilder builder = new AvailableReplicationHostsSelectSqlBuilder();
        builder.setDataCenterDetails(dataCenter);
        return builder.buildSql();
    }

    // SETTERS

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public void setDataCenterDetails(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }
}
