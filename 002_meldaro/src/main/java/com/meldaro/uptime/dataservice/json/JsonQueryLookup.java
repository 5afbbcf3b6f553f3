/*
 * Keeps one process-wide registry of JSON query commands, filled once when the class is
 * initialized, and hands out a query by name. The static block calls updateLookup, which builds
 * one instance of each query class with its no-argument constructor and passes it through add into
 * the shared NamedCommandLookup. The get method then asks that lookup for an instance matching a
 * name. Registration reads no input, so the registry's contents are fixed by this list, and a
 * query class missing from it cannot be reached through get.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.NamedCommandLookup;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkErrorsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkErrorsQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkIoQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.TopXQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.TopXQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.TopXSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentDiskIoSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentMultiCpuSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentNetworkIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentProcessWorkloadSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicDiskIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicDiskIoQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicMultiCpuQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicMultiCpuSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicNetworkIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicNetworkSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskErrorsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWaitReadyTimeQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskIoQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskLatencyQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskLatencyQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemorySwapQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemorySwapQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemoryWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemoryWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMultiCpuUsageQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMultiCpuUsageSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkErrorsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkNicSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerWaitReadyTimeQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxDiskIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxMultiCpuQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxNetworkErrorsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxProcessWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxProcessWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareNetworkSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareResourceTypeSubcontentQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterCpuWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterCpuWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterDiskWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterDiskWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterMemoryWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterMemoryWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterNetworkWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterNetworkWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterPowerConsumptionQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterPowerStateQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsDiskIoQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsMultiCpuQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsNetworkErrorsQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadQuickGraphsQuery;
import com.meldaro.uptime.dataservice.json.erdc.GetErdcBaseToSubpageMap;
import com.meldaro.uptime.dataservice.json.erdc.GetErdcPageUrlsByErdcInstanceIds;
import com.meldaro.uptime.dataservice.json.servicegroup.GetAvailableErdcsForServiceGroup;
import com.meldaro.uptime.dataservice.json.servicegroup.GetServiceGroupNameCount;
import com.meldaro.uptime.dataservice.json.servicegroup.GetServiceGroupTypeByErdcBaseId;
import com.meldaro.uptime.dataservice.json.servicegroup.GetVisibleVcentersInfoForServiceGroup;
import com.meldaro.uptime.dataservice.json.servicegroup.GetVmwareObjectsForVsphereServiceGroup;
import com.meldaro.uptime.dataservice.json.servicegroup.GetVsphereServiceGroupButtonState;
import com.meldaro.uptime.dataservice.json.servicegroup.GetVsphereServiceGroupList;
import com.meldaro.uptime.dataservice.json.vmware.DataCenterLastDayGraphOptionsQuery;
import com.meldaro.uptime.dataservice.json.vmware.LastDayTopVmsOfComputeResourceByCpuQuery;
import com.meldaro.uptime.dataservice.json.vmware.LastDayTopVmsOfComputeResourceByDiskQuery;
import com.meldaro.uptime.dataservice.json.vmware.LastDayTopVmsOfComputeResourceByMemoryQuery;
import com.meldaro.uptime.dataservice.json.vmware.LastDayTopVmsOfComputeResourceByNetworkQuery;
import com.meldaro.uptime.dataservice.json.vmware.TopVirtualMachineLastDayGraphOptionsQuery;
import com.meldaro.uptime.dataservice.query.GetEsxHostCpuAndMemoryQuery;
import com.meldaro.uptime.dataservice.query.GetEsxHostNetworkQuery;
import com.meldaro.uptime.dataservice.query.GetEsxHostSystemDataCollectionFromDatabaseQuery;
import com.meldaro.uptime.dataservice.query.GetServicePageErdcListQuery;
import com.meldaro.uptime.dataservice.query.GetSnmpProfileQuery;
import com.meldaro.uptime.dataservice.query.GetVirtualMachineDataCollectionDatabaseQuery;
import com.meldaro.uptime.dataservice.query.GetVirtualVirtualMachineGeneralInformationQuery;
import com.meldaro.uptime.dataservice.query.PpgCollectionRunMonitorQuery;
import com.meldaro.uptime.dataservice.simple.GetAllVisibleEntityGroups;
import com.meldaro.uptime.dataservice.simple.GetEntityGroupsForVsyncDisoveredElements;

public class JsonQueryLookup {
    /**
     * Static initializers run in textual order, so this field is assigned before the static block
     * below calls updateLookup; moving the block above this declaration would make add run against
     * a null lookup and fail class initialization.
     */
    private static NamedCommandLookup<JsonQuery> lookup = new NamedCommandLookup<JsonQuery>();

    static {
        // Runs once per class loader, when JsonQueryLookup is first initialized, for example on
        // the first get call. If any constructor in updateLookup throws, initialization fails with
        // ExceptionInInitializerError and later uses of the class throw NoClassDefFoundError, so
        // one faulty query constructor disables every lookup, not just its own.
        updateLookup();
    }

    /**
     * Every entry is constructed eagerly here, whether or not a caller ever asks for it, so
     * constructors of registered queries run during class initialization. A query built here has
     * no parameters and no session yet: parameters arrive later through setParameters, and the
     * session is opened only inside getResult.
     */
    private static void updateLookup() {
        // Apart from GetServicePageErdcListQuery, which is imported from the dataservice.query
        // package, these opening entries have no import and so are classes of this same package.
        // Because add accepts only JsonQuery, each listed class must extend JsonQuery for this
        // file to compile.
        add (new AgentWmiDiscoveryQuery() );
        add (new CanDeleteEntityGroupTreeNode() );
        add( new GetMenus() );
        add( new GetVmoActionDetailsAsJson() );
        add( new GetVmoActionInputsAsJson() );
        add( new GetVmoWorkflows() );
        add( new GetWorkflowAttributes() );
        add (new MyInfrastructureGroupChildrenQuery());
        add (new MyInfrastructureViewsChildrenQuery());
        add (new GetSearchBoxItems());
        add (new GetLastDayMetricsForVmwareObject());
        add (new GetServicePageErdcListQuery());
        add (new GetWindowsAgentElements());
        add (new GetWmiElements());
        add (new GetMultiSelectAlertProfiles());
        add (new GetMultiSelectActionProfiles());
        add (new GetTopologicalDependencies());
        add (new GetVcenterTopologicalDependencies());
        add (new IsLegacyVmwareEsx());
        add (new GetVirtualCenterChildrenCounts());
        add (new GetBasicVmwareObjectInfoByEntityId());
        // From here to VmwareDiskErrorsQuery the classes come from the customgraphingworkflow
        // package. The plain, QuickGraphs and Subcontent variants are each a separate class, so
        // each variant needs its own add line here to be reachable through get.
        add (new TopXQuery());
        add (new TopXSubcontentQuery());
        add (new TopXQuickGraphsQuery());
        add (new NetworkDeviceNetworkErrorsQuery());
        add (new NetworkDeviceNetworkErrorsQuickGraphsQuery());
        add (new NetworkDeviceNetworkIoQuery());
        add (new NetworkDeviceNetworkIoQuickGraphsQuery());
        add (new NetworkDeviceNetworkSubcontentQuery());
        add (new VmwareBasicMultiCpuQuery());
        add (new VmwareBasicMultiCpuSubcontentQuery());
        add (new VmwareBasicNetworkIoQuery());
        add (new VmwareBasicNetworkSubcontentQuery());
        add (new VmwareBasicDiskIoQuery());
        add (new VmwareDiskSubcontentQuery());
        add (new VmwareBasicDiskIoQuickGraphsQuery());
        // Linux and Windows forms of the same measure are distinct classes registered one after
        // another; removing one line makes only that form unreachable through get and leaves its
        // partner in place.
        add (new VmwareLinuxMultiCpuQuery());
        add (new VmwareWindowsMultiCpuQuery());
        add (new VmwareAgentMultiCpuSubcontentQuery());
        add (new VmwareLinuxDiskIoQuery());
        add (new VmwareWindowsDiskIoQuery());
        add (new VmwareLinuxProcessWorkloadQuery());
        add (new VmwareLinuxProcessWorkloadQuickGraphsQuery());
        add (new VmwareWindowsProcessWorkloadQuery());
        add (new VmwareWindowsProcessWorkloadQuickGraphsQuery());
        add (new VmwareAgentProcessWorkloadSubcontentQuery());
        add (new VmwareAgentNetworkIoQuery());
        add (new VmwareNetworkSubcontentQuery());
        add (new VmwareLinuxNetworkErrorsQuery());
        add (new VmwareWindowsNetworkErrorsQuery());
        add (new VmwareAgentDiskIoSubcontentQuery());
        // The order of the add calls is the only ordering information passed to
        // NamedCommandLookup; how it treats two entries that share a name is decided inside that
        // class, not here.
        add (new VmwareEsxServerCpuWorkloadQuery());
        add (new VmwareResourceTypeSubcontentQuery());
        add (new VmwareEsxServerCpuWorkloadQuickGraphsQuery());
        add (new VmwareEsxServerMultiCpuUsageQuery());
        add (new VmwareEsxServerMultiCpuUsageSubcontentQuery());
        add (new VmwareEsxServerCpuWaitReadyTimeQuickGraphsQuery());
        add (new VmwareEsxServerWaitReadyTimeQuery());
        add (new VmwareEsxServerMemoryWorkloadQuickGraphsQuery());
        add (new VmwareEsxServerMemoryWorkloadQuery());
        add (new VmwareEsxServerMemorySwapQuickGraphsQuery());
        add (new VmwareEsxServerMemorySwapQuery());
        add (new VmwareEsxServerNetworkWorkloadQuickGraphsQuery());
        add (new VmwareEsxServerNetworkWorkloadQuery());
        add (new VmwareEsxServerNetworkIoQuery());
        add (new VmwareEsxServerNetworkNicSubcontentQuery());
        add (new VmwareEsxServerNetworkErrorsQuery());
        add (new VmwareEsxServerDiskWorkloadQuickGraphsQuery());
        add (new VmwareEsxServerDiskWorkloadQuery());
        add (new VmwareEsxServerDiskIoQuickGraphsQuery());
        add (new VmwareEsxServerDiskIoQuery());
        add (new VmwareEsxServerDiskSubcontentQuery());
        add (new VmwareEsxServerDiskLatencyQuickGraphsQuery());
        add (new VmwareEsxServerDiskLatencyQuery());
        add (new VmwareDiskErrorsQuery());
        // VirtualCenterVsyncSettingsQuery has no import, so it belongs to this package, sitting
        // between two runs of customgraphingworkflow classes; the VirtualCenter workload,
        // QuickGraphs and power queries that follow come from customgraphingworkflow again.
        add (new VirtualCenterVsyncSettingsQuery());
        add (new VmwareVirtualCenterCpuWorkloadQuery());
        add (new VmwareVirtualCenterMemoryWorkloadQuery());
        add (new VmwareVirtualCenterNetworkWorkloadQuery());
        add (new VmwareVirtualCenterDiskWorkloadQuery());
        add (new VmwareVirtualCenterCpuWorkloadQuickGraphsQuery());
        add (new VmwareVirtualCenterMemoryWorkloadQuickGraphsQuery());
        add (new VmwareVirtualCenterNetworkWorkloadQuickGraphsQuery());
        add (new VmwareVirtualCenterDiskWorkloadQuickGraphsQuery());
        add (new VmwareVirtualCenterPowerConsumptionQuery());
        add (new VmwareVirtualCenterPowerStateQuery());
        // These two come from the dataservice.simple package, while the three VirtualCenter
        // queries after them are again classes of this package.
        add (new GetAllVisibleEntityGroups());
        add (new GetEntityGroupsForVsyncDisoveredElements());
        add (new VirtualCenterGlobalResourcesQuery());
        add (new VirtualCenterDataCenterInventoryQuery());
        add (new VirtualCenterDataCenterInventoryDetailQuery());
        // The erdc and servicegroup package entries start here; the three lines from
        // GetVisibleVirtualCentersForMultiSelect to GetVisibleVmwareObjects, which break the
        // servicegroup run, are classes of this package.
        add (new GetErdcPageUrlsByErdcInstanceIds());
        add (new GetErdcBaseToSubpageMap());
        add (new GetAvailableErdcsForServiceGroup());
        add (new GetVisibleVcentersInfoForServiceGroup());
        add (new GetVisibleVirtualCentersForMultiSelect());
        add (new GetVmwareObjectsByMorTypeAndVcenterIds());
        add (new GetVisibleVmwareObjects());
        add (new GetVmwareObjectsForVsphereServiceGroup());
        add (new GetVsphereServiceGroupList());
        add (new GetVsphereServiceGroupButtonState());
        add (new GetServiceGroupNameCount());
        add (new GetServiceGroupTypeByErdcBaseId());
        // From here the dataservice.query package supplies PpgCollectionRunMonitorQuery, the three
        // ESX and virtual machine queries after it, GetEsxHostCpuAndMemoryQuery,
        // GetVirtualVirtualMachineGeneralInformationQuery and GetSnmpProfileQuery; the other lines
        // in this stretch are classes of this package.
        add (new PpgCollectionRunMonitorQuery());
        add (new GetEsxHostSystemDataCollectionFromDatabaseQuery());
        add (new GetVirtualMachineDataCollectionDatabaseQuery());
        add (new GetEsxHostNetworkQuery());
        add (new GetEsxDatastoreInfoQuery());
        add (new GetEsxInventoryInfoQuery());
        add (new GetEntityEditPage());
        add (new GetAvailableHostsUnderClusterQuery());
        add (new GetClusterCpuAndMemoryQuery());
        add (new GetEsxHostCpuAndMemoryQuery());
        // These six entries come from the vmware package and are the last run from a single other
        // package; the remaining lines mix this package with dataservice.query.
        add (new LastDayTopVmsOfComputeResourceByCpuQuery());
        add (new LastDayTopVmsOfComputeResourceByMemoryQuery());
        add (new LastDayTopVmsOfComputeResourceByDiskQuery());
        add (new LastDayTopVmsOfComputeResourceByNetworkQuery());
        add (new TopVirtualMachineLastDayGraphOptionsQuery());
        add (new DataCenterLastDayGraphOptionsQuery());
        add (new GetAllNotificationGroupsBasicInfo());
        add (new GetVirtualVirtualMachineGeneralInformationQuery());
        add (new VirtualMachineVirtualDiskQuery());
        // Last registration; like every entry above, it becomes reachable through get as soon as
        // class initialization finishes.
        add (new GetSnmpProfileQuery());
    }

    /**
     * This is the only path by which entries reach the shared lookup. Being private and called
     * only from updateLookup, it adds nothing after class initialization.
     */
    private static void add(JsonQuery query) {
        lookup.add(query);
    }

    /**
     * Delegates to NamedCommandLookup.getNewInstanceOf with the caller's name; what comes back for
     * a name with no registered query is decided there. A caller then sets parameters with
     * setParameters before calling getResult, since the id and userId helpers of JsonQuery read
     * them.
     */
    public static JsonQuery get(String name) {
        return lookup.getNewInstanceOf(name);
    }
}
