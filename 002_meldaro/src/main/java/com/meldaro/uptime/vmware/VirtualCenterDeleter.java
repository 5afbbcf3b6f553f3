/*
 * Deletes a registered virtual center and its dependent database rows through the caller's
 * session. The in-memory registry is updated only after commit. delete pauses every center's
 * inventory listener and registers a session listener that removes the center after commit and
 * resumes listeners after close. It then deletes settings rows, child objects and vSphere service
 * groups, and deletes the center's own row last.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphereTable;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.database.session.SessionListener;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VirtualCenterDeleter {
  /**
   * Every delete step uses this session, and nothing here commits it, so the caller's commit is
   * what fires afterCommit.
   */
  private final Session session;
  private final BulkDeleter deleter;

  public VirtualCenterDeleter(Session session) {
    this.session = session;
    deleter = new BulkDeleter(session);
  }

  /**
   * The id is a vmware object id; if it is not in the registry the method returns without deleting
   * anything, even when rows exist in the database.
   */
  public void delete(Long virtualCenterId) {
    VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
    final VirtualCenter virtualCenter = virtualCenterCollection.getVirtualCenterByVmwareId(virtualCenterId);
    if (virtualCenter == null) {
      return;
    }
    // Listeners are stopped before any row is deleted and are resumed only from afterClose.
    pauseInventoryUpdateListeners(virtualCenterCollection);
    session.addSessionListener(new SessionListener() {
      @Override
      public void afterCommit() {
        // Registry removal waits for the commit, so the center stays registered until the deletes
        // are committed.
        virtualCenterCollection.remove(virtualCenter);
      }

      @Override
      public void afterClose() {
        restartInventoryUpdateListeners(virtualCenterCollection);
      }
    });
    // The center's own row is deleted last, after the rows that reference it by virtual_center_id
    // or vmware_object_id.
    deleteVirtualCenterSettings(virtualCenter);
    deleteChildren(virtualCenter);
    deleteVsphereServiceGroups(virtualCenter);
    deleteVirtualCenter(virtualCenter);
  }

  private void pauseInventoryUpdateListeners(VirtualCenterCollection virtualCenterCollection) {
    for (VirtualCenter virtualCenter : virtualCenterCollection.getAllVirtualCenters()) {
      virtualCenter.stopListener();
    }
  }

  private void restartInventoryUpdateListeners(VirtualCenterCollection virtualCenterCollection) {
    for (VirtualCenter virtualCenter : virtualCenterCollection.getAllVirtualCenters()) {
      virtualCenter.continueListeningForInventoryChanges();
    }
  }

  private void deleteVsphereServiceGroups(VirtualCenter virtualCenter) {
    // The link records are read before they are deleted, because the service group ids they hold
    // are needed to delete the groups afterwards.
    List<ServiceGroupVsphere> serviceGroupVspheres = getServiceGroupVsphereRecords(virtualCenter);
    deleteServiceGroupVsphereRecords(virtualCenter);
    deleteServiceGroups(serviceGroupVspheres);
  }

  private void deleteServiceGroups(List<ServiceGroupVsphere> serviceGroupVspheres) {
    ServiceGroupDeletingSaver serviceGroupDeleter = new ServiceGroupDeletingSaver();
    serviceGroupDeleter.setSession(session);
    ServiceGroupLoader serviceGroupLoader = new ServiceGroupLoader();
    // The loader and deleter are reused, and each pass resets the id and the service group before
    // loading and deleting.
    for (ServiceGroupVsphere serviceGroupVsphere : serviceGroupVspheres) {
      serviceGroupLoader.setId(serviceGroupVsphere.getServiceGroupId());
      ServiceGroup serviceGroup = serviceGroupLoader.load(session);
      serviceGroupDeleter.setServiceGroup(serviceGroup);
      serviceGroupDeleter.delete();
    }
  }

  private void deleteServiceGroupVsphereRecords(VirtualCenter virtualCenter) {
    deleter.delete(virtualCenter.getVmwareObjectId(), new TableColumn("servicegroup_vsphere", "virtual_center_id"));
  }

  private List<ServiceGroupVsphere> getServiceGroupVsphereRecords(VirtualCenter virtualCenter) {
    CascadingLoader<ServiceGroupVsphere> serviceGroupVsphereLoader =
        new CascadingLoader<ServiceGroupVsphere>(new ServiceGroupVsphereTable());
    serviceGroupVsphereLoader.setDependentColumn("virtual_center_id");
    serviceGroupVsphereLoader.setDependentId(virtualCenter.getVmwareObjectId());
    List<ServiceGroupVsphere> serviceGroupVspheres = serviceGroupVsphereLoader.execute(session);
    return serviceGroupVspheres;
  }

  private void deleteVirtualCenter(VirtualCenter virtualCenter) {
    deleteVmwareObjects(Collections.singleton(virtualCenter));
  }

  private void deleteVirtualCenterSettings(VirtualCenter vc) {
    // Three settings tables are keyed by the center's vmware object id, under different column
    // names.
    deleter.delete(vc.getVmwareObjectId(), new TableColumn("virtual_center_settings", "vmware_object_id"));
    deleter.delete(vc.getVmwareObjectId(), new TableColumn("vcenter_agent_wmi_settings", "virtual_center_id"));
    deleter.delete(vc.getVmwareObjectId(), new TableColumn("vcenter_action_alert_settings", "virtual_center_id"));
  }

  private void deleteChildren(VirtualCenter virtualCenter) {
    List<VmwareObject> children = getAllVmwareChildren(virtualCenter);
    deleteVmwareObjects(children);
  }

  private void deleteVmwareObjects(Collection<? extends VmwareObject> vmwareObjects) {
    // This local deleter shadows the BulkDeleter field and deletes VmwareObject rows.
    VmwareObjectBulkDeleter deleter = new VmwareObjectBulkDeleter(session);
    deleter.delete(vmwareObjects);
  }

  private List<VmwareObject> getAllVmwareChildren(VirtualCenter virtualCenter) {
    // Children come from the database by virtual_center_id, not from the in-memory inventory.
    CascadingLoader<VmwareObject> loader = new CascadingLoader<VmwareObject>(new VmwareObjectTable());
    loader.setDependentColumn("virtual_center_id");
    loader.setDependentId(virtualCenter.getVmwareObjectId());
    return loader.execute(session);
  }

}
