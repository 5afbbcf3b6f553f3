/*
 * Lists the hosts returned by the available-replication-hosts query as UptimeHost objects holding
 * id, host name and display name. AvailableReplicationHostsSelectSqlBuilder produces the SQL from
 * the data center details, and the replication group id is bound as its first parameter. Both
 * setters must therefore be called before the query runs.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.AvailableReplicationHostsSelectSqlBuilder;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RepilicationGroupAvailableEntitiesLoader extends JdbcQuery<List<UptimeHost>> {

    private DataCenterDetails dataCenter;
    private Long replicationGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // replicationGroupId is unboxed here, so a null id throws NullPointerException.
        stmt.setLong( 1, replicationGroupId );
    }

    @Override
    protected List<UptimeHost> buildResult(ResultSet rs) throws SQLException {
        // The result is an empty list, not null, when no rows match. Columns are read by name, so
        // the built SQL must select entity_id, name and display_name.
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        while ( rs.next() ) {
            UptimeHost host = new UptimeHost();
            host.setHostId( rs.getLong( "entity_id" ) );
            host.setHostname( rs.getString( "name" ) );
            host.setDisplayName( rs.getString( "display_name" ) );
            hosts.add( host );
        }
        return hosts;
    }

    @Override
    public String getSql() {
        // A new builder is created on each call, so the SQL reflects whatever data center was set
        // last.
        AvailableReplicationHostsSelectSqlBuilder builder = new AvailableReplicationHostsSelectSqlBuilder();
        builder.setDataCenterDetails( dataCenter );
        return builder.buildSql();
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public void setDataCenterDetails(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }
}
