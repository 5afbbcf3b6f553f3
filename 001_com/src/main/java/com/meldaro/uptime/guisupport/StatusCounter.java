/*
 * Tallies current erdc states by ErdcTransientState and counts acknowledgements and distinct
 * entity ids. Each erdc id adds to the state counts at most once. addCurrentStatus is the only
 * public method that changes the totals.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.erdc.ErdcTransientState;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatusCounter {
    private Map<ErdcTransientState, Integer> counts = new EnumMap<ErdcTransientState, Integer>(ErdcTransientState.class);
    private Set<Long> entityIds = new HashSet<Long>();
    private Set<Long> erdcIds = new HashSet<Long>();
    private int ackCount;

    /**
     * Seeds every enum constant with 0, so a valid state reads 0 rather than null before any
     * update.
     */
    public StatusCounter() {
        int i = 0;
        ErdcTransientState[] values = ErdcTransientState.values();
        for (ErdcTransientState erdcTransientState : values) {
            counts.put(erdcTransientState, i);
        }
        this.ackCount = i;
    }

    protected Integer getStatusCount(String status) {
        ErdcTransientState state = getState(status);
        return getStatusCount(state);
    }

    public Integer getStatusCount(ErdcTransientState state) {
        return counts.get(state);
    }

    public int getAckCount() {
        return ackCount;
    }

    /**
     * The erdc id is recorded only after a valid state is counted. An erdc reported with an
     * unknown state therefore stays fresh and can still be counted by a later call.
     */
    private void incrementStatus(String status, Long erdcId) {
        ErdcTransientState state = getState(status);
        Integer count = getStatusCount(state);
        if (count != null) {
            Integer integer = count;
            count++;
            counts.put(state, count);
            erdcIds.add(erdcId);
        }
    }

    private void incrementAck() {
        ackCount++;
    }

    /**
     * Maps any name that is not an enum constant, including null, to null. EnumMap.get(null) then
     * returns null, which callers see as an unknown state.
     */
    private ErdcTransientState getState(String status) {
        try {
            return ErdcTransientState.valueOf(status);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The entity id and acknowledgement are taken only for a fresh erdc. The entity is added even
     * when the state name is unknown.
     */
    public void addCurrentStatus(ErdcCurrentStateInfo erdcCurrentStatusInfo) {
        Long erdcId = erdcCurrentStatusInfo.erdcId;
        if (isFreshErdc(erdcId)) {
            entityIds.add(erdcCurrentStatusInfo.entityId);
            incrementStatus(erdcCurrentStatusInfo.state, erdcId);
            if (erdcCurrentStatusInfo.acknowledged) {
                incrementAck();
            }
        }
    }

    private boolean isFreshErdc(Long erdcId) {
        return !erdcIds.contains(erdcId);
    }

    public int getEntityCount() {
        return entityIds.size();
    }
}
