/*
 * Handles the removal of a vSphere object during sync. If the object is a leaf and the vCenter
 * settings say deletes do not propagate, its linked host is only set unmonitored. Otherwise its
 * membership rows and linked host entity are deleted. In both cases the object is then saved with
 * status Deleted, which through VmwareObjectSaver also sends a refresh command after commit. A
 * null object is ignored.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class VmwareObjectVsyncDeleter {
    private final VirtualCenterSettings virtualCenterSettings;

    public VmwareObjectVsyncDeleter(VirtualCenterSettings virtualCenterSettings) {
        this.virtualCenterSettings = virtualCenterSettings;
    }

    public void delete(VmwareObject vmwareObject, Session session) {
        if (vmwareObject == null) return;
        if (shouldSetEntityUnmonitored(vmwareObject)) {
            setEntityUnmonitored(vmwareObject, session);
        } else {
            deleteVmwareMemberships(vmwareObject, session);
            deleteAssociatedEntity(vmwareObject, session);
        }

        markVmwareObjectDeleted(vmwareObject, session);
    }

    private boolean shouldSetEntityUnmonitored(VmwareObject vmwareObject) {
        // Example: a leaf with isSyncDeletesPropagate false keeps its host, which is set
        // unmonitored. A non-leaf object, or any object when propagation is on, takes the delete
        // path.
        return vmwareObject.isLeaf() && !this.virtualCenterSettings.isSyncDeletesPropagate();
    }

    private void setEntityUnmonitored(VmwareObject vmwareObject, Session session) {
        UptimeHost entity = vmwareObject.getUptimeHost();
        // A host with no id is left untouched and nothing is saved.
        if (entity.getHostId() == null) {
            return;
        }
        entity.setMonitored(false);
        InstanceSaverCollection.save(entity, session);
    }

    private void deleteVmwareMemberships(VmwareObject vmwareObject, Session session) {
        VmwareObjectMembershipBulkDeleter membershipDeleter = new VmwareObjectMembershipBulkDeleter();
        membershipDeleter.delete(vmwareObject.getVmwareObjectId(), session);
    }

    private void deleteAssociatedEntity(VmwareObject vmwareObject, Session session) {
        Long entityId = vmwareObject.getEntityId();
        if (entityId == null) {
            return;
        }

        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(entityId);
        deleter.delete();

        // The link is cleared so that the Deleted save that follows does not keep pointing at the
        // removed host.
        vmwareObject.setEntityId(null);
    }

    private void markVmwareObjectDeleted(VmwareObject vmwareObject, Session session) {
        vmwareObject.setStatus(VmwareObjectStatus.Deleted);

        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(vmwareObject, session);
    }

}
