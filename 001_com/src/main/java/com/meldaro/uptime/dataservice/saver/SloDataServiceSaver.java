/*
 * Creates, updates or deletes a service level objective under an SLA. populate reads the fields.
 * save loads the objective by id or starts a new one, then finds the SLA details by entity_id or,
 * without it, by SLA name. It adds the objective to those details, rewrites its member ERDC
 * instances to match the requested ids, and stores it. delete removes the objective with the given
 * id if one is found.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveSaver;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class SloDataServiceSaver extends DataServiceSaver {
	private Long id;
	private String name;
	private String description;
	private Long entityId;
	private List<Long> instances;
    private String slaName;
    
	@Override
	public void populate(Parameters commandElements) {
		id = this.getId(commandElements);
		name = commandElements.getString("name");
		description = commandElements.getString("description");
		entityId = commandElements.getLong("entity_id");
		instances = commandElements.getListOfLongs("instances");
		slaName = commandElements.getString("sla-name");
	}

	@Override
	public void save(Session session) {
		
		ServiceLevelObjective objective = null;
		if (id != null) {
			// An id with no stored objective also falls through to creating a new one.
			objective = loadObjective(session);
		}
		if (objective == null) {
			objective = new ServiceLevelObjective();
		}
		
		// Runs before setEntityId because loadSlaDetails fills entityId from the SLA name when
		// entity_id was not given.
		SlaDetails details = loadSlaDetails(session);
		details.addObjective(objective);
		objective.setEntityId(entityId);
		objective.setName(name);
		objective.setDescription(description);
		this.setMemberErdcs(session, objective);
		
		ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
		saver.setObjective(objective);
		saver.save(session);
	}
	
	private SlaDetails loadSlaDetails(Session session) {
        // Without entity_id, the SLA host is found by name and its host id becomes entityId for
        // the rest of save.
        if (entityId == null) {
            UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
            loader.setName(this.slaName);
            UptimeHost host = loader.load(session);
            entityId = host.getHostId();
        }
		SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
		detailsLoader.setSlaId(entityId);
		SlaDetails details = detailsLoader.load(session);
		return details;
	}

	private ServiceLevelObjective loadObjective(Session session) {
		ServiceLevelObjective objective;
		ServiceLevelObjectiveLoader loader = new ServiceLevelObjectiveLoader();
		loader.setConnectorFromSession(session);
    	loader.setId(this.id);
    	objective = loader.execute();
		return objective;
	}

	/**
	 * Keeps existing memberships whose instance id is requested, drops the others, and creates
	 * memberships for new ids. For example, members for 3 and 5 with instances [5, 7, 7] keep 5
	 * and load 7 once, giving 5 and 7. instances must not be null.
	 */
	private void setMemberErdcs(Session session, ServiceLevelObjective objective) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        //populate map of current members
        Map<Long,SloMembership> memberMap = new TreeMap<Long, SloMembership>();
        Set<SloMembership> members = objective.getMemberErdcs();
        for (SloMembership member : members) {
        	Long instanceId = member.getInstance().getId();
        	if (instances.contains(instanceId)) {
        		memberMap.put(instanceId, member);
        	}
		}
		// The objective's own set is cleared in place, so it ends holding exactly the memberships
		// rebuilt in memberMap.
		members.clear();
		
        // The TreeSet drops duplicate ids, so each instance is loaded and added once.
        Set<Long> allInstances = new TreeSet<Long>();
        allInstances.addAll(instances);
        for (Long id : allInstances) {
        	if (memberMap.get(id) == null) {
				// One loader is reused and reset to each id before loading.
				loader.setErdcInstanceId(id);
				ErdcInstance instance = loader.load(session);
				SloMembership membership = new SloMembership();
				membership.setInstance(instance);
				memberMap.put(id, membership);
        	}
		}
		// TreeMap values come out in ascending instance id order.
		members.addAll(memberMap.values());
		
	}
	
	@Override
	public void delete(Session session) {
    	ServiceLevelObjective objective;
		ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
    	objective = loadObjective(session);
		// Deleting an id that has no stored objective does nothing.
		if (objective != null) {
			saver.setObjective(objective);
			saver.delete(session);
		}
	}

}
