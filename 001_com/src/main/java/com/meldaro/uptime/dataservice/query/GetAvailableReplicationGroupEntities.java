/*
 * Lists the entities that can still be added to a replication group for a data center, giving each
 * a mapped id and a name prefixed with the data center's short name. The data center entity id
 * comes from the data_center_id parameter and the replication group id from the query id. The
 * loaded data center details are passed to the loader and reused to map ids and build names.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsByEntityIdLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.RepilicationGroupAvailableEntitiesLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetAvailableReplicationGroupEntities extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        // A missing or non-numeric data_center_id makes Long.parseLong throw NumberFormatException
        // before anything is loaded.
        Long datatCenterEntityId = Long.parseLong(parameters.get("data_center_id"));
        DataCenterDetails dataCenter = loadDataCenterDetails(datatCenterEntityId);
        RepilicationGroupAvailableEntitiesLoader loader = new RepilicationGroupAvailableEntitiesLoader();
        loader.setReplicationGroupId(getId());
        loader.setDataCenterDetails(dataCenter);
        List<UptimeHost> hosts = loader.execute();
        for (UptimeHost uptimeHost : hosts) {
            resultSet.makeNewRow();

            Long hostId = uptimeHost.getHostId();
            resultSet.setValue("id", IdMapper.map(hostId, dataCenter));

            String hostname = uptimeHost.getHostname();
            String displayName = uptimeHost.getDisplayName();
            // The same prefix is put on both the hostname and the display name before the
            // formatter chooses what to show. For example, with short name DC1 and hostname web01,
            // the hostname candidate becomes DC1-web01.
            String prefix = dataCenter.getShortName() + "-";
            String formatted = UptimeHostNameFormatter.getNameToDisplay((prefix + hostname), (prefix + displayName));
            resultSet.setValue("name", formatted);
        }

        return resultSet;
    }

    private DataCenterDetails loadDataCenterDetails(Long datatCenterEntityId) {
        DataCenterDetailsByEntityIdLoader loader = new DataCenterDetailsByEntityIdLoader();
        loader.setDatatCenterEntityId(datatCenterEntityId);
        return loader.execute();
    }

    public String getName() {
        return "GET_AVAILABLE_REPLICATION_GROUP_ENTITIES";
    }

}
