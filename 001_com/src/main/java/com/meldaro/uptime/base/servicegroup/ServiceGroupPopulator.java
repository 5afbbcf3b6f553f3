/*
 * Fills a slim ServiceGroup with its hosts, masters and entity group ids, each read from its own
 * membership table filtered on servicegroup_id. populate stores the group id in a field that
 * loadMemberships reads, so every loader here depends on populate running first, and all queries
 * use the inherited session. Hosts and master instances are then loaded one query per membership
 * row, while entity group ids are gathered into a set.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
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
	private Long id;

    @Override
    public void populate(ServiceGroup slimObject) {
        // Must be set before addDependencies, because every membership query filters on this
        // field.
        this.id = slimObject.getId();
        addDependencies(session, slimObject);

    }

    private void addDependencies(Session session, ServiceGroup group) {
        group.setHostList(getDependentHosts(session));
        group.setMasterList(getDependentMasters(session));
        group.setEntityGroupIds(getEntityGroupIds(session));
    }

    private Collection<Long> getEntityGroupIds(Session session) {
        TableMetaData metadata = new ServiceGroupEntityGroupMembershipMetaData();
        List<ServiceGroupEntityGroupMembership> groupMembers = loadMemberships(session, metadata);
        // A HashSet, so an entity group listed twice appears once and membership order is not
        // kept.
        Collection<Long> groupIds = new HashSet<Long>();
        for (ServiceGroupEntityGroupMembership members : groupMembers) {
            groupIds.add(members.getEntityGroupId());
        }
        return groupIds;
    }

    private List<UptimeHost> getDependentHosts(Session session) {
    	 TableMetaData metadata = new ServiceGroupHostMembershipMetaData();
        List<ServiceGroupHostMembership> hostMembership = loadMemberships(session, metadata);
        return getHostListForMemberList(session, hostMembership);
    }

    /**
     * One loader is reused with a new id per membership, giving one query per host and a list in
     * membership order.
     */
    private List<UptimeHost> getHostListForMemberList(Session session, List<ServiceGroupHostMembership> hostMembership) {
        List<UptimeHost> hostList = new ArrayList<UptimeHost>();
        UptimeHostLoader loader = new UptimeHostLoader();
        for (ServiceGroupHostMembership host : hostMembership) {
            loader.setId(host.getHostId());
            UptimeHost entity = loader.load(session);
            hostList.add(entity);
        }
        return hostList;
    }

    private List<ErdcInstance> getDependentMasters(Session session) {
        List<ServiceGroupInstanceMember> masterMembership =
                 loadMemberships(session, new ServiceGroupMasterMembershipMetaData());
        return getErdcsForMemberList(session, masterMembership);
    }

	 /**
	  * Instance ids are collected first and then loaded in the same order, one slim instance per
	  * membership row.
	  */
	 private List<ErdcInstance> getErdcsForMemberList(Session session, List<ServiceGroupInstanceMember> members) {
        List<Long> instanceIds = new ArrayList<Long>();
        for (ServiceGroupInstanceMember member : members) {
            instanceIds.add(member.getInstanceId());
        }
		  return loadInstanceList(session, instanceIds);
	 }

	 private List<ErdcInstance> loadInstanceList(Session session, List<Long> instanceIds) {
		 // ErdcInstanceMetaData gives slim instances, not fully populated ones.
		 InstanceLoader<ErdcInstance> erdcLoader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        erdcLoader.setConnectorFromSession(session);

        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        for (Long member : instanceIds) {
            erdcLoader.setId(member);
            result.add(erdcLoader.execute());
        }
		 return result;
	 }

	 /**
	  * The element type T is not checked against the metadata, so each caller must pick the row
	  * type the given metadata produces.
	  */
	 private <T> List<T> loadMemberships(Session session, TableMetaData metadata) {
        CascadingLoader<T> loader =
                new CascadingLoader<T>(metadata);
        loader.setConnectorFromSession(session);

        loader.setDependentColumn("servicegroup_id");
        loader.setDependentId(id);
        List<T> result = loader.execute();
        return result;
	 }
}
