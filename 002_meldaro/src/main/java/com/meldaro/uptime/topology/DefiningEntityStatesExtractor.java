/*
 * Builds a map from entity id to the saved state each VMware entity should have, using the virtual
 * center inventories held in memory. extract gathers every virtual center and every object in each
 * center's inventory into one list, then makes three passes over it. Group objects get OK, and
 * virtual machines and host systems get a state derived from their configured power state. Each
 * pass writes by entity id into the same DesiredEntityStates, so if an entity matched more than
 * one pass, the later put would replace the earlier value.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefiningEntityStatesExtractor {

    public DesiredEntityStates extract() {

        DesiredEntityStates map = new DesiredEntityStates();

        List<VmwareObject> vmwareObjects = getAllVmwareObjects();

        // The order of these passes decides which value survives when one id is written twice,
        // because the map keeps only the last put.
        fillMapWithVmwareGroupDefaultStatus(map, vmwareObjects);
        fillMapWithVirtualMachinePowerStates(map, vmwareObjects);
        fillMapWithHostSystemPowerStates(map, vmwareObjects);

        return map;
    }

    private void fillMapWithVmwareGroupDefaultStatus(DesiredEntityStates map, List<VmwareObject> vmwareObjects) {
        for (VmwareObject vmwareObject : vmwareObjects) {
            if (vmwareObject.isGroup()) {
                map.put(vmwareObject.getEntityId(), ErdcSavedState.OK);
            }
        }
    }

    private List<VmwareObject> getAllVmwareObjects() {

        List<VmwareObject> result = new ArrayList<>();

        // The centers themselves go into the list ahead of their inventory objects, so each
        // center's own isGroup decides whether it receives OK.
        Collection<VirtualCenter> allVirtualCenters = VirtualCenterCollection.getInstance().getAllVirtualCenters();
        result.addAll(allVirtualCenters);

        for (VirtualCenter virtualCenter : allVirtualCenters) {
            result.addAll(virtualCenter.getInventory().getAllObjects());
        }

        return result;
    }

    private void fillMapWithVirtualMachinePowerStates(DesiredEntityStates map, List<VmwareObject> vmwareObjects) {
        for (VmwareObject vmwareObject : vmwareObjects) {
            if (!vmwareObject.is(ManagedObjectType.VirtualMachine)) {
                continue;
            }

            // The cast cannot fail because the type check above has already passed.
            VirtualMachine vm = (VirtualMachine) vmwareObject;

            VirtualMachineConfiguration config = vm.getConfiguration();

            // Machines without a configuration get no entry, so get returns null for them later.
            if (config == null) {
                continue;
            }

            map.put(vmwareObject.getEntityId(), config.getPowerState());
        }
    }

    private void fillMapWithHostSystemPowerStates(DesiredEntityStates map, List<VmwareObject> vmwareObjects) {
        for (VmwareObject vmwareObject : vmwareObjects) {
            if (!vmwareObject.is(ManagedObjectType.HostSystem)) {
                continue;
            }

            HostSystem hostSystem = (HostSystem) vmwareObject;

            HostSystemConfiguration config = hostSystem.getConfiguration();

            // As with virtual machines, a host without a configuration is left out of the map
            // entirely.
            if (config == null) {
                continue;
            }

            map.put(vmwareObject.getEntityId(), config.getPowerState());
        }
    }

}
