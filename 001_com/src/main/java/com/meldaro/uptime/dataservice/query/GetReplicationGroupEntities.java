/*
 * Lists the hosts that belong to the replication group given by getId(), one row per host with its
 * host id and a display name. The display name is chosen from the hostname and the display name by
 * UptimeHostNameFormatter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityByReplicationGroupListLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetReplicationGroupEntities extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        List<UptimeHost> hosts = getHosts();
        // makeNewRow is only called inside the loop, so a group with no hosts yields a result set
        // with zero rows.
        for (UptimeHost uptimeHost : hosts) {
            resultSet.makeNewRow();
            resultSet.setValue("id", uptimeHost.getHostId());
            String hostname = uptimeHost.getHostname();
            String displayName = uptimeHost.getDisplayName();
            // The choice between hostname and display name is left entirely to the formatter,
            // which receives both values even when one is null.
            String formatted = UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
            resultSet.setValue("name", formatted);
        }
        return resultSet;
    }

    private List<UptimeHost> getHosts() {
        EntityByReplicationGroupListLoader loader = new EntityByReplicationGroupListLoader();
        loader.setReplicationGroupId(getId());
        return loader.execute();
    }

    public String getName() {
        return "GET_REPLICATION_GROUP_ENTITIES";
    }
}
