/*
 * Holds one saved state per entity id in a HashMap. The power-state overloads convert through
 * getCorrespondingErdcSavedState and delegate to the ErdcSavedState overload, so a second put for
 * the same id replaces the first.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePowerState;

import java.util.HashMap;
import java.util.Map;

public class DesiredEntityStates {

    private final Map<Long, ErdcSavedState> entityStateDefinedByPowerState;

    public DesiredEntityStates() {
        entityStateDefinedByPowerState = new HashMap<>();
    }

    public void put(Long entityId, VmwarePowerState powerState) {
        // powerState is dereferenced, so a null argument throws NullPointerException.
        put(entityId, powerState.getCorrespondingErdcSavedState());
    }

    public void put(Long entityId, HostSystemPowerState powerState) {
        put(entityId, powerState.getCorrespondingErdcSavedState());
    }

    public void put(Long entityId, ErdcSavedState erdcSavedState) {
        entityStateDefinedByPowerState.put(entityId, erdcSavedState);
    }

    public ErdcSavedState get(Long entityId) {
        // Ids that were never put give null.
        return entityStateDefinedByPowerState.get(entityId);
    }
}
