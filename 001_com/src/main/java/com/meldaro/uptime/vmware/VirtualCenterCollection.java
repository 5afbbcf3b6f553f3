/*
 * Keeps the loaded Virtual Centers in a process-wide singleton, indexed both by UUID and by host
 * entity id; add and remove update both maps together. getInstance lazily creates the single
 * instance while holding the class lock.
 */
package com.meldaro.uptime.vmware;

import java.util.HashMap;
import java.util.Map;

public class VirtualCenterCollection {
    private static VirtualCenterCollection instance;
    private Map<Long, VirtualCenter> entityIdToVirtualCenters;
    private Map<String, VirtualCenter> uuidToVirtualCenters;

    private VirtualCenterCollection() {
        entityIdToVirtualCenters = new HashMap<Long, VirtualCenter>();
        uuidToVirtualCenters = new HashMap<String, VirtualCenter>();
    }

    public synchronized static VirtualCenterCollection getInstance() {
        if (instance == null) {
            instance = new VirtualCenterCollection();
        }
        return instance;
    }

    /**
     * A Virtual Center whose UUID or host id is already present replaces the earlier entry in that
     * map.
     */
    public void add(VirtualCenter vc) {
        uuidToVirtualCenters.put(vc.getUuid(), vc);
        entityIdToVirtualCenters.put(vc.getHostId(), vc);
    }

    public VirtualCenter getVirtualCenterByUuid(String uuid) {
        return uuidToVirtualCenters.get(uuid);
    }

    public VirtualCenter getVirtualCenterByEntityId(Long entityId) {
        return entityIdToVirtualCenters.get(entityId);
    }

    /**
     * Walks the UUID map, so each distinct UUID gets one rescan.
     */
    public void restartListeners() {
        for (VirtualCenter vc : uuidToVirtualCenters.values()) {
            vc.rescanInventory();
        }
    }

    public void remove(VirtualCenter virtualCenter) {
        entityIdToVirtualCenters.remove(virtualCenter.getHostId());
        uuidToVirtualCenters.remove(virtualCenter.getUuid());
    }
}
