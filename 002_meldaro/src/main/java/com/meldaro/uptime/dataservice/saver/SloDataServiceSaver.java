/*
 * Creates, updates or deletes a service level objective attached to an agreement's SlaDetails.
 * save takes an existing objective by id or starts a new one. It finds the agreement's details by
 * entity_id or, when that is absent, by the agreement's name. It then adds the objective to them,
 * sets its fields and reconciles its ERDC memberships with the requested instance ids before
 * saving. delete loads the objective by id and removes it only if it exists.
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
        id = getId(commandElements);
        name = commandElements.getString("name");
        description = commandElements.getString("description");
        entityId = commandElements.getLong("entity_id");
        // Ids of the ERDC instances that should end up as members. Duplicates are allowed and
        // collapse in setMemberErdcs.
        instances = commandElements.getListOfLongs("instances");
        slaName = commandElements.getString("sla-name");
    }

    @Override
    public void save(Session session) {
        ServiceLevelObjective objective = null;
        // With an id the stored objective is loaded. If none is found, or no id was given, a new
        // objective is used.
        if (id != null) {
            objective = loadObjective(session);
        }

        if (objective == null) objective = new ServiceLevelObjective();

        // Details are loaded before the entity id is set on the objective, because loadSlaDetails
        // fills in entityId from the agreement name when the request lacked it.
        SlaDetails details = loadSlaDetails(session);

        details.addObjective(objective);
        objective.setEntityId(entityId);
        objective.setName(name);
        objective.setDescription(description);
        setMemberErdcs(session, objective);


        ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();

        saver.setObjective(objective);
        saver.save(session);
    }

    private SlaDetails loadSlaDetails(Session session) {
        if (entityId == null) {
            UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
            loader.setName(slaName);
            UptimeHost host = loader.load(session);
            // The resolved host id is written back to the field, so save then stores it as the
            // objective's entity id.
            entityId = host.getHostId();
        }
        SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
        detailsLoader.setSlaId(entityId);
        SlaDetails details = detailsLoader.load(session);
        return details;
    }

    private ServiceLevelObjective loadObjective(Session session) {
        ServiceLevelObjectiveLoader loader = new ServiceLevelObjectiveLoader();
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    /**
     * Keeps existing memberships whose instance is still requested, drops the others, and loads a
     * new membership for each requested id not yet present. For example, existing members 3 and 5
     * with requested [5, 7, 7] keep the membership for 5, load instance 7 once and drop 3. The
     * TreeSet removes duplicate ids, and the TreeMap holds one membership per id.
     */
    private void setMemberErdcs(Session session, ServiceLevelObjective objective) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        Map<Long, SloMembership> memberMap = new TreeMap<Long, SloMembership>();
        Set<SloMembership> members = objective.getMemberErdcs();
        for (SloMembership member : members) {
            Long instanceId = member.getInstance().getId();
            if (instances.contains(instanceId)) {
                memberMap.put(instanceId, member);
            }
        }
        // The objective's own set is cleared and refilled, so the kept memberships remain the same
        // objects.
        members.clear();
        Set<Long> allInstances = new TreeSet<Long>();
        allInstances.addAll(instances);
        // Inside this loop the loop variable id hides the id field.
        for (Long id : allInstances) {
            if (memberMap.get(id) == null) {
                loader.setErdcInstanceId(id);
                ErdcInstance instance = loader.load(session);
                SloMembership membership = new SloMembership();
                membership.setInstance(instance);
                memberMap.put(id, membership);
            }
        }
        members.addAll(memberMap.values());
    }

    @Override
    public void delete(Session session) {
        ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
        ServiceLevelObjective objective = loadObjective(session);
        if (objective != null) {
            saver.setObjective(objective);
            saver.delete(session);
        }
    }

    @Override
    public String getName() {
        return "SERVICE_LEVEL_OBJECTIVE";
    }
}
