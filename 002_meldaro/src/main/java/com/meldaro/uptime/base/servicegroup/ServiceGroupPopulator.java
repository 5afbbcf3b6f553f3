/*
 * Fills a slim service group with its related data. It stores the group's id, then reads three
 * membership tables filtered on servicegroup_id, and sets hosts, master instances and entity group
 * ids on the group. Hosts and masters are loaded one query per member, in the order the membership
 * rows come back. The session comes from the Populator base, as set by the caller, and is handed
 * to each helper.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ServiceGroupPopulator extends Populator<ServiceGroup> {
    /**
     * Written by populate and read by loadMemberships, so the helpers only work after populate has
     * stored it. Reusing one populator for another group overwrites it.
     */
    private Long id;

    @Override
    public void populate(ServiceGroup slimObject) {
        id = slimObject.getId();
        addDependencies(session, slimObject);
    }

    private void addDependencies(Session session, ServiceGroup group) {
        group.setHostList(getDependentHosts(session));

        group.setMasterList(getDependentMasters(session));

        group.setEntityGroupIds(getEntityGroupIds(session));
    }

    private Collection<Long> getEntityGroupIds(Session session) {
        TableMetaData metadata = new ServiceGroupEntityGroupMembershipTable();
        List<ServiceGroupEntityGroupMembership> groupMembers = loadMemberships(session, metadata);
        // A set drops repeated entity group ids, while the host and master lists keep any
        // duplicates.
        Collection<Long> groupIds = new HashSet<Long>();
        for (ServiceGroupEntityGroupMembership members : groupMembers) {
            groupIds.add(members.getEntityGroupId());
        }
        return groupIds;
    }

    private List<UptimeHost> getDependentHosts(Session session) {
        TableMetaData metadata = new ServiceGroupHostMembershipTable();
        List<ServiceGroupHostMembership> hostMembership = loadMemberships(session, metadata);
        return getHostListForMemberList(session, hostMembership);
    }

    private List<UptimeHost> getHostListForMemberList(Session session, List<ServiceGroupHostMembership> hostMembership) {
        List<UptimeHost> hostList = new ArrayList<UptimeHost>();
        UptimeHostLoader loader = new UptimeHostLoader();
        for (ServiceGroupHostMembership host : hostMembership) {
            // One UptimeHostLoader is reused with its id reset for each membership, so n host rows
            // cost n loads.
            loader.setId(host.getHostId());
            UptimeHost entity = loader.load(session);
            hostList.add(entity);
        }
        return hostList;
    }

    private List<ErdcInstance> getDependentMasters(Session session) {
        List<ServiceGroupInstanceMember> masterMembership = loadMemberships(session,
                new ServiceGroupMasterMembershipTable());
        return getErdcsForMemberList(session, masterMembership);
    }

    private List<ErdcInstance> getErdcsForMemberList(Session session, List<ServiceGroupInstanceMember> members) {
        List<Long> instanceIds = new ArrayList<Long>();
        for (ServiceGroupInstanceMember member : members) {
            instanceIds.add(member.getInstanceId());
        }
        return loadInstanceList(session, instanceIds);
    }

    private List<ErdcInstance> loadInstanceList(Session session, List<Long> instanceIds) {
        // Masters are loaded as slim instance rows through the table descriptor, not fully through
        // ErdcInstanceLoader.
        InstanceLoader<ErdcInstance> erdcLoader = new InstanceLoader<ErdcInstance>(new ErdcInstanceTable());
        erdcLoader.setConnectorFromSession(session);

        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        for (Long member : instanceIds) {
            erdcLoader.setId(member);
            // One query runs per id, and the result keeps the order of the membership rows.
            result.add(erdcLoader.execute());
        }

        return result;
    }

    /**
     * The element type T is unchecked: it is whatever row objects the given table creates, so
     * callers must pass metadata whose rows match the list type they assign the result to.
     */
    private <T> List<T> loadMemberships(Session session,
            TableMetaData metadata) {
        CascadingLoader<T> loader = new CascadingLoader<T>(metadata);
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("servicegroup_id");
        // Filters on the id that populate stored; if that id is unset, the filter value is null.
        loader.setDependentId(id);
        List<T> result = loader.execute();
        return result;
    }

}
