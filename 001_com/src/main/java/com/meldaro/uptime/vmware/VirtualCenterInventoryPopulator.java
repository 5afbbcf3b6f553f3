/*
 * Rebuilds a virtual center's object tree from the database. It opens a session, loads every child
 * entity id of the center, and loads each object, registering it in the inventory with a Valid
 * license status. It then links objects to their parents through a child-to-parent id map, and
 * finally flags which virtual machines are in the set of entities with performance ERDCs. The
 * helpers read the session field, so they only work during populateInventoryFromDB, which closes
 * the session at the end.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.vmware.globalscan.VmwareChildIdToParentIdMapLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class VirtualCenterInventoryPopulator {

    private Session session;

    public void populateInventoryFromDB(VirtualCenter vc) {
        session = SessionManager.getSession();
        // Objects are keyed by entity id so that parents can be found among the loaded objects
        // when linking.
        Map<Long, VmwareObject> vmwareObjects = new HashMap<Long, VmwareObject>();
        VirtualCenterInventory inventory = vc.getInventory();
        for (Long entityId : getChildIds(vc)) {
            VmwareObject vmwareObject = loadVmwareObject(entityId);
            vmwareObjects.put(entityId, vmwareObject);
            inventory.addToInventory(vmwareObject);
            vmwareObject.setLicenseStatus(VmwareObject.LicenseStatus.Valid);
        }
        addChildrenToParents(vc, vmwareObjects);
        updateAttemptedVms(inventory);
        session.close();
    }

    private void updateAttemptedVms(VirtualCenterInventory inventory) {
        EntitiesWithPerformanceErdcsLoader loader = new EntitiesWithPerformanceErdcsLoader();
        loader.setConnectorFromSession(session);
        Set<Long> vmIds = (Set<Long>) loader.execute();
        // Only machines with a host id are flagged, because getLicensedObjects skips the others.
        Collection<VirtualMachine> virtualMachines = inventory.getLicensedObjects(VirtualMachine.class);
        for (VirtualMachine virtualMachine : virtualMachines) {
            Long vmId = virtualMachine.getHostId();
            boolean hasPerformanceErdc = vmIds.contains(vmId);
            virtualMachine.setAttemptedPerformanceErdcAttachment(hasPerformanceErdc);
        }
    }

    private void addChildrenToParents(VirtualCenter vc, Map<Long, VmwareObject> vmwareObjects) {
        VmwareChildIdToParentIdMapLoader loader = new VmwareChildIdToParentIdMapLoader();
        loader.setConnectorFromSession(session);
        Map<Long, Long> childToParentId = (Map<Long, Long>) loader.execute();
        // A child whose parent id equals the center's host id goes directly under the center. A
        // child whose parent is another loaded object goes under that object. A child whose parent
        // is neither, or that has no map entry so parentId is null, is attached nowhere.
        // Objects.equals lets a null parentId be compared without throwing.
        for (VmwareObject child : vmwareObjects.values()) {
            Long parentId = childToParentId.get(child.getHostId());
            if (Objects.equals(parentId, vc.getHostId())) {
                vc.addChild(child);
            } else {
                VmwareObject parent = vmwareObjects.get(parentId);
                if (parent != null) {
                    parent.addChild(child);
                }
            }
        }
    }

    private Collection<Long> getChildIds(VirtualCenter vc) {
        VirtualCenterChildIdListLoader loader = new VirtualCenterChildIdListLoader();
        loader.setVirtualCenterId(vc.getHostId());
        return loader.load(session);
    }

    private VmwareObject loadVmwareObject(Long entityId) {
        VmwareObjectLoader loader = new VmwareObjectLoader();
        loader.setId(entityId);
        return loader.load(session);
    }
}
