/*
 * Builds the candidate list for a multi-select widget that picks ERDC instances for a service
 * group, plus the ids already selected in it. getAvailableElements starts from every ERDC the user
 * can see, both regular ones and those attached to licensed objects in the user's visible
 * vCenters. It then subtracts cloned, master and application-status ERDCs, and keeps only those
 * whose ERDC base passes the service-group-type filter. getSelectedElementIds lists the group's
 * master services, and the getXxxFor methods tell the base widget how to label each element. Every
 * loader runs against the inherited session.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.entity.application.ApplicationHostCheckErdcIdSetLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.VisibleErdcInstanceIdByUserListLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoMapLoader;
import com.meldaro.uptime.base.servicegroup.MasterErdcIdByServiceGroupSetLoader;
import com.meldaro.uptime.base.servicegroup.MasterErdcIdSetLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.base.servicegroup.ServiceMonitorByServiceGroupTypeFilter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.json.MultiSelectWidgetQuery;
import com.meldaro.uptime.dataservice.query.MasterService;
import com.meldaro.uptime.dataservice.query.MasterServiceByServiceGroupIdLoader;
import com.meldaro.uptime.dataservice.simple.ErdcInstanceIdListByEntityIdsAndVisibilityLoader;
import com.meldaro.uptime.dataservice.simple.ServiceGroupCloneSetLoader;
import com.meldaro.uptime.vmware.LicensedVmwareObjectsByVcentersListLoader;
import com.meldaro.uptime.vmware.VisibleVirtualCentersByUserIdSlimListLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetAvailableErdcsForServiceGroup extends MultiSelectWidgetQuery<ErdcInstanceBasicInfo> {

    @Override
    public String getName() {
        return "GET_AVAILABLE_ERDCS_FOR_SERVICE_GROUP";
    }

    @Override
    protected List<ErdcInstanceBasicInfo> getAvailableElements() {
        // A null id is carried through: getMastersNotInServiceGroup then falls back to the general
        // master loader, and getSelectedElementIds yields nothing.
        Long serviceGroupId = getId();
        Parameters params = getParameters();
        // Stays null when the serviceGroupType parameter is absent, and that null is passed
        // unchanged to ServiceMonitorByServiceGroupTypeFilter.
        String serviceGroupTypeName = params.getString("serviceGroupType");
        ServiceGroupType serviceGroupType = null;
        if (serviceGroupTypeName != null) {
            serviceGroupType = ServiceGroupType.getFor(serviceGroupTypeName);
        }
        // The set returned here is changed in place by the removals below. Example: visible
        // {1,2,3,4}, cloned {2}, masters {3} and no application-status ERDCs leave {1,4} for type
        // filtering.
        Set<Long> availableErdcIds = getAllVisibleErdcs(getUserId());
        availableErdcIds.removeAll(getClonedErdcs());
        availableErdcIds.removeAll(getMastersNotInServiceGroup(serviceGroupId));
        availableErdcIds.removeAll(getApplicationStatusErdcs());
        List<ErdcInstanceBasicInfo> erdcs = getErdcInstances(availableErdcIds, serviceGroupType);
        return erdcs;
    }

    private List<ErdcInstanceBasicInfo> getErdcInstances(Set<Long> availableErdcIds, ServiceGroupType serviceGroupType) {
        // The three lookups are loaded whole, once per call, so the loop below only does map
        // lookups instead of a query per ERDC.
        ErdcInstanceBasicInfoMapLoader mapLoader = new ErdcInstanceBasicInfoMapLoader();
        Map<Long, ErdcInstanceBasicInfo> erdcMap = mapLoader.execute(session);
        Map<Long, Long> erdcConfigIdToBaseIdMap = getErdcConfigurationIdToErdcBaseIdMap();
        Map<Long, ErdcBase> erdcBaseIdToBaseMap = getErdcBaseIdToErdcBaseMap();
        List<ErdcInstanceBasicInfo> erdcs = new ArrayList<ErdcInstanceBasicInfo>();
        ServiceMonitorByServiceGroupTypeFilter serviceFilter = new ServiceMonitorByServiceGroupTypeFilter(serviceGroupType);
        // Each id is traced from erdc id to basic info, configuration id, base id and then
        // ErdcBase; the filter judges the base, and the basic info is kept when it passes.
        // Iteration follows the set's order, so the result is not sorted here.
        for (Long erdcId : availableErdcIds) {
            ErdcInstanceBasicInfo erdcInstanceBasic = erdcMap.get(erdcId);
            Long erdcBaseId = erdcConfigIdToBaseIdMap.get(erdcInstanceBasic.getConfigurationId());
            ErdcBase erdcBase = erdcBaseIdToBaseMap.get(erdcBaseId);
            if (serviceFilter.accept(erdcBase)) {
                erdcs.add(erdcMap.get(erdcId));
            }
        }
        return erdcs;
    }

    @Override
    protected List<Long> getSelectedElementIds() {
        // Ids come from the group's master services, in the order the loader returns them.
        List<Long> selectedIds = new ArrayList<Long>();
        List<MasterService> masters = getSortedMasterServices();
        for (MasterService master : masters) {
            selectedIds.add(master.getId());
        }
        return selectedIds;
    }

    @Override
    protected String getMetadataFor(ErdcInstanceBasicInfo element) {
        // A missing display name is sent as an empty string, so metadata is never null.
        return element.getEntityDisplayName() == null ? "" : element.getEntityDisplayName();
    }

    @Override
    protected Long getIdFor(ErdcInstanceBasicInfo element) {
        return element.getErdcId();
    }

    @Override
    protected String getNameFor(ErdcInstanceBasicInfo element) {
        return element.getName();
    }

    private List<MasterService> getSortedMasterServices() {
        // With no service group id there are no masters to show as selected.
        if (getId() == null) {
            return Collections.emptyList();
        } else {
            MasterServiceByServiceGroupIdLoader loader = new MasterServiceByServiceGroupIdLoader();
            loader.setServiceGroupId(getId());

            return loader.execute(session);
        }
    }

    private Set<Long> getApplicationStatusErdcs() {
        ApplicationHostCheckErdcIdSetLoader loader = new ApplicationHostCheckErdcIdSetLoader();

        return loader.execute(session);
    }

    private Set<Long> getMastersNotInServiceGroup(Long serviceGroupId) {
        MasterErdcIdSetLoader masterIdsLoader = new MasterErdcIdSetLoader();
        // The by-group loader is assigned to the MasterErdcIdSetLoader variable, so it is a
        // subtype and one execute call serves both cases.
        if (serviceGroupId != null) {
            MasterErdcIdByServiceGroupSetLoader loaderByServiceGroupId = new MasterErdcIdByServiceGroupSetLoader();
            loaderByServiceGroupId.setServiceGroupId(serviceGroupId);

            masterIdsLoader = loaderByServiceGroupId;
        }

        return masterIdsLoader.execute(session);
    }

    private Set<Long> getClonedErdcs() {
        ServiceGroupCloneSetLoader loader = new ServiceGroupCloneSetLoader();

        return loader.load(session);
    }
    
    private Set<Long> getAllVisibleErdcs(Long userId) {
        // vSphere ERDC ids are merged into the set from the regular loader, and an id found by
        // both paths collapses to one entry.
        Set<Long> allVisibleErdcIds = getVisibleRegularErdcs(userId);
        List<Long> visibleVsphereErdcs = getVisibleVsphereErdcs(userId);
        allVisibleErdcIds.addAll(visibleVsphereErdcs);
        return allVisibleErdcIds;
    }

    private Set<Long> getVisibleRegularErdcs(Long userId) {
        VisibleErdcInstanceIdByUserListLoader visibleLoader = new VisibleErdcInstanceIdByUserListLoader();
        visibleLoader.setUserId(userId);
        return visibleLoader.execute(session);
    }

    private List<Long> getVisibleVsphereErdcs(Long userId) {
        // vSphere ERDCs are found in three steps: vCenters visible to the user, then licensed
        // VMware objects under them, then ERDC instances on those objects' entity ids that are
        // marked Visible.
        List<Long> visibleEntityIds = getVisibleEntityIdsByVisibleVcenter(userId);

        ErdcInstanceIdListByEntityIdsAndVisibilityLoader erdcInstanceListLoader = new ErdcInstanceIdListByEntityIdsAndVisibilityLoader();
        erdcInstanceListLoader.setEntityIds(visibleEntityIds);
        erdcInstanceListLoader.setErdcVisibility(ErdcInstanceIdListByEntityIdsAndVisibilityLoader.ErdcInstanceVisibility.Visible);
        List<Long> visibleVsphereErdcs = erdcInstanceListLoader.execute(session);
        return visibleVsphereErdcs;
    }

    private List<Long> getVisibleEntityIdsByVisibleVcenter(Long userId) {
        List<VmwareObject> vCenters = getVisibleVcenters(userId);

        LicensedVmwareObjectsByVcentersListLoader loader = new LicensedVmwareObjectsByVcentersListLoader();
        // Every visible vCenter is added to one loader, so a single execute fetches the licensed
        // objects for all of them.
        for (VmwareObject vCenter : vCenters) {
            loader.addVcenter(vCenter);
        }
        List<VmwareObject> visibleVmwareObjectsByVcenters = loader.execute(session);
        List<Long> visibleEntityIds = new ArrayList<Long>();
        for (VmwareObject vmwareObject : visibleVmwareObjectsByVcenters) {
            visibleEntityIds.add(vmwareObject.getEntityId());
        }
        return visibleEntityIds;
    }

    private List<VmwareObject> getVisibleVcenters(Long userId) {
        VisibleVirtualCentersByUserIdSlimListLoader loader = new VisibleVirtualCentersByUserIdSlimListLoader();
        loader.setUserId(userId);
        return loader.load(session);
    }
    
    private Map<Long, Long> getErdcConfigurationIdToErdcBaseIdMap() {
        // Maps configuration id to ERDC base id, the first hop from an instance's configuration to
        // its base.
        Map<Long, Long> result = new HashMap<Long, Long>();
        InstanceListLoader<ErdcConfiguration> erdcBaseLoader = new InstanceListLoader<ErdcConfiguration>(new ErdcConfigurationTable());
        List<ErdcConfiguration> list = erdcBaseLoader.execute(session);
        for (ErdcConfiguration erdcConfig : list) {
            result.put(erdcConfig.getId(), erdcConfig.getErdcBaseId());
        }
        return result;
    }

    private Map<Long, ErdcBase> getErdcBaseIdToErdcBaseMap() {
        // Keyed by base id so the filter can be handed the full ErdcBase.
        Map<Long, ErdcBase> result = new HashMap<Long, ErdcBase>();
        InstanceListLoader<ErdcBase> erdcBaseLoader = new InstanceListLoader<ErdcBase>(new ErdcBaseTable());
        List<ErdcBase> list = erdcBaseLoader.execute(session);
        for (ErdcBase erdcBase : list) {
            result.put(erdcBase.getErdcBaseId(), erdcBase);
        }
        return result;
    }
}
