/*
 * Works out, for each monitored instance tied to an entity, how many milliseconds it spent in each
 * status over a time frame, and adds one result row per instance. buildResults opens a session and
 * keeps it in a field for every loader call. It then chooses where the instances come from by the
 * entity's system type: application members, members of each SLA objective, or the host's own
 * instances. It closes the session in a finally block. calculateAvailability loads the status
 * transitions and may prepend a synthetic transition at the frame start. It then adds up the time
 * spent in each state, bounded by the optional timeControl.
 */
package com.meldaro.uptime.dataservice.simple;

import com.google.common.base.Predicate;
import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.servavail.PreviousStateLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsByEntityIdLoader;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationLoader;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.StatusTransitionByInstanceIdByTimeListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetAvailabilityForHostHelper {

    /**
     * Maps host id to display name. lookupDisplayName fills it on first use and never clears it,
     * so every later row reuses that first load for the life of this helper.
     */
    private Map<Long, String> hostnameMap;
    /**
     * Applied only to a plain host's instances, and only when that host has no data center
     * details.
     */
    private final Predicate<ErdcInstance> erdcInstanceFilter;
    /**
     * Optional frame that bounds both the transition query and the end time. When it is null, all
     * transitions are loaded and the end time is the current time. setTimeControl must be called
     * before buildResults to take effect.
     */
    private DateSelector timeControl;
    /**
     * Assigned at the start of buildResults and closed at its end. Every private loader reads this
     * field, so those loaders work only while buildResults is running.
     */
    private Session session;

    public GetAvailabilityForHostHelper(ServicePageErdcFilter filter) {
        this.erdcInstanceFilter = filter.getPredicate();
    }

    /**
     * Appends rows to the passed result set and returns that same object. Instances with no
     * transitions add no row.
     */
    public BasicDataServiceResultSet buildResults(Long entityId, BasicDataServiceResultSet results) {
        session = SessionManager.getSession();
        try {
            EntityTypes.SystemType systemType = getEntityType(entityId);

            if (systemType.equals(EntityTypes.SystemType.Application)) {
                Application application = getApplication(entityId);
                Set<ApplicationMembership> members = application.getMemberErdcs();
                for (ApplicationMembership membership : members) {
                    doAvailabilityCalculations(results, membership.getInstance());
                }
            } else if (systemType.equals(EntityTypes.SystemType.ServiceLevelAgreement)) {
                SlaDetails sla = getSlaDetails(entityId);
                Set<ServiceLevelObjective> objectives = sla.getObjectives();
                for (ServiceLevelObjective objective : objectives) {
                    Set<SloMembership> members = objective.getMemberErdcs();
                    for (SloMembership membership : members) {
                        doAvailabilityCalculations(results, membership.getInstance());
                    }
                }
            } else {
                // Loaded once for the entity. A non-null result turns off the instance filter for
                // every instance of this host.
                DataCenterDetails dataCenterDetails = getDataCenterDetails(entityId);
                List<ErdcInstance> instanceList = getInstancesFromHost(entityId);
                for (ErdcInstance instance : instanceList) {
                    if (shouldDoCalculations(instance, dataCenterDetails)) {
                        doAvailabilityCalculations(results, instance);
                    }
                }
            }
        } finally{
            session.close();
        }
        return results;
    }

    private EntityTypes.SystemType getEntityType(Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        UptimeHost uptimeHost = loader.load(session);
        return uptimeHost.getSystemType();
    }

    private List<ErdcInstance> getInstancesFromHost(Long hostId) {
        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setEntityId(hostId);
        List<ErdcInstance> instanceList = instanceLoader.execute(session);
        return instanceList;
    }

    private DataCenterDetails getDataCenterDetails(Long hostId) {
        DataCenterDetailsByEntityIdLoader slimLoader = new DataCenterDetailsByEntityIdLoader();
        slimLoader.setDatatCenterEntityId(hostId);
        return slimLoader.execute(session);
    }

    private SlaDetails getSlaDetails(Long hostId) {
        SlaDetailsBySlaEntityIdLoader slaLoader = new SlaDetailsBySlaEntityIdLoader();
        slaLoader.setSlaId(hostId);
        slaLoader.setLoadBasicErdcInstances();
        return slaLoader.load(session);
    }

    private Application getApplication(Long hostId) {
        ApplicationLoader applicationLoader = new ApplicationLoader();
        applicationLoader.setId(hostId);
        return applicationLoader.load(session);
    }

    /**
     * Any non-null data center details mean every instance is counted. Otherwise the predicate
     * from the filter decides.
     */
    private boolean shouldDoCalculations(ErdcInstance instance, DataCenterDetails dcDetails) {

        if (dcDetails != null) {
            return true;
        }

        return erdcInstanceFilter.apply(instance);
    }

    private void doAvailabilityCalculations(BasicDataServiceResultSet results, ErdcInstance instance) {
        Map<String, String> availability = calculateAvailability(instance);
        // A null map means the instance had no transitions, so no empty row is created.
        if (availability != null) {
            results.makeNewRow();
            for (Map.Entry<String, String> nameAvailabilityPair : availability.entrySet()) {
                results.setValue(nameAvailabilityPair.getKey(), nameAvailabilityPair.getValue());
            }
        }
    }

    /**
     * Each transition after the first closes the interval that began at the previous transition,
     * and that interval is credited to its from-state. The time from the last transition to the
     * end time goes to that transition's to-state. Example: transitions at 0 (to OK), 60000 (OK to
     * WARN) and 90000 (WARN to OK), with an end of 120000, give OK 60000 + 30000 = 90000, WARN
     * 30000 and a total of 120000.
     */
    public Map<String, String> calculateAvailability(ErdcInstance instance) {
        List<StatusTransition> transitions = getTransitions(instance, timeControl);
        if (transitions.isEmpty()) {
            return null;
        }
        Map<String, Long> stateTime = new HashMap<String, Long>();

        // Only the first transition's time is read here. Its from-state is never counted, which is
        // why the synthetic frame-start transition needs only a time and a to-state.
        StatusTransition first = transitions.get(0);
        long lastTime = first.getDatetime().getTimeInMillis();
        for (int i = 1; i < transitions.size(); i++) {
            StatusTransition status = transitions.get(i);
            Long currentTime = status.getDatetime().getTimeInMillis();
            Long timeInState = currentTime - lastTime;
            updateStateCounter(status.getFromState(), timeInState, stateTime);
            lastTime = currentTime;
        }
        long endTime = getEndTime();
        // Measured from the first transition, so the total equals the sum of all per-state times.
        Long total = endTime - first.getDatetime().getTimeInMillis();
        StatusTransition latestStatus = transitions.get(transitions.size() - 1);
        long latestLoggedTime = latestStatus.getDatetime().getTimeInMillis();
        updateStateCounter(latestStatus.getToState(), endTime - latestLoggedTime, stateTime);

        Map<String, String> results = new HashMap<String, String>();

        results.put("instancename", instance.getName());
        results.put("instanceid", instance.getId().toString());
        results.put("total", total.toString());
        results.put("currentstatus", latestStatus.getToStateString());
        // Null when the instance's host id is not in the cached name map.
        results.put("elementname", lookupDisplayName(instance.getHostId()));

        Set<Map.Entry<String, Long>> entries = stateTime.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            String stateName = entry.getKey();
            Long time = entry.getValue();
            results.put(stateName, time.toString());
        }

        return results;
    }

    private List<StatusTransition> getTransitions(ErdcInstance instance, DateSelector dateSelector) {
        List<StatusTransition> transitionsInRange = loadTransitions(instance, dateSelector);
        // The synthetic transition is inserted at index 0 so that it comes before all loaded
        // transitions. That way it opens the first interval.
        if (shouldLoadPreviousTransition(transitionsInRange, dateSelector)) {
            StatusTransition prevTransition = getStartingFramingTransition(instance, dateSelector);
            if (prevTransition != null) {
                transitionsInRange.add(0, prevTransition);
            }
        }
        return transitionsInRange;
    }

    /**
     * True only when a frame is set, its start is not in the future, and either nothing was loaded
     * or the first loaded transition is later than the start. Example: a frame that starts at
     * 09:00 with a first transition at 09:20 needs the earlier state so that 09:00 to 09:20 is
     * counted.
     */
    private boolean shouldLoadPreviousTransition(List<StatusTransition> transitionsInRange, DateSelector dateSelector) {
        if (dateSelector == null) {
            return false;
        }

        Date frameStart = dateSelector.getStart().getTime();
        Date now = new Date();
        if (frameStart.after(now)) {
            return false;
        }

        if (transitionsInRange.isEmpty()) {
            return true;
        }

        StatusTransition firstLoaded = transitionsInRange.get(0);
        return frameStart.before(firstLoaded.getTime());
    }

    /**
     * Asks for the instance's last state before the frame start. If there is none, it returns
     * null, nothing is prepended, and the leading gap stays uncounted.
     */
    private StatusTransition getStartingFramingTransition(ErdcInstance instance, DateSelector dateSelector) {

        PreviousStateLoader previousStateLoader = new PreviousStateLoader();
        previousStateLoader.setTimeUpperBound(dateSelector.getStart().getTime());
        previousStateLoader.setInstanceId(instance.getId());

        String previousState = previousStateLoader.execute(session);
        if (previousState == null) {
            return null;
        }
        StatusTransition previousTransition = new StatusTransition();
        previousTransition.setToStateString(previousState);
        previousTransition.setTime(dateSelector.getStart().getTime());

        return previousTransition;
    }

    private List<StatusTransition> loadTransitions(ErdcInstance instance, DateSelector dateSelector) {
        StatusTransitionByInstanceIdByTimeListLoader statusLoader = new StatusTransitionByInstanceIdByTimeListLoader();
        statusLoader.setInstanceId(instance.getId());
        // Without a selector the loader is not bounded in time, so the instance's whole history is
        // loaded.
        if (dateSelector != null) {
            statusLoader.setTimeControl(dateSelector);
        }
        return statusLoader.execute(session);
    }

    private long getEndTime() {
        if (isUsingTimeControl()) {
            return timeControl.getEnd().getTimeInMillis();
        }

        //otherwise, use now
        return new Date().getTime();
    }

    private boolean isUsingTimeControl() {
        return timeControl != null ;
    }

    /**
     * Loads display names only, and only on the first call, using the shared session.
     */
    private String lookupDisplayName(Long hostId) {
        if (hostnameMap == null) {
            UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
            loader.setDisplayNameOnly(true);
            hostnameMap = loader.execute(session);
        }

        return hostnameMap.get(hostId);
    }

    /**
     * Sums durations keyed by the state's string form, so separate state objects with the same
     * string add into one entry.
     */
    private void updateStateCounter(ErdcSavedState state, Long count, Map<String, Long> stateTime) {
        Long currentCount = stateTime.get(state.getStringState());
        if (currentCount == null) {
            stateTime.put(state.getStringState(), count);
        } else {
            stateTime.put(state.getStringState(), currentCount + count);
        }
    }

    public void setTimeControl(DateSelector timeControl) {
        this.timeControl = timeControl;
    }
}
