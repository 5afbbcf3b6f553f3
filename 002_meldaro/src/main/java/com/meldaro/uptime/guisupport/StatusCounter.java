/*
 * Tallies current ERDC states for a display summary: a count per ErdcTransientState, a count of
 * acknowledged entries and the number of distinct entities seen. Entries are de-duplicated by ERDC
 * id. An ERDC id is recorded only when its state name parses, so a repeated ERDC with an unknown
 * state is counted again for entities and acknowledgements.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.erdc.ErdcTransientState;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatusCounter {

    private final Map<ErdcTransientState, Integer> counts = new EnumMap<>(ErdcTransientState.class);
    private final Set<Long> entityIds = new HashSet<>();
    private final Set<Long> erdcIds = new HashSet<>();
    private int ackCount;

    public StatusCounter() {
        // Every state starts at zero, so getStatusCount returns null only for a null state, which
        // is what an unparsable name maps to.
        for (ErdcTransientState erdcTransientState : ErdcTransientState.values()) {
            counts.put(erdcTransientState, 0);
        }
        ackCount = 0;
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

    private void incrementStatus(String status, Long erdcId) {
        ErdcTransientState state = getState(status);
        Integer count = getStatusCount(state);
        if (count != null) {
            count++;
            counts.put(state, count);
            erdcIds.add(erdcId);
        }
    }

    private void incrementAck() {
        ackCount++;
    }

    private ErdcTransientState getState(String status) {
        ErdcTransientState state = null;
        try {
            // valueOf throws for unknown names and for null; both become a null state.
            state = ErdcTransientState.valueOf(status);
        } catch (Exception ignored) {
        }
        return state;
    }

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
