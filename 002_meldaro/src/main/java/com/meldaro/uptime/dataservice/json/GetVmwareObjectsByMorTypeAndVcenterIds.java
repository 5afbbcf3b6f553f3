/*
 * Feeds a multi-select widget with licensed VMware objects of one managed object type under one
 * vCenter, and marks those that already belong to a service group. getJsonData resolves vCenterId
 * to a licensed vCenter and stores it in the virtualCenter field before delegating to the
 * superclass. The hooks below all read that field, so it must be set first. An unknown vCenter
 * gives empty available and selected lists.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.servicegroup.HostListByServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVcentersForServiceGroupLoader;
import com.meldaro.uptime.vmware.LicensedVmwareObjectByMorTypeSlimListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GetVmwareObjectsByMorTypeAndVcenterIds extends MultiSelectWidgetQuery<VmwareObject> {

    /**
     * Null when vCenterId is missing or matches no licensed vCenter; the hooks treat null as
     * "nothing to show".
     */
    private VmwareObject virtualCenter;

    @Override
    protected List<VmwareObject> getAvailableElements() {
        if (virtualCenter == null) {
            return Collections.emptyList();
        }

        Parameters params = getParameters();
        ManagedObjectType morType = getMorType(params);
        Long vCenterId = params.getLong("vCenterId");

        List<VmwareObject> licensedVmwareObjects = getLicensedVmwareObjects(morType);

        // All licensed objects of the type are loaded across every vCenter and then filtered in
        // memory. vCenterId cannot be null here, because a null id leaves virtualCenter null and
        // the method returns above.
        Iterator<VmwareObject> iter = licensedVmwareObjects.iterator();
        while (iter.hasNext()) {
            if (!vCenterId.equals(iter.next().getVirtualCenterVmwareId())) {
                iter.remove();
            }
        }

        return licensedVmwareObjects;
    }

    private ManagedObjectType getMorType(Parameters params) {
        String morTypeName = params.getString("morType");
        // Enum.valueOf needs the exact constant name. An unknown name throws
        // IllegalArgumentException, and a null name throws NullPointerException.
        ManagedObjectType morType = ManagedObjectType.valueOf(morTypeName);
        return morType;
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        Parameters params = getParameters();
        Long vCenterId = params.getLong("vCenterId");
        virtualCenter = getVirtualCenter(vCenterId);

        return super.getJsonData();
    }

    private List<VmwareObject> getLicensedVmwareObjects(ManagedObjectType morType) {
        LicensedVmwareObjectByMorTypeSlimListLoader loader = new LicensedVmwareObjectByMorTypeSlimListLoader();
        loader.setMorType(morType);
        return loader.execute(session);
    }

    /**
     * Compares the id with each licensed vCenter's vmware object id, not its entity id, and
     * returns the first match or null.
     */
    private VmwareObject getVirtualCenter(Long vCenterId) {
        if (vCenterId == null) {
            return null;
        }

        LicensedVmwareObjectByMorTypeSlimListLoader loader = new LicensedVmwareObjectByMorTypeSlimListLoader();
        loader.setMorType(ManagedObjectType.VirtualCenter);
        List<VmwareObject> virtualCenters = loader.execute(session);

        for (VmwareObject virtualCenter : virtualCenters) {
            if (vCenterId.equals(virtualCenter.getVmwareObjectId())) {
                return virtualCenter;
            }
        }

        return null;
    }

    @Override
    protected List<Long> getSelectedElementIds() {
        Long serviceGroupId = getId();

        // Selection is empty when there is no service group id or no resolved vCenter. It is also
        // empty when the group is bound to a different vCenter.
        if (isUnknownServiceGroup(serviceGroupId)) {
            return Collections.emptyList();
        }

        if (!isCurrentExistingServiceGroup(serviceGroupId)) {
            return Collections.emptyList();
        }

        List<Long> selectedEntityIds = getSelectedEntityIds(serviceGroupId);

        return selectedEntityIds;
    }

    private List<Long> getSelectedEntityIds(Long serviceGroupId) {
        Map<String, Long> hostNameMap = getMemberHostsMap(serviceGroupId);
        Parameters params = getParameters();
        ManagedObjectType morType = getMorType(params);

        List<Long> selectedEntityIds = new ArrayList<Long>();
        // Only the map's entity ids are used; the host-name keys are ignored. Each member is kept
        // only if the shared VirtualCenterCollection reports the requested type for it.
        for (Long entityId : hostNameMap.values()) {
            VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
            if (vmwareObject.getMorType() == morType) {
                selectedEntityIds.add(entityId);
            }
        }
        return selectedEntityIds;
    }

    private Map<String, Long> getMemberHostsMap(Long serviceGroupId) {
        HostListByServiceGroupLoader entityIdLoader = new HostListByServiceGroupLoader();
        entityIdLoader.setServiceGroupId(serviceGroupId);
        Map<String, Long> hostNameMap = entityIdLoader.execute(session);
        return hostNameMap;
    }

    private boolean isUnknownServiceGroup(Long serviceGroupId) {
        return (serviceGroupId == null || virtualCenter == null);
    }

    /**
     * True only when a vSphere record exists for the group and its virtual center id equals the
     * selected vCenter's id. For example, a group tied to vCenter 5 gives false for a request
     * about vCenter 7.
     */
    private boolean isCurrentExistingServiceGroup(Long serviceGroupId) {
        ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader
                = new ServiceGroupVcentersForServiceGroupLoader(serviceGroupId);
        ServiceGroupVsphere serviceGroupVsphere = serviceGroupVsphereLoader.execute(session);
        return (serviceGroupVsphere != null
                && serviceGroupVsphere.getVirtualCenterId().equals(virtualCenter.getVmwareObjectId()));
    }

    @Override
    protected String getMetadataFor(VmwareObject element) {
        // Every element gets empty metadata.
        return "";
    }
    
    @Override
    protected Long getIdFor(VmwareObject element) {
        return element.getEntityId();
    }

    @Override
    protected String getNameFor(VmwareObject element) {
        // Labels take the form "vCenter name / object name"; virtualCenter is non-null whenever
        // elements exist.
        return virtualCenter.getDisplayName() + " / " + element.getDisplayName();
    }

    @Override
    public String getName() {
        return "GET_VMWARE_OBJECTS_BY_MOR_TYPE_AND_VCENTER_IDS";
    }

}
