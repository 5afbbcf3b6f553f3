/*
 * Lists the hosts that TopologyManager reports as dependent on the id from getId(), one row per
 * host with its host id, display name and description. getDependentHosts fetches the dependent ids
 * and loads basic info for each through one reused loader, keeping the order of the ids.
 * getResultSet then turns each info into a row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.List;

public class GetDependentHosts extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_DEPENDENT_HOSTS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        List<HostBasicInfo> infos = getDependentHosts(getId());
        for (HostBasicInfo subHost : infos) {
            result.makeNewRow();
            result.setValue("id", subHost.getHostId());
            result.setValue("name", subHost.getDisplayName());
            result.setValue("description", subHost.getDescription());
        }
        return result;
    }

    private List<HostBasicInfo> getDependentHosts(Long parentId) {
        TopologyManager manager = new TopologyManager();
        List<Long> childrenIds = manager.getDependentHostIds(parentId);
        UptimeHostBasicInfoLoader infoLoader = new UptimeHostBasicInfoLoader();
        List<HostBasicInfo> servicesInfos = new ArrayList<HostBasicInfo>();
        for (Long childId : childrenIds) {
            // Resetting the id before each execute points the shared loader at the next child. The
            // results are added in the same order as childrenIds.
            infoLoader.setId(childId);
            servicesInfos.add(infoLoader.execute());
        }
        return servicesInfos;
    }


}
