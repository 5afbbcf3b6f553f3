/*
 * Builds the one-row profile of a VMware-backed host or virtual machine identified by the query
 * id. The row holds Uptime host fields, the group path, and the VMware parent and vCenter with
 * visibility flags for the current user. It also holds custom fields, the platform performance
 * gatherer polling interval and the naming sync flags. getResultSet first fills the vmwareObject,
 * visibleEntityIds and virtualCenter fields, which the visibility checks read. Subclasses add
 * their own columns in setVmwareTypeSpecificData, called last on the same row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.json.EntityGroupNameFullPathLoader;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectNamingPolicy;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public abstract class HostAndVirtualMachineProfileQueryBase extends SimpleDataServiceQuery {

    /**
     * Types whose visibility is checked on their own entity id; every other type is judged by its
     * vCenter's id.
     */
    private static final Set<ManagedObjectType> VisibleMorTypes = EnumSet.of(ManagedObjectType.VirtualCenter, ManagedObjectType.HostSystem, ManagedObjectType.VirtualMachine);
    protected VmwareObject vmwareObject;
    /**
     * Set on each getResultSet call; isEntityVisible reads it for types outside VisibleMorTypes.
     */
    private VirtualCenter virtualCenter;
    /**
     * Entity ids the requesting user may see, loaded once per getResultSet.
     */
    private Set<Long> visibleEntityIds;

    @Override
    public DataServiceResultSet getResultSet() {
        // These three assignments must run before any isEntityVisible call below, which reads the
        // fields.
        vmwareObject = hostVmwareObject();
        visibleEntityIds = getVisibleEntityIds();
        virtualCenter = getVirtualCenterOf(vmwareObject);

        UptimeHost host = vmwareObject.getUptimeHost();

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();

        result.setValue("display_name", host.getDisplayName());
        result.setValue("hostname", host.getHostname());
        result.setValue("description", host.getDescription());

        // Full path name of the host's entity group, loaded by its id.
        result.setValue("parent_group_name", getDiscoveredGroupFor(host.getEntityGroupId()));
        result.setValue("parent_group_id", host.getEntityGroupId());

        // Parent as shown in the VMware client: a hidden parent is skipped in favour of its own
        // parent.
        VmwareObject parentObject = getParentVmwareOBject(vmwareObject);
        
        // With no parent, the name and id are null and the visibility flag is false.
        result.setValue("vmware_parent_name", parentObject == null ? null : parentObject.getDisplayName());
        result.setValue("vmware_parent_id", parentObject == null ? null : parentObject.getEntityId());
        result.setValue("vmware_parent_is_visible", parentObject != null && isEntityVisible(parentObject));

        result.setValue("virtual_center_name", virtualCenter.getDisplayName());
        result.setValue("virtual_center_id", virtualCenter.getEntityId());
        result.setValue("virtual_center_is_visible", isEntityVisible(virtualCenter));

        result.setValue("custom_field_1", host.getCustom1());
        result.setValue("custom_field_2", host.getCustom2());
        result.setValue("custom_field_3", host.getCustom3());
        result.setValue("custom_field_4", host.getCustom4());
        result.setValue("monitored", host.isMonitored());

        // Looked up by instance name under this entity. A null result gives is_ppg_exist false and
        // a null polling interval.
        ErdcInstance basicPpgInstance = getErdcInstance("Platform Performance Gatherer");
        result.setValue("is_ppg_exist", isPpgExist(basicPpgInstance));
        result.setValue("performance_data_polling_interval", getPollingIntervalFor(basicPpgInstance));

        result.setValue("is_deleted", vmwareObject.is(VmwareObjectStatus.Deleted));
        // True only when the naming policy is Vsync; any other policy gives false.
        result.setValue("sync_display_name", isDisplayNameSynced());

        result.setValue("sync_hostname", isHostnameSynced());

        setVmwareTypeSpecificData(result);
        return result;
    }

    private boolean isHostnameSynced() {
        VmwareObjectNamingPolicy policy = vmwareObject.getHostnameNamingPolicy();
        return policy == VmwareObjectNamingPolicy.Vsync;
    }

    private boolean isDisplayNameSynced() {
        VmwareObjectNamingPolicy policy = vmwareObject.getDisplayNameNamingPolicy();
        return policy == VmwareObjectNamingPolicy.Vsync;
    }

    private boolean isPpgExist(ErdcInstance basicPpgInstance) {
        return basicPpgInstance != null;
    }

    /**
     * For example, a HostSystem is visible when its own id is in the user's set, while an object
     * of any other type is visible when its vCenter's id is.
     */
    protected boolean isEntityVisible(VmwareObject vmwareObject) {
        if (visibilityDeterminedByVcenterVisiblity(vmwareObject)) {
            return visibleEntityIds.contains(virtualCenter.getEntityId());
        } else {
            return visibleEntityIds.contains(vmwareObject.getEntityId());
        }
    }

    private boolean visibilityDeterminedByVcenterVisiblity(VmwareObject vmwareObject) {
        return !VisibleMorTypes.contains(vmwareObject.getMorType());
    }

    /**
     * Returns the check interval in whole minutes, or null when there is no instance.
     */
    protected Integer getPollingIntervalFor(ErdcInstance erdcInstance) {
        if (erdcInstance == null) {
            return null;
        }

        PerfERDC perfERDC = new PerfERDC();
        perfERDC.getNumProcsToGet();
        Integer checkInterval = erdcInstance.getConfiguration().getCheckIntervalAsSeconds();
        return asMinute(checkInterval);
    }

    protected ErdcInstance getErdcInstance(String name) {

        ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
        loader.setEntityId(getId());
        loader.setInstanceName(name);
        return loader.execute();
    }

    private Set<Long> getVisibleEntityIds() {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setUserId(getUserId());
        // Copied into a HashSet for the contains checks in isEntityVisible.
        return new HashSet<Long>((Collection) loader.execute());
    }

    /**
     * Integer division truncates: 300 seconds gives 5, and 90 seconds gives 1.
     */
    private int asMinute(Integer checkInterval) {
        return checkInterval / 60;
    }

    private String getDiscoveredGroupFor(Long entityGroupId) {
        EntityGroupNameFullPathLoader loader = new EntityGroupNameFullPathLoader();
        loader.setEntityGroupId(entityGroupId);
        return loader.load();
    }

    /**
     * Looks the vCenter up again from the object rather than reading the field. It skips at most
     * one hidden level, so a hidden grandparent is still returned.
     */
    private VmwareObject getParentVmwareOBject(VmwareObject hostVmwareObject) {
        VirtualCenter virtualCenter = getVirtualCenterOf(hostVmwareObject);
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        VmwareObject parent = inventory.getParent(hostVmwareObject);
        if ( parent == null) {
            return null;
        }
        if (parent.isHiddenInVMwareClient() ) {
            return inventory.getParent(parent);
        } else {
            return parent;
        }
    }

    private VirtualCenter getVirtualCenterOf(VmwareObject hostVmwareObject) {
        Long virtualCenterId = hostVmwareObject.getVirtualCenterVmwareId();
        return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
    }

    private VmwareObject hostVmwareObject() {
        // Resolves the query id to its VMware object through the shared vCenter collection.
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    protected abstract void setVmwareTypeSpecificData(BasicDataServiceResultSet resultSet);
}
