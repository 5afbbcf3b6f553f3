/*
 * Builds one result row of availability figures for each monitoring instance tied to the entity
 * whose id arrives in the "id" parameter. getResultSet loads the application, SLA, data-center
 * details and instance list for that id. It then sends instances to doAvailabilityCalculations
 * from three sources: the entity's own instances that pass shouldDoCalculations, the application's
 * member instances, and each SLA objective's member instances. calculateAvailability walks an
 * instance's status transitions in list order and sums the milliseconds spent in each state into
 * the shared stateTime map, which is rebuilt on every call. The host display-name map is loaded on
 * the first lookup and reused by later lookups on the same object.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsByEntityIdLoader;
import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationLoader;
import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.StatusTransitionListByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetAvailabilityForHost extends SimpleDataServiceQuery {

    /**
     * Kept as a field, but a new loader replaces it on every calculateAvailability call.
     */
    private StatusTransitionListByInstanceIdLoader statusLoader;
    /**
     * Per-state totals in milliseconds, keyed by state string; it is rebuilt for each instance, so
     * it only holds the figures of the latest calculation.
     */
    private HashMap<String, Long> stateTime;
    /**
     * Null until lookupDisplayName first needs it.
     */
    private Map<Long, String> hostnameMap;

    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // parseLong throws NumberFormatException when "id" is absent or not numeric, so the query
        // fails before any loader runs.
        final Long hostId = Long.parseLong(parameters.get("id"));

        ApplicationLoader applicationLoader = new ApplicationLoader();
        applicationLoader.setId(hostId);
        Application application = applicationLoader.load();

        SlaDetailsBySlaEntityIdLoader slaLoader = new SlaDetailsBySlaEntityIdLoader();
        slaLoader.setSlaId(hostId);
        slaLoader.setLoadBasicErdcInstances();
        SlaDetails sla = slaLoader.load();

        DataCenterDetailsByEntityIdLoader slimLoader = new DataCenterDetailsByEntityIdLoader();
        slimLoader.setDatatCenterEntityId(hostId);
        DataCenterDetails host = slimLoader.execute();

        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setEntityId(hostId);
        List<ErdcInstance> instanceList = instanceLoader.execute();

        // The entity's own instances get a row only when shouldDoCalculations allows it; the
        // application and SLA members below are added without that check.
        for (ErdcInstance instance : instanceList) {
            if (shouldDoCalculations(application, sla, instance, host)) {
                doAvailabilityCalculations(results, instance);
            }
        }
        
        if (application != null) {
            Set<ApplicationMembership> members = application.getMemberErdcs();
            for (ApplicationMembership membership : members) {
                doAvailabilityCalculations(results, membership.getInstance());
            }
        }
        
        if (sla != null) {
            Set<ServiceLevelObjective> objectives = sla.getObjectives();
            for (ServiceLevelObjective objective : objectives) {
                Set<SloMembership> members = objective.getMemberErdcs();
                for (SloMembership membership : members) {
                    doAvailabilityCalculations(results, membership.getInstance());
                }
            }
        }

        return results;
    }

    private boolean shouldDoCalculations(Application application, final SlaDetails sla, final ErdcInstance instance,
            DataCenterDetails dcDetails) {
        // if it is a DC monitor we always want calculations
        if (dcDetails != null) {
            return true;
        }
        // Without data-center details, an instance is included if an application or an SLA exists
        // for the id, or if its configuration is not hidden, so hidden instances drop out only
        // when neither exists.
        return sla != null || application != null || !instance.getConfiguration().isHidden();
    }

    private void doAvailabilityCalculations(final BasicDataServiceResultSet results, final ErdcInstance instance) {
        final Map<String, String> availability = this.calculateAvailability(instance);
        // A null map means the instance has no transitions, and no row is made for it.
        if (availability != null) {
            results.makeNewRow();
            for (final String name : availability.keySet()) {
                results.setValue(name, availability.get(name));
            }
        }

    }

    public Map<String, String> calculateAvailability(ErdcInstance instance) {
        statusLoader = new StatusTransitionListByInstanceIdLoader();
        statusLoader.setInstanceId(instance.getId());
        List<StatusTransition> statusList = statusLoader.execute();
        stateTime = new HashMap<String, Long>();

        if (statusList.isEmpty()) {
            return null;
        }

        // The first transition only fixes the start time; its from-state never receives any time.
        StatusTransition first = statusList.get(0);
        long lastTime = first.getDatetime().getTimeInMillis();
        // Each gap between consecutive transitions is credited to the state being left. Example:
        // transitions at 0 ms (A to B) and 600 ms (B to A), with now at 1000 ms: B gets 600, and A
        // then gets 400 from the step below.
        for (int i = 1; i < statusList.size(); i++) {
            StatusTransition status = statusList.get(i);
            Long currentTime = status.getDatetime().getTimeInMillis();
            Long timeInState = currentTime - lastTime;
            updateStateCounter(status.getFromState(), timeInState);
            lastTime = currentTime;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        StatusTransition latestStatus = statusList.get(statusList.size() - 1);
        long latestLoggedTime = latestStatus.getDatetime().getTimeInMillis();
        // The time since the latest transition goes to its to-state, so the per-state totals add
        // up to the total computed below.
        updateStateCounter(latestStatus.getToState(), now - latestLoggedTime);
        Map<String, String> results = new HashMap<String, String>();
        results.put("instancename", instance.getName());
        results.put("instanceid", instance.getId().toString());
        // total runs from the first transition to now, in milliseconds.
        Long total = now - first.getDatetime().getTimeInMillis();
        results.put("total", total.toString());
        results.put("currentstatus", latestStatus.getToStateString());
        results.put("elementname", lookupDisplayName(instance.getHostId()));
        // Each state seen becomes its own column next to the fixed keys; a state absent from the
        // list gets no column at all.
        for (String stateName : stateTime.keySet()) {
            results.put(stateName, stateTime.get(stateName).toString());
        }
        return results;
    }

    private String lookupDisplayName(Long hostId) {
        if (hostnameMap == null) {
            UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
            loader.setDisplayNameOnly(true);
            hostnameMap = loader.execute();
        }
        // Gives null for a host id that has no entry in the map.
        return hostnameMap.get(hostId);
    }

    /**
     * Adds count to the running total for the state's string, and starts that total at count the
     * first time the state appears.
     */
    private void updateStateCounter(ErdcSavedState state, Long count) {
        Long currentCount = stateTime.get(state.getStringState());
        if (currentCount != null) {
            stateTime.put(state.getStringState(), currentCount + count);
        } else {
            stateTime.put(state.getStringState(), count);
        }
    }

    @Override
    public String getName() {
        return "GET_AVAILABILITY_FOR_HOST";
    }
}
