/*
 * Extends the slim lookup of SLA details by entity id with related data: the agreement entity, the
 * combined monitoring time period, and every objective under that entity together with its
 * memberships. The chosen instance loader decides how much of each membership's erdc instance is
 * read. It defaults to ids only and can be switched before load. The inherited slaId must be set,
 * because the objectives are queried by that same id.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.BasicErdcInstanceLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.FullErdcInstanceLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.IdOnlyErdcInstanceLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.HashSet;
import java.util.List;

public class SlaDetailsBySlaEntityIdLoader extends SlaDetailsBySlaEntityIdSlimLoader {
    /**
     * One loader object serves every membership lookup in a load. setLoadFullErdcInstances and
     * setLoadBasicErdcInstances replace it.
     */
    private SloErdcInstanceLoader instanceLoader = new IdOnlyErdcInstanceLoader();

    public SlaDetails load(Session session){
        SlaDetails result = super.load(session);
        // A null result means no sla_details row matched, and then nothing further is loaded.
        if(result != null){
            loadEntity(session, result);
            loadCombinedTimePeriod(session, result);
            loadSlos(session, result);
        }

        return result;
    }

    private void loadEntity(Session session, SlaDetails result){
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(result.getEntityId());
        // The host loader's result is cast to ServiceLevelAgreement, so the entity id must belong
        // to an agreement.
        result.setSla((ServiceLevelAgreement) loader.load(session));
    }

    private void loadSlos(Session session, SlaDetails details) {
        CascadingLoader<ServiceLevelObjective> loader = new CascadingLoader<>(new ServiceLevelObjectiveTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        // Objectives are matched on slaId rather than details.getEntityId(). The parent found
        // these details by the same value in their entity_id column, so both name the same entity.
        loader.setDependentId(slaId);

        List<ServiceLevelObjective> slos = loader.execute();
        for(ServiceLevelObjective objective : slos){
            loadMemberships(session, objective);
        }
        // The list is copied into a HashSet, so objectives equal under their equals method keep a
        // single copy.
        details.setObjectives(new HashSet<>(slos));
    }

    private void loadMemberships(Session session, ServiceLevelObjective result) {
        if(result != null){
            SloMembershipListBySloLoader loader = new SloMembershipListBySloLoader();
            loader.setObjectiveId(result.getId());
            loader.setInstanceLoader(instanceLoader);
            List<SloMembership> memberships = loader.load(session);
            result.setMemberErdcs(new HashSet<>(memberships));
        }
    }

    private void loadCombinedTimePeriod(Session session, SlaDetails result){
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(result.getMonitoringPeriodId());
        result.setMonitoringPeriod(loader.load(session));
    }

    public void setLoadFullErdcInstances() {
        instanceLoader = new FullErdcInstanceLoader();
    }

    public void setLoadBasicErdcInstances() {
        instanceLoader = new BasicErdcInstanceLoader();
    }
}
