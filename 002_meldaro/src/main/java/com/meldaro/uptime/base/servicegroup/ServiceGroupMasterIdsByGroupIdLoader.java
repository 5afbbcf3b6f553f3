/*
 * Reads every master membership row whose servicegroup_id equals the id set beforehand, and
 * returns only the instance id from each row. ServiceGroupMasters uses this set to decide which
 * masters to create and which to delete.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ServiceGroupMasterIdsByGroupIdLoader extends Loader<Collection<Long>> {
    private Long serviceGroupId;

    @Override
    public Collection<Long> load(Session session) {
        CascadingLoader<ServiceGroupInstanceMember> cascadingLoader = new CascadingLoader<ServiceGroupInstanceMember>(
                new ServiceGroupMasterMembershipTable());
        cascadingLoader.setConnectorFromSession(session);
        // This column name must match the one declared by ServiceGroupInstanceMemberTable, or the
        // lookup filters on a column that doesn't exist.
        cascadingLoader.setDependentColumn("servicegroup_id");
        cascadingLoader.setDependentId(serviceGroupId);
        List<ServiceGroupInstanceMember> masters = cascadingLoader.execute();
        // Duplicate instance ids are dropped and no order is kept. An empty set means the group
        // has no stored masters.
        Collection<Long> existingMasterIds = new HashSet<Long>();
        for (ServiceGroupInstanceMember serviceGroupMember : masters) {
            existingMasterIds.add(serviceGroupMember.getInstanceId());
        }
        return existingMasterIds;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

}
