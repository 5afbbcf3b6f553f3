/*
 * Removes a virtual center and everything stored for it, using the one session throughout. After
 * setVirtualCenterId and setSession, delete stops the listener and drops the center from the
 * shared in-memory collection. It then deletes the settings rows, the hosts of the center's object
 * tree and the managed-object-reference rows. The center's own host entry is deleted last.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class VirtualCenterDeleter {
    private VirtualCenter virtualCenter;
    private Session session;

    public void delete() {
        virtualCenter.stopListener();
        VirtualCenterCollection.getInstance().remove(virtualCenter);
        deleteVirtualCenterSettings();
        deleteChildren(virtualCenter.getChildren());
        deleteVmwareMors();
        deleteVirtualCenter();
    }

    private void deleteVirtualCenter() {
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setHostId(virtualCenter.getHostId());
        deleter.setSession(session);
        deleter.delete();
    }

    private void deleteVirtualCenterSettings() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("virtual_center_settings");
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn("entity_id");
        deleter.setDependentId(virtualCenter.getHostId());
        deleter.execute();
    }

    private void deleteChildren(Collection<VmwareObject> children) {
        // The walk is depth-first: a child's descendants are deleted before the child itself. The
        // recursion still descends through children that have no host id, even though those
        // children are skipped.
        for (VmwareObject child : children) {
            deleteChildren(child.getChildren());
            deleteChild(child);
        }
    }

    private void deleteChild(VmwareObject child) {

        if (child.getHostId() == null) {
            // some objects have no host id, so there is no host to delete
            return;
        }

        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setHostId(child.getHostId());
        deleter.setSession(session);
        deleter.delete();
    }

    private void deleteVmwareMors() {
        // One deleter is reused for every reference loaded for this center, with its id reset
        // before each execute.
        InstanceDeleter<VmwareMor> deleter = new InstanceDeleter<VmwareMor>(new VmwareMorMetaData());
        deleter.setConnectorFromSession(session);
        for (VmwareMor vmwareMor : getVmwareMors()) {
            deleter.setId(vmwareMor.getId());
            deleter.execute();
        }
    }

    private Collection<VmwareMor> getVmwareMors() {
        VmwareMorByVirtualCenterIdListLoader loader = new VmwareMorByVirtualCenterIdListLoader();
        loader.setVirtualCenterId(virtualCenter.getHostId());
        return loader.load(session);
    }

    public void setVirtualCenterId(Long virtualCenterId) {
        // The center is looked up in the shared collection by entity id, so it must already be
        // registered there before delete runs.
        VirtualCenterCollection vcColl = VirtualCenterCollection.getInstance();
        virtualCenter = vcColl.getVirtualCenterByEntityId(virtualCenterId);
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
