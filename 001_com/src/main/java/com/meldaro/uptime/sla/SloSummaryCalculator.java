/*
 * Builds an SloSummary for one objective. It loads the SLA details for the objective's entity id
 * to learn whether maintenance counts as down, gathers the instance ids of the member memberships,
 * and loads their overall availability over the timeline given to setTimeLine. setTimeLine must be
 * called first, or the loader is handed null.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdSlimLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SloSummaryCalculator {

    private TimeLine timeLine;

    public SloSummary calculateSloSummary(ServiceLevelObjective objective) {
        SlaDetails details = getDetails(objective.getEntityId());
        List<Long> erdcIds = getMemberErdcIds(objective);
        ServiceAvailability summaryRatio = getOverallServiceAvailability(erdcIds, details.isDownOnMaintenance());
        return new SloSummary(summaryRatio,objective);
    }

    private SlaDetails getDetails(Long slaId) {
        SlaDetailsBySlaEntityIdSlimLoader loader = new SlaDetailsBySlaEntityIdSlimLoader();
        loader.setSlaId(slaId);
        return loader.load();
    }

    private List<Long> getMemberErdcIds(ServiceLevelObjective objective) {
        List<Long> ids = new ArrayList<Long>();
        Set<SloMembership> memberErdcs = objective.getMemberErdcs();
        for (SloMembership membership : memberErdcs) {
            // Ids follow the set's iteration order; two memberships on the same instance add that
            // id twice.
            ids.add(membership.getInstance().getId());
        }
        return ids;
    }

    private ServiceAvailability getOverallServiceAvailability(List<Long> erdcIds, boolean downOnMaintenance) {
        OverallServiceAvailabilityByErdcsLoader loader = new OverallServiceAvailabilityByErdcsLoader();
        loader.setErdcIds(erdcIds);
        loader.setMaintenanceAsDown(downOnMaintenance);
        // The timeline is shared state, so each summary uses whatever timeline was set last.
        loader.setTimeLine(timeLine);
        return loader.load();
    }

    public void setTimeLine(TimeLine timeLine) {
        this.timeLine = timeLine;
    }
}
