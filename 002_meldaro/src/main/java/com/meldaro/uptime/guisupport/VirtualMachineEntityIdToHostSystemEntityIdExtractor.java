/*
 * Maps requested virtual-machine entity ids to the entity id of the host system each one runs on,
 * scanning every virtual center known to the VirtualCenterCollection singleton. For each center it
 * takes the licensed host systems and virtual machines and keeps the machines whose entity id was
 * requested. It then finds the host whose managed object reference equals the machine's configured
 * host reference. Machines with no host reference or no matching host are left out.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class VirtualMachineEntityIdToHostSystemEntityIdExtractor {

    protected Map<Long, Long> extract(Collection<Long> entityIds) {
        Map<Long, Long> result = new HashMap<>();

        // If one machine entity appears under several centers, the last center visited sets its
        // entry.
        for (VirtualCenter virtualCenter : getAllVirtualCenters()) {
            addVmToHostEntityIdAssociations(entityIds, virtualCenter, result);
        }

        return result;
    }

    private Collection<VirtualCenter> getAllVirtualCenters() {
        return VirtualCenterCollection.getInstance().getAllVirtualCenters();
    }

    private void addVmToHostEntityIdAssociations(Collection<Long> entityIds, VirtualCenter virtualCenter, Map<Long, Long> result) {
        Collection<HostSystem> allHostSystems = virtualCenter.getLicensedDescendantsOfType(HostSystem.class);
        Collection<VirtualMachine> allVirtualMachines = virtualCenter.getLicensedDescendantsOfType(VirtualMachine.class);

        for (VirtualMachine virtualMachine : allVirtualMachines) {
            Long vmEntityId = virtualMachine.getEntityId();

            if (entityIds.contains(vmEntityId)) {
                Long hostSystemEntityId = getHostSystemEntityId(virtualMachine, allHostSystems);

                if (vmEntityId != null && hostSystemEntityId != null) {
                    result.put(vmEntityId, hostSystemEntityId);
                }
            }
        }
    }

    private Long getHostSystemEntityId(VirtualMachine virtualMachine, Collection<HostSystem> allHostSystems) {
        ManagedObjectReference hostSystemMor = virtualMachine.getConfiguration().getHostSystemMor();

        if (hostSystemMor == null) {
            return null;
        }
        // Linear scan of the center's hosts; the first host with an equal reference supplies the
        // id.
        for (HostSystem hostSystem : allHostSystems) {
            if (hostSystemMor.equals(hostSystem.getMOR())) {
                return hostSystem.getEntityId();
            }
        }

        return null;
    }

}
