/*
 * Lists the regular service groups with the counts a given user can see, and whether each group
 * can be deleted. getResultSet opens one shared connection and keeps it in a field while it builds
 * the list. The count and list loaders that take setConnectorFromConnection reuse that field, so
 * they only run inside getResultSet. For each group the row carries the visible host count, the
 * masters count and the number of linked entity groups the user can see, and candelete is derived
 * from those three. The connector is closed in the finally block whether building succeeds or
 * throws.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.command.vmoapi.CascadingMemberIdListLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMastersCountLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupSlimListLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.servicegroup.VisibleServiceGroupHostCountLoader;
import com.meldaro.uptime.database.ShareableDatabaseConnector;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class GetServiceGroupListQuery extends SimpleDataServiceQuery {
    /**
     * Assigned at the start of getResultSet and read by the helpers instead of each opening its
     * own connection. It is only meaningful while getResultSet is running.
     */
    private Connection connection;

    @Override
    public DataServiceResultSet getResultSet() {
        ShareableDatabaseConnector connector = new ShareableDatabaseConnector();
        try {
            this.connection = connector.getConnection();
            return buildServiceGroupList(getUserId());
        } finally {
            connector.closeConnection();
        }
    }

    private DataServiceResultSet buildServiceGroupList(Long userId) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        List<ServiceGroup> groupList = getServiceGroups();
        for (ServiceGroup group : groupList) {
            // Groups of any type other than REGULAR are skipped, so they never get a row or
            // trigger the per-group count queries.
            if (group.getServiceGroupType() != ServiceGroupType.REGULAR) {
                continue;
            }
            Long serviceGroupId = group.getId();
            result.makeNewRow();
            result.setValue("id", serviceGroupId);
            result.setValue("name", group.getName());
            result.setValue("description", group.getDescription());
            // Recursive is written as 1 or 0, not as a boolean.
            result.setValue("recursive", group.isRecursive() ? 1 : 0);

            Integer visibleHostCount = getVisibleHostCount(userId, serviceGroupId);
            result.setValue("element_count", visibleHostCount);

            Integer mastersCount = getMastersCount(serviceGroupId);
            result.setValue("master_count", mastersCount);

            int visibleEntityGroupCount = getVisibleEntityGroupCount(serviceGroupId);
            result.setValue("element_group_count", visibleEntityGroupCount);
            // Deletion is allowed only when all three counts are zero. For example, 0 hosts, 0
            // masters and 1 visible linked group gives false.
            result.setBooleanDeprecated("candelete", canDelete(visibleHostCount, mastersCount, visibleEntityGroupCount));
        }
        return result;
    }

    private int getVisibleEntityGroupCount(Long serviceGroupId) {
        // This helper runs inside the per-group loop, so the user's visible group ids are loaded
        // again for every regular group. This loader is not handed the shared connection.
        VisibleEntityGroupLoader loader = new VisibleEntityGroupLoader();
        loader.setUserId(getUserId());
        List<Long> visibleGroupIds = loader.load();
        Collection<Long> associatedIds = getAssociatedElementGroupIds(serviceGroupId);
        // For example, linked ids {3,5,8} and visible ids {5,8,9} leave {5,8}, a count of 2. The
        // collection returned by the ids loader is changed in place.
        associatedIds.retainAll(visibleGroupIds);   //intersection
        return associatedIds.size();
    }

    private Collection<Long> getAssociatedElementGroupIds(Long serviceGroupId) {
        // A null id returns an empty set without querying, so the visible count becomes 0.
        if (serviceGroupId == null) {
            return new HashSet<Long>();
        }
        CascadingMemberIdListLoader idsLoader = new CascadingMemberIdListLoader();
        idsLoader.setConnectorFromConnection(connection);
        idsLoader.setTable("servicegroup_entity_groups");
        idsLoader.setDependentColumn("servicegroup_id");
        idsLoader.setDependentId(serviceGroupId);
        idsLoader.setSelectColumn("entity_group_id");
        return idsLoader.execute();
    }

    private boolean canDelete(Integer visibleHostCount, Integer mastersCount, int visibleEntityGroupCount) {
        return visibleHostCount == 0 && mastersCount == 0 && visibleEntityGroupCount == 0;
    }

    private List<ServiceGroup> getServiceGroups() {
        ServiceGroupSlimListLoader loader = new ServiceGroupSlimListLoader();
        loader.setConnectorFromConnection(connection);
        return loader.execute();
    }

    private Integer getMastersCount(Long serviceGroupId) {
        ServiceGroupMastersCountLoader mastersLoader = new ServiceGroupMastersCountLoader();
        mastersLoader.setConnectorFromConnection(connection);
        mastersLoader.setServiceGroupId(serviceGroupId);
        return mastersLoader.execute();
    }

    private Integer getVisibleHostCount(Long userId, Long serviceGroupId) {
        VisibleServiceGroupHostCountLoader visibleHostLoader = new VisibleServiceGroupHostCountLoader();
        visibleHostLoader.setConnectorFromConnection(connection);
        visibleHostLoader.setUserId(userId);
        visibleHostLoader.setServiceGroupId(serviceGroupId);
        return visibleHostLoader.execute();
    }

    public String getName() {
        return "GET_SERVICE_GROUP_LIST";
    }
}
