/*
 * Reports a status summary for every replication group in the data center whose id comes from
 * getId(). Each group gets a row with its name, a description, a link and an element count. The
 * status columns are then filled from that group's status map through a
 * GlobalScanStatusRowPopulator. One populator instance is reused for every group row and for the
 * final total row, which is appended only when at least one group exists.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.ems.globalscan.StatusMapByReplicationgGroupIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;
import java.util.Map;

public class GetReplicationGroupStatusByDataCenter extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setDataCenterId(getId());
        List<ReplicationGroup> replicationGroups = loader.execute();

        // A single populator serves every group row and the trailing total row, so it must be
        // created before the loop and not inside it.
        GlobalScanStatusRowPopulator populator = new GlobalScanStatusRowPopulator();

        for (ReplicationGroup replicationGroup : replicationGroups) {
            resultSet.makeNewRow();
            resultSet.setValue("name", replicationGroup.getName());
            resultSet.setValue("description", getFormattedDescription(replicationGroup));
            // This link joins its parameters with a plain "&", unlike the escaped "&amp;" links
            // built in GetReplicationGroupsByDataCenter.
            resultSet.setValue("link", "/main.php?section=GlobalScanEntityGroup&subsection=list&replicationGroupId=" + replicationGroup.getId());
            resultSet.setValue("element_count", replicationGroup.getEntityIds().size());

            // The status map is loaded once per group, so a data center with N groups issues N
            // separate status loads.
            Map<String, Integer> statusMap = getReplicationStatusMap(replicationGroup.getId());
            // setStatuses runs before populateStatus on every pass so that the shared populator
            // fills this row from this group's map rather than the previous group's.
            populator.setStatuses(statusMap);
            populator.populateStatus(resultSet);
        }

        // Skipping the total row when the list is empty means a data center with no groups returns
        // zero rows.
        if (!replicationGroups.isEmpty()) {
            populator.appendTotalRow(resultSet);
        }

        return resultSet;
    }

    /**
     * Only null is replaced by "-"; an empty description string is passed through unchanged.
     */
    private String getFormattedDescription(ReplicationGroup replicationGroup) {
        String description = replicationGroup.getDescription();
        if (description == null) {
            return "-";
        }
        return description;
    }

    private Map<String, Integer> getReplicationStatusMap(Long replicationGroupId) {
        StatusMapByReplicationgGroupIdLoader loader = new StatusMapByReplicationgGroupIdLoader();
        loader.setReplicationGroupId(replicationGroupId);
        return loader.execute();
    }

    public String getName() {
        return "GET_REPLICATION_GROUPS_STATUS_BY_DATA_CENTER";
    }

}
