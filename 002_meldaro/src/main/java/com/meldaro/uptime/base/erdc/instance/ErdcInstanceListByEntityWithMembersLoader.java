/*
 * Gathers ERDC instances for an entity from three sources: instances attached to the entity
 * directly, instances that are members of an application with that id, and instances that are
 * members of any objective of an SLA with that id. The entity id is set through the setter and
 * used for all three lookups. The combined list is then populated once through
 * ErdcInstancePopulator before it is returned.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationLoader;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * If the entity is an application or an SLA, this may mean the client wants to get instances where the members have
 * been converted into instances. So we will return those. If the entity is not an application or SLA, it will give
 * the usual behaviour.
 */
public class ErdcInstanceListByEntityWithMembersLoader extends Loader<List<ErdcInstance>> {
    /**
     * The same id is used as an entity id, an application id and an SLA entity id.
     */
    private Long entityId;

    @Override
    public List<ErdcInstance> load(Session session) {
        // Results are appended in a fixed order: direct instances, then application members, then
        // SLO members. Nothing removes duplicates, so an instance found by more than one source
        // appears once per source.
        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        result.addAll(getMainList(session));
        result.addAll(getApplicationMemberList(session));
        result.addAll(getSloMemberList(session));

        // Populating happens once, after merging, so that every instance from every source goes
        // through the same populator and session.
        populate(result, session);

        return result;
    }

    private void populate(List<ErdcInstance> result, Session session) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(result);
    }

    private List<ErdcInstance> getApplicationMemberList(Session session) {
        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        ApplicationLoader loader = new ApplicationLoader();
        loader.setId(entityId);
        Application app = loader.load(session);
        // When the entity is not an application, the loader returns null and this source adds
        // nothing.
        if (app != null) {
            for (ApplicationMembership membership : app.getMemberErdcs()) {
                result.add(membership.getInstance());
            }
        }

        return result;
    }

    private List<ErdcInstance> getSloMemberList(Session session) {
        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(entityId);
        SlaDetails sla = loader.load(session);
        // When the entity is not an SLA, the loader returns null and this source contributes an
        // empty list.
        if (sla != null) {
            // Each objective's members are added in order. An instance that belongs to two
            // objectives is added twice.
            for (ServiceLevelObjective objective : sla.getObjectives()) {
                for (SloMembership membership : objective.getMemberErdcs()) {
                    result.add(membership.getInstance());
                }
            }
        }

        return result;
    }

    private List<ErdcInstance> getMainList(Session session) {
        ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);
        return loader.execute();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
