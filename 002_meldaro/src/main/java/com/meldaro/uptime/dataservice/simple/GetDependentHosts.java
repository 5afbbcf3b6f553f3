/*
 * Lists the hosts that depend on the host named by the query's id. TopologyManager supplies the
 * dependent host ids, and each id is resolved to basic info, giving one row of id, display name
 * and description per host.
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

    /**
     * Rows keep the order of the ids that the topology manager returns. One info loader is reused,
     * with its id reset before each execute, and every result is added, so an empty id list gives
     * an empty result set.
     */
    private List<HostBasicInfo> getDependentHosts(Long parentId) {
        TopologyManager manager = new TopologyManager();
        List<Long> childrenIds = manager.getRegularDendentHostIds(parentId);
        UptimeHostBasicInfoLoader infoLoader = new UptimeHostBasicInfoLoader();
        List<HostBasicInfo> hostInfos = new ArrayList<HostBasicInfo>();
        for (Long childId : childrenIds) {
            infoLoader.setId(childId);
            hostInfos.add(infoLoader.execute());
        }
        return hostInfos;
    }

}
