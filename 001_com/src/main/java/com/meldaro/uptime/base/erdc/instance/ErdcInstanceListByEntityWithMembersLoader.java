/*
 * Gathers the ERDC instances related to one entity id into a single list. These are instances
 * whose own entity id matches, the member instances of the application with that id, and the
 * members of every objective of the SLA with that id. The three lists are appended in that order.
 * The combined list is then populated with ErdcInstancePopulator on the caller's session.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationLoader;
import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceListByEntityWithMembersLoader extends Loader<List<ErdcInstance>> {
    private Long entityId;

    @Override
    public List<ErdcInstance> load(Session session) {
        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        result.addAll(getMainList(session));
        // No duplicates are removed, so an instance found by more than one source appears once per
        // source.
        result.addAll(getApplicationMemberList(session));
        result.addAll(getSloMemberList(session));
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
        // When no application has this id, this source adds nothing.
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
        // Members are taken from every objective of the SLA in turn; a missing SLA adds nothing.
        if (sla != null) {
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
        // This loader already populates each instance it returns, and load then populates the
        // combined list again.
        return loader.execute();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
