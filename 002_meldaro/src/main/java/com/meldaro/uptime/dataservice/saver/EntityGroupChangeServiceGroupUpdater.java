/*
 * Collects the service groups above two entity groups and re-saves each one through a deleting
 * saver, so that a move in the entity group hierarchy is reflected in both the old and the new
 * branch. The public entry point stores the session in a field first, because the loader and the
 * saver both read it from there. Results are merged into one map keyed by service group id, so a
 * group found on both sides is saved once.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EntityGroupChangeServiceGroupUpdater {
	private Session session;

	public void updateServiceGroups (Long existingParentGroupId, Long currentEntityGroupId, Session session) {
		this.session = session;
		Collection<ServiceGroup> serviceGroupsToUpdate = getServiceGroupsToUpdate(currentEntityGroupId, existingParentGroupId);
		saveServiceGroups(serviceGroupsToUpdate);
	}

	private void saveServiceGroups(Collection<ServiceGroup> serviceGroups){
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setSession(session);
		for (ServiceGroup serviceGroup: serviceGroups){
			saver.setServiceGroup(serviceGroup);
			saver.save();
		}
	}

	private Collection<ServiceGroup> getServiceGroupsToUpdate (Long currentGroupId, Long previousParentId) {
		HashMap<Long, ServiceGroup> map = new HashMap<Long, ServiceGroup>();
		map.putAll(getServiceGroups(currentGroupId));
		// A service group found under both ids is kept once, because the second putAll replaces
		// the entry with the same key.
		map.putAll(getServiceGroups(previousParentId));
		return map.values();
	}

	private Map<Long, ServiceGroup> getServiceGroups (Long entityGroupId) {
		HashMap<Long, ServiceGroup> map = new HashMap<Long, ServiceGroup>();
		AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
		loader.setEntityGroupId(entityGroupId);
		Collection<ServiceGroup> serviceGroups = loader.load(session);
		for (ServiceGroup serviceGroup: serviceGroups) {
			map.put(serviceGroup.getId(), serviceGroup);
		}
		return map;
	}
}
