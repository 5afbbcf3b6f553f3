/*
 * Propagates an entity's state onto the current statuses of that entity's ERDC instances, leaving
 * out power-state monitors. The entity state is mapped once to a target for the host check, which
 * is the instance whose id equals hostCheckId, and once to a target shared by every sibling
 * instance. Each status then takes its target state with a matching output message and is saved.
 * The entity status and host check id must be set before save runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdConfigurationOnlyListLoader;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ErdcStateByEntityStateSaver extends Saver {
    private EntityStatus entityStatus;
    private Long hostCheckId;

    private final static Logger logger = Logger.getLogger(ErdcStateByEntityStateSaver.class);

    /**
     * Every loaded status is saved, even when the lookup gave no target state, because
     * transitionStatusTo still refreshes its last-check time. For example, with an entity in CRIT
     * and hostCheckId 7, instance 7 moves to CRIT and every other instance moves to
     * UNKNOWN_HOST_DOWN.
     */
    @Override
    public void save(Session session) {
        List<ErdcCurrentStatus> erdcStatuses = loadCurrentErdcStatuses(session);
        ErdcSavedState siblingState = getSiblingStateFrom(entityStatus);
        ErdcSavedState hostCheckState = getHostCheckStateFrom(entityStatus);

        for (ErdcCurrentStatus status : erdcStatuses) {
            if (isHostCheck(status, hostCheckId)) {
                transitionStatusTo(hostCheckState, status);
            } else {
                transitionStatusTo(siblingState, status);
            }
            saveStatus(status, session);
        }
    }

    /**
     * Last-check is stamped before the null test, so untransitioned statuses still record the
     * time. Retrying is stopped for every non-retry target before the state changes.
     */
    private void transitionStatusTo(ErdcSavedState state, ErdcCurrentStatus status) {
        status.setLastCheck(Calendar.getInstance());
        if (!shouldTransition(state)) {
            return;
        }
        if (!state.isRetry()) {
            status.stopRetrying();
        }
        String message = getEntityStateMessage(state);
        status.setCurrentOutput(message);
        status.transitionToState(state);
        logger.debug("Marking erdc : " + status.getInstanceId() +
                " to " + state.toString() + " as result of Entity State Change.");
    }

    /**
     * Builds the text stored as the status's current output. States not listed here, such as CRIT,
     * OK or UNKNOWN_RECOVERY, get an empty string.
     */
    private String getEntityStateMessage(ErdcSavedState state) {
        if (state.equals(ErdcSavedState.UNKNOWN_HOST_DOWN)) {
            return "The availability check has failed.";
        } else if (state.equals(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE)) {
            return "A topological parent of this element is down.";
        } else if (state.equals(ErdcSavedState.MAINTENANCE) || state.equals(ErdcSavedState.MAINTENANCE_HOST_DOWN)) {
            return "Element is in maintenance.";
        } else if (state.equals(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE)) {
            return "A topological parent of this element is in maintenance.";
        }
        return "";
    }

    /**
     * A null target means the entity state has no key in the lookup; UNKNOWN_HOST_DOWN, for
     * example, is not a key.
     */
    private boolean shouldTransition(ErdcSavedState state) {
        return state != null;
    }

    private void saveStatus(ErdcCurrentStatus status, Session session) {
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(status);
    }

    /**
     * Lists the entity's instances through a configuration-only loader, drops power-state
     * monitors, and loads each remaining instance's current status. The filtered view is copied
     * into an ImmutableList, so the filter is applied once before any status is loaded.
     */
    private List<ErdcCurrentStatus> loadCurrentErdcStatuses(Session session) {
        List<ErdcCurrentStatus> erdcStatuses = new ArrayList<ErdcCurrentStatus>();
        ErdcInstanceByEntityIdConfigurationOnlyListLoader loader = new ErdcInstanceByEntityIdConfigurationOnlyListLoader();
        loader.setEntityId(entityStatus.getEntityId());

        List<ErdcInstance> erdcInstances = ImmutableList.copyOf(Iterables.filter(loader.execute(session), Predicates.not(IsPowerStateMonitorInstance)));
        for (ErdcInstance erdcInstance : erdcInstances) {
            final ErdcCurrentStatus erdcCurrentStatus = getCurrentStatus(session, erdcInstance.getId());
            // The instance id is set on the loaded status because isHostCheck and the debug log
            // read it.
            erdcCurrentStatus.setInstanceId(erdcInstance.getId());
            erdcStatuses.add(erdcCurrentStatus);
        }
        return erdcStatuses;
    }

    /**
     * Matches instances whose configured ErdcBase is a power-state monitor, which keeps them out
     * of entity-driven transitions.
     */
    private static final Predicate<ErdcInstance> IsPowerStateMonitorInstance = new Predicate<ErdcInstance>() {
        @Override
        public boolean apply(ErdcInstance input) {
            final ErdcBase erdcBase = input.getConfiguration().getErdcBase();
            return ErdcBase.IsPowerStateMonitor.apply(erdcBase);
        }
    };

    private ErdcCurrentStatus getCurrentStatus(Session session, Long erdcInstanceId) {
        ErdcCurrentStatusByInstanceIdLoader loader = new ErdcCurrentStatusByInstanceIdLoader();
        loader.setErdcInstanceId(erdcInstanceId);
        ErdcCurrentStatus erdcCurrentStatus = loader.load(session);
        return erdcCurrentStatus;
    }

    /**
     * The check uses equals on the status's id, so a null hostCheckId matches nothing and every
     * instance is treated as a sibling.
     */
    private boolean isHostCheck(ErdcCurrentStatus status, Long hostCheckId) {
        Long erdcId = status.getInstanceId();
        return erdcId.equals(hostCheckId);
    }

    private ErdcSavedState getHostCheckStateFrom(EntityStatus entityStatus) {
        Map<ErdcSavedState, ErdcSavedState> lookup = getHostCheckLookup();
        ErdcSavedState state = entityStatus.getState();
        return lookup.get(state);
    }

    /**
     * Starts from a freshly built sibling map and overrides four keys, so the host check keeps its
     * own CRIT, CRIT_RETRY, OK and OK_RECOVERY states. Maintenance and dependency states map as
     * they do for siblings; MAINTENANCE, for example, becomes MAINTENANCE_HOST_DOWN for both.
     */
    private Map<ErdcSavedState, ErdcSavedState> getHostCheckLookup() {
        Map<ErdcSavedState, ErdcSavedState> lookup = getNormalErdcStateLookup();
        lookup.put(ErdcSavedState.CRIT, ErdcSavedState.CRIT);
        lookup.put(ErdcSavedState.CRIT_RETRY, ErdcSavedState.CRIT_RETRY);
        lookup.put(ErdcSavedState.OK_RECOVERY, ErdcSavedState.OK_RECOVERY);
        lookup.put(ErdcSavedState.OK, ErdcSavedState.OK);
        return lookup;
    }

    private ErdcSavedState getSiblingStateFrom(EntityStatus entityStatus) {
        Map<ErdcSavedState, ErdcSavedState> lookup = getNormalErdcStateLookup();

        ErdcSavedState entityState = entityStatus.getState();
        return lookup.get(entityState);
    }

    /**
     * A new map is built on every call, so the host-check overrides never leak into the sibling
     * lookup. Critical entity states mark siblings UNKNOWN_HOST_DOWN, MAINTENANCE marks them
     * MAINTENANCE_HOST_DOWN, and OK or OK_RECOVERY yields UNKNOWN_RECOVERY. The dependency and
     * recovery states map to themselves.
     */
    private Map<ErdcSavedState, ErdcSavedState> getNormalErdcStateLookup() {
        Map<ErdcSavedState, ErdcSavedState> nodeToSiblingStateLookup = new HashMap<ErdcSavedState, ErdcSavedState>();
        nodeToSiblingStateLookup.put(ErdcSavedState.CRIT, ErdcSavedState.UNKNOWN_HOST_DOWN);
        nodeToSiblingStateLookup.put(ErdcSavedState.CRIT_RETRY, ErdcSavedState.UNKNOWN_HOST_DOWN);
        nodeToSiblingStateLookup.put(ErdcSavedState.MAINTENANCE, ErdcSavedState.MAINTENANCE_HOST_DOWN);
        nodeToSiblingStateLookup.put(ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);
        nodeToSiblingStateLookup.put(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        nodeToSiblingStateLookup.put(ErdcSavedState.OK, ErdcSavedState.UNKNOWN_RECOVERY);
        nodeToSiblingStateLookup.put(ErdcSavedState.OK_RECOVERY, ErdcSavedState.UNKNOWN_RECOVERY);
        nodeToSiblingStateLookup.put(ErdcSavedState.UNKNOWN_PARENT_RECOVERED, ErdcSavedState.UNKNOWN_PARENT_RECOVERED);
        nodeToSiblingStateLookup.put(ErdcSavedState.UNKNOWN_RECOVERY, ErdcSavedState.UNKNOWN_RECOVERY);
        return nodeToSiblingStateLookup;
    }

    public void setEntityStatus(EntityStatus entityStatus) {
        this.entityStatus = entityStatus;
    }


    public void setHostCheckId(Long hostCheckId) {
        this.hostCheckId = hostCheckId;
    }

}
