/*
 * Returns the instance ids listed in servicegroup_masters for one service group. Rows are loaded
 * by servicegroup_id through a CascadingLoader using the master membership metadata. The ids are
 * collected into a HashSet, so duplicates collapse and order is not kept. A group with no rows
 * gives an empty set.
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

    public Collection<Long> load(Session session) {
        CascadingLoader<ServiceGroupInstanceMember> cascadingLoader = new CascadingLoader<ServiceGroupInstanceMember>(new ServiceGroupMasterMembershipMetaData());
        cascadingLoader.setConnectorFromSession(session);
        cascadingLoader.setDependentColumn("servicegroup_id");
        cascadingLoader.setDependentId(serviceGroupId);
        List<ServiceGroupInstanceMember> masters = cascadingLoader.execute();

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
