/*
 * Moves a host into an entity group through the API. It sets the group on the host, saves the host
 * in the caller's session, and then updates the matching in-memory VMware object so it carries the
 * new group id.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

public class MoveEntityIntoInfrastructureGroup extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        EntityGroup group = loader.loadEntityGroup();
        UptimeHost host = loader.loadHost();
        if (group == null || host == null) {
            return report.failure();
        }
        // Nothing is changed if either the group or the host is missing.
        host.setEntityGroup(group);
        saveEntity(host, session);

        // This runs after the database save, so the in-memory copy follows the stored change.
        updateVmwareObjectInMemory(host, group);

        return report.success();
    }

    private void saveEntity(UptimeHost host, Session session) {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
    }

    /**
     * Hosts that are not VMware objects are skipped. For a VMware host with no in-memory object,
     * nothing is updated in memory.
     */
    private void updateVmwareObjectInMemory(UptimeHost host, EntityGroup group) {
        if (!host.isVmwareObject()) {
            return;
        }

        VmwareObject vmwareObjectInMemory = VirtualCenterCollection.getInstance()
                .getVmwareObjectByEntityId(host.getHostId());

        if (vmwareObjectInMemory != null) {
            UptimeHost uptimeHostInMemory = vmwareObjectInMemory.getUptimeHost();
            // Only the group id is set on the in-memory host. Its other fields are left as they
            // were.
            uptimeHostInMemory.setEntityGroupId(group.getId());
        }
    }
}
