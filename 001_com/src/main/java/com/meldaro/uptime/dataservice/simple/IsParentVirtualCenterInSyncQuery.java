/*
 * Answers, in a single in_sync row, whether the virtual center at the top of an object's VMware
 * hierarchy is synchronized. The queried entity is loaded first to check that it is a VMware
 * object; if it is not, the answer is false at once. Otherwise a child-to-parent id map is loaded
 * and the chain is walked upward from the entity to its root. That root's virtual center settings
 * supply the flag, with false when no settings exist.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualCenterSettingsByEntityIdLoader;
import com.meldaro.uptime.vmware.globalscan.VmwareChildIdToParentIdMapLoader;

import java.util.Map;

public class IsParentVirtualCenterInSyncQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();

        Long candidateVmwareObjectId = getId();

        if (!vmWareObject(candidateVmwareObjectId)) {
            // On this path the value is the string false; the path below sets a boolean.
            rs.setValue("in_sync", "false");
            return rs;
        }

        boolean parentVirtualCenter = getParentVirtualCenter(candidateVmwareObjectId);
        rs.setValue("in_sync", parentVirtualCenter);
        return rs;
    }

    private boolean getParentVirtualCenter(Long vmwareObjectId) {
        VmwareChildIdToParentIdMapLoader mapLoader = new VmwareChildIdToParentIdMapLoader();
        // The map loader's result is untyped, so it is cast to a map from child id to parent id.
        @SuppressWarnings("unchecked")
        Map<Long, Long> childToParent = (Map<Long, Long>) mapLoader.execute();
        Long vcEntityId = getRootEntityId(childToParent, vmwareObjectId);

        // The root id is used as the virtual center entity id; no settings for it means not in
        // sync.
        VirtualCenterSettings settings = getSettings(vcEntityId);
        if (settings != null) {
            return settings.isSyncronized();
        }
        return false;
    }

    private VirtualCenterSettings getSettings(Long vcEntityId) {
        VirtualCenterSettingsByEntityIdLoader loader = new VirtualCenterSettingsByEntityIdLoader();
        loader.setVirtualCenterId(vcEntityId);
        VirtualCenterSettings settings = loader.load();
        return settings;
    }

    /**
     * Follows parent links recursively until an id has no parent entry. For a map {5→3, 3→1},
     * starting at 5 goes to 3, then 1, and returns 1. An entity with no parent is its own root.
     */
    private Long getRootEntityId(Map<Long, Long> childToParent, Long vmwareObjectId) {
        Long parent = childToParent.get(vmwareObjectId);
        if (parent == null) {
            return vmwareObjectId;
        }

        return getRootEntityId(childToParent, parent);
    }

    private boolean vmWareObject(Long candidateVmwareObjectId) {
        UptimeHost host = loadEntity(candidateVmwareObjectId);
        return host.isVmwareObject();
    }

    private UptimeHost loadEntity(Long candidateVmwareObjectId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(candidateVmwareObjectId);
        UptimeHost load = loader.load();
        return load;
    }

    @Override
    public String getName() {
        return "IS_PARENT_VIRTUAL_CENTER_IN_SYNC";
    }

}
