/*
 * Keeps a registry of data service query objects, keyed by name, and hands out instances by name.
 * The constructor creates one object of each known query class and passes it to add. add files
 * each object under the query's own getName() value and throws if a second query claims a name
 * already taken. The stored objects act as templates: get looks one up and reflectively builds a
 * new object of the same class, falling back to the stored object itself when that construction
 * throws. Because the map is a TreeMap, lookups are exact, case-sensitive string matches, and
 * getQueryMap exposes the entries in sorted name order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.configuration.GetCoreRunningOnWindowsQuery;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.json.DataCenterMenuBar;
import com.meldaro.uptime.dataservice.query.orchestrator.GetVmoActionDetailsAsJson;
import com.meldaro.uptime.dataservice.query.orchestrator.GetVmoActionInputsAsJson;
import com.meldaro.uptime.dataservice.query.orchestrator.GetVmoWorkflows;
import com.meldaro.uptime.dataservice.query.orchestrator.GetWorkflowAttributes;
import com.meldaro.uptime.dataservice.saver.SlaNameBySloIdLoader;
import com.meldaro.uptime.dataservice.simple.AckInstanceStatus;
import com.meldaro.uptime.dataservice.simple.DeleteAllStoredReportLogsForUser;
import com.meldaro.uptime.dataservice.simple.DeleteStoredReportForUser;
import com.meldaro.uptime.dataservice.simple.DeleteStoredReportLogForUser;
import com.meldaro.uptime.dataservice.simple.EntityHasPerformanceErdcQuery;
import com.meldaro.uptime.dataservice.simple.GetActionPermissionForRole;
import com.meldaro.uptime.dataservice.simple.GetActionPermissionList;
import com.meldaro.uptime.dataservice.simple.GetActionPermissionsForUser;
import com.meldaro.uptime.dataservice.simple.GetAdminIdsList;
import com.meldaro.uptime.dataservice.simple.GetAdminUserPassword;
import com.meldaro.uptime.dataservice.simple.GetAgentTailLog;
import com.meldaro.uptime.dataservice.simple.GetAlertProfileBaseInfoById;
import com.meldaro.uptime.dataservice.simple.GetAllApplications;
import com.meldaro.uptime.dataservice.simple.GetAllHostnamesForSysNodeVnode;
import com.meldaro.uptime.dataservice.simple.GetAllSlas;
import com.meldaro.uptime.dataservice.simple.GetApplicationErdcInstanceList;
import com.meldaro.uptime.dataservice.simple.GetApplicationInfo;
import com.meldaro.uptime.dataservice.simple.GetApplicationStatuses;
import com.meldaro.uptime.dataservice.simple.GetArchivePolicies;
import com.meldaro.uptime.dataservice.simple.GetAttachableVisableViewsForEntityView;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHost;
import com.meldaro.uptime.dataservice.simple.GetAvailableDependentGroups;
import com.meldaro.uptime.dataservice.simple.GetAvailableDependentHosts;
import com.meldaro.uptime.dataservice.simple.GetAvailableEntityGroups;
import com.meldaro.uptime.dataservice.simple.GetAvailableErdcsForServiceGroup;
import com.meldaro.uptime.dataservice.simple.GetCallHomeLicenseUrl;
import com.meldaro.uptime.dataservice.simple.GetCollectionMethodForEntity;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodHasUniqueName;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodList;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodMemberList;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodScript;
import com.meldaro.uptime.dataservice.simple.GetCssClassForStateCounts;
import com.meldaro.uptime.dataservice.simple.GetDependentGroups;
import com.meldaro.uptime.dataservice.simple.GetDependentHosts;
import com.meldaro.uptime.dataservice.simple.GetDirectViewsForParent;
import com.meldaro.uptime.dataservice.simple.GetDiskGroupsAndVolumesForEntity;
import com.meldaro.uptime.dataservice.simple.GetDistributionListsQuery;
import com.meldaro.uptime.dataservice.simple.GetEntityGroupSubGroups;
import com.meldaro.uptime.dataservice.simple.GetEntityViewsByUser;
import com.meldaro.uptime.dataservice.simple.GetErdcConfigurationForEntity;
import com.meldaro.uptime.dataservice.simple.GetErdcInstanceListForEntity;
import com.meldaro.uptime.dataservice.simple.GetErdcInstanceMetaInfo;
import com.meldaro.uptime.dataservice.simple.GetErdcRequestByIdQuery;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterByErdcId;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterListByEntityId;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterListQuery;
import com.meldaro.uptime.dataservice.simple.GetFriendlyTypeOfSystemQuery;
import com.meldaro.uptime.dataservice.simple.GetGlobalScanEntities;
import com.meldaro.uptime.dataservice.simple.GetGlobalScanTabs;
import com.meldaro.uptime.dataservice.simple.GetGroupsForLeastCommonParent;
import com.meldaro.uptime.dataservice.simple.GetGroupsWithMaintenanceApplied;
import com.meldaro.uptime.dataservice.simple.GetHostsWithMaintenanceApplied;
import com.meldaro.uptime.dataservice.simple.GetInstanceIdsForEntities;
import com.meldaro.uptime.dataservice.simple.GetIsAmazonMachineImage;
import com.meldaro.uptime.dataservice.simple.GetIsLicensePermanent;
import com.meldaro.uptime.dataservice.simple.GetIsSplunkEnabled;
import com.meldaro.uptime.dataservice.simple.GetIsVamAppliance;
import com.meldaro.uptime.dataservice.simple.GetIsVmoEnabled;
import com.meldaro.uptime.dataservice.simple.GetLastSystemConfig;
import com.meldaro.uptime.dataservice.simple.GetLatestEsx3InstancesWorkload;
import com.meldaro.uptime.dataservice.simple.GetLatestLparInstancesWorkload;
import com.meldaro.uptime.dataservice.simple.GetLdcLinkForSla;
import com.meldaro.uptime.dataservice.simple.GetLdcSlaCurrentStatusLink;
import com.meldaro.uptime.dataservice.simple.GetLicenseStatus;
import com.meldaro.uptime.dataservice.simple.GetLparInstancesForEntity;
import com.meldaro.uptime.dataservice.simple.GetMaintenanceProfile;
import com.meldaro.uptime.dataservice.simple.GetMaintenanceProfileList;
import com.meldaro.uptime.dataservice.simple.GetMonitoredTransitiveEntitiesCountForEntityView;
import com.meldaro.uptime.dataservice.simple.GetMyPortalCustomTabs;
import com.meldaro.uptime.dataservice.simple.GetNotificationGroupList;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionForRole;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionList;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionsForUser;
import com.meldaro.uptime.dataservice.simple.GetOutageListByEntityQuery;
import com.meldaro.uptime.dataservice.simple.GetParameterMetaData;
import com.meldaro.uptime.dataservice.simple.GetParameterShortDescription;
import com.meldaro.uptime.dataservice.simple.GetPerformanceConnectionConfiguration;
import com.meldaro.uptime.dataservice.simple.GetPerformanceMonitorForEntity;
import com.meldaro.uptime.dataservice.simple.GetPublishedReportRoot;
import com.meldaro.uptime.dataservice.simple.GetRealTimeViewUrl;
import com.meldaro.uptime.dataservice.simple.GetRemainingDaysInLicense;
import com.meldaro.uptime.dataservice.simple.GetReportDateRange;
import com.meldaro.uptime.dataservice.simple.GetReportingInstanceProperties;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupClones;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupElementGroups;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupForInstance;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupHosts;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupListQuery;
import com.meldaro.uptime.dataservice.simple.GetServiceGroupNameCount;
import com.meldaro.uptime.dataservice.simple.GetServicesWithMaintenanceApplied;
import com.meldaro.uptime.dataservice.simple.GetSimpleRuleXIDQuery;
import com.meldaro.uptime.dataservice.simple.GetSlaCurrentSummary;
import com.meldaro.uptime.dataservice.simple.GetSlaInfo;
import com.meldaro.uptime.dataservice.simple.GetSloCurrentStatusList;
import com.meldaro.uptime.dataservice.simple.GetSloErdcInstanceList;
import com.meldaro.uptime.dataservice.simple.GetSloInfo;
import com.meldaro.uptime.dataservice.simple.GetSloList;
import com.meldaro.uptime.dataservice.simple.GetSplunkUrls;
import com.meldaro.uptime.dataservice.simple.GetStateCountsForChildrenViewsIncludingParent;
import com.meldaro.uptime.dataservice.simple.GetStatusForApplication;
import com.meldaro.uptime.dataservice.simple.GetStatusForSla;
import com.meldaro.uptime.dataservice.simple.GetStoredReport;
import com.meldaro.uptime.dataservice.simple.GetStoredReportLogForUser;
import com.meldaro.uptime.dataservice.simple.GetStoredReportPendingForUser;
import com.meldaro.uptime.dataservice.simple.GetStoredReportRunningForUser;
import com.meldaro.uptime.dataservice.simple.GetStoredReportsForUser;
import com.meldaro.uptime.dataservice.simple.GetSystemConfigProperties;
import com.meldaro.uptime.dataservice.simple.GetTopologicalEntity;
import com.meldaro.uptime.dataservice.simple.GetTopologicalParents;
import com.meldaro.uptime.dataservice.simple.GetTransitiveEntitiesForEntityGroup;
import com.meldaro.uptime.dataservice.simple.GetUptimeConfigContents;
import com.meldaro.uptime.dataservice.simple.GetUptimeConfigLimitedDbProperties;
import com.meldaro.uptime.dataservice.simple.GetUptimeUsersQuery;
import com.meldaro.uptime.dataservice.simple.GetUserAuthenticationConfiguration;
import com.meldaro.uptime.dataservice.simple.GetUserGroup;
import com.meldaro.uptime.dataservice.simple.GetUserGroupListWithMemberCount;
import com.meldaro.uptime.dataservice.simple.GetUserGroupSimpleQuery;
import com.meldaro.uptime.dataservice.simple.GetUserRole;
import com.meldaro.uptime.dataservice.simple.GetUserRoleList;
import com.meldaro.uptime.dataservice.simple.GetVisibleElementsByErdcBase;
import com.meldaro.uptime.dataservice.simple.GetVisibleEntityGroups;
import com.meldaro.uptime.dataservice.simple.GetVmoConfigParameters;
import com.meldaro.uptime.dataservice.simple.GetVmwareInstancesForEntity;
import com.meldaro.uptime.dataservice.simple.GetWindowsAgentElements;
import com.meldaro.uptime.dataservice.simple.GetWmiElements;
import com.meldaro.uptime.dataservice.simple.IsApplicationByErdcBaseId;
import com.meldaro.uptime.dataservice.simple.IsHostVisibleQuery;
import com.meldaro.uptime.dataservice.simple.IsParentVirtualCenterInSyncQuery;
import com.meldaro.uptime.dataservice.simple.LicenseGetKey;
import com.meldaro.uptime.dataservice.simple.LicenseSupportInfo;
import com.meldaro.uptime.dataservice.simple.LicenseValidityCheck;
import com.meldaro.uptime.dataservice.simple.SaveStoredReportForUser;
import com.meldaro.uptime.dataservice.simple.SearchMyInfrastructure;
import com.meldaro.uptime.dataservice.simple.ValidateSlaName;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureCurentFolderQuery;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureElementQuery;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureFolderQuery;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureGroupChildrenQuery;
import com.meldaro.uptime.myinfrastructure.ReplicatedElementQuery;
import com.meldaro.uptime.myinfrastructure.views.MyInfrastructureViewsChildrenQuery;
import com.meldaro.uptime.myinfrastructure.yui.VirtualCenterElementLoader;
import com.meldaro.uptime.syslist.ReplicationGroupEntitiesSysListQuery;
import com.meldaro.uptime.syslist.SysListQuery;
import com.meldaro.uptime.vmware.GetLastVirtualInventoryUpdateId;
import com.meldaro.uptime.vmware.GetLatestVirtualInfrastructureUpdates;
import com.meldaro.uptime.vmware.GetVirtualCenterInfoQuery;
import com.meldaro.uptime.vmware.globalscan.GetClusterChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetComputeResourceChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetCurrentResourcePool;
import com.meldaro.uptime.vmware.globalscan.GetCurrentVirtualAppQuery;
import com.meldaro.uptime.vmware.globalscan.GetDatacenterChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetHostSystemChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetResourcePoolChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetVirtualAppChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetVirtualCentersQuery;
import com.meldaro.uptime.vmware.globalscan.GetVirtualMachineChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetVmwareChildrenQuery;
import com.meldaro.uptime.vmware.globalscan.GetVmwareHierarchyQuery;

import java.util.Map;
import java.util.TreeMap;

/**
 * Each new QueryLookup builds its own map and its own set of template objects through the field
 * initializer and constructor. The cost of constructing several hundred query objects is therefore
 * paid once per QueryLookup instance, and two instances never share templates.
 */
public class QueryLookup {
    /**
     * Keyed by DataServiceQuery.getName(), not by class name. A TreeMap keeps keys in natural
     * String order and rejects a null key, so a query whose getName() returns null makes add throw
     * NullPointerException at containsKey, before any duplicate message can be built.
     */
    private Map<String, DataServiceQuery> queryMap = new TreeMap<String, DataServiceQuery>();

    /**
     * Registration happens eagerly and in full here, so constructing a QueryLookup runs every
     * listed query's constructor. If any constructor throws, or two queries report the same name,
     * construction aborts and no usable lookup exists. The order of the calls does not affect
     * lookup, because the TreeMap sorts by name. It only decides which class is named first in a
     * duplicate-name message.
     */
    public QueryLookup() {
        // Classes used here without an import, such as GetUserAuthQuery, resolve to this same
        // package, while the imported ones come from other packages. Every argument must be a
        // DataServiceQuery for add to accept it, whatever package it lives in. These objects serve
        // only as templates, since get normally returns a new object of the same class.
        add(new GetUserAuthQuery());
        add(new GetTipQuery());
        add(new GetEntityPerformanceSummaryMaxQuery());
        add(new GetEntityPerformanceSummaryMinQuery());
        add(new GetEntityPerformanceSummaryDayQuery());
        add(new GetSimpleStatusQuery());
        add(new GetActionArgumentNamesQuery());
        add(new GetWindowsServiceActionArgumentQuery());
        add(new GetAlertProfilesQuery());
        add(new GetAlertDeliveryTypesQuery());
        add(new GetComparisonRuleTypeQuery());
        add(new GetEntitySubtypeInputXIDQuery());
        add(new GetInstancesForAlertProfileById());
        add(new GetInstancesForActionProfileById());
        add(new GetNotificationGroupAlertXIDProfilesQuery());
        add(new GetNotificationGroupUsersXIDQuery());
        add(new GetNotificationGroupDistributionListsQuery());
        add(new GetDistributionListsQuery());
        add(new GetDistributionListByIdQuery());
        add(new GetErdcSelectOptionXIDQuery());
        add(new GetAlertProfileSimpleQuery());
        add(new GetAlertProfileSimpleXIDQuery());
        add(new GetActionProfileSimpleQuery());
        add(new GetActionProfileSimpleXIDQuery());
        add(new GetErdcBaseQuery());
        add(new GetErdcBaseXIDQuery());
        add(new GetNotificationGroupsXIDQuery());
        add(new GetAlertProfileListViewQuery());
        add(new GetNotificationGroupsByAlertProfileId());
        add(new GetDeliveryTypesByAlertProfileId());
        add(new GetUserGroupUsersXIDQuery());
        add(new GetUserGroupsInEntityGroupQuery());
        add(new GetUsersInEntityViewQuery());
        add(new GetUserGroupsInEntityViewQuery());
        add(new GetValidationRulesQuery());
        add(new GetActionProfileViewQuery());
        add(new GetEntityPerfInstanceIdQuery());
        add(new GetAttachableVisableViewsForEntityView());
        add(new GetUserGroupEntitiesQuery());
        add(new GetUserGroupEntityGroupsXIDQuery());
        add(new GetUserGroupEntityViewsByIdQuery());
        add(new GetEntityTypeSimpleXIDQuery());
        add(new GetHostCheckQuery());
        add(new GetHostCheckCandidatesQuery());
        add(new GetStatusQuery());
        add(new GetStatusXIDQuery());
        add(new GetErdcParameterXIDQuery());
        add(new GetErdcParameterByInstanceXIDQuery());
        add(new GetGenericLookupXIDQuery());
        add(new GetGenericLookupQuery());
        add(new GetErdcInstanceListWithoutUnassignedQuery());
        add(new GetErdcInstanceXIDQuery());
        add(new GetAllEntitiesQuery());
        add(new GetAllMonitorableEntitiesQuery());
        add(new GetAllEntitiesForGroupQuery());
        add(new CanSeeEntitiesQuery());
        add(new GetApplicableEntitiesForEmsGroup());
        add(new GetApplicableElementsForUserGroup());
        add(new GetApplicableElementsForEmsUserGroup());
        add(new GetEntitiesInEntityGroupQuery());
        add(new GetEntitiesForGlobalScanEntityGroupQuery());
        add(new GetEntitiesForResourceScanEntityGroupQuery());
        add(new GetChildrenViewsInEntityViewQuery());
        add(new GetEntitiesInEntityViewQuery());
        add(new GetAllEntitiesForEntityView());
        add(new GetMonitoredEntityIdsInEntityViewQuery());
        add(new GetMonitoredErdcInstancesInEntityViewQuery());
        add(new GetTimePeriodSimpleQuery());
        add(new GetTimePeriodNameForNotificationGroupQuery());
        add(new GetEntityGroupInfoXIDQuery());
        add(new GetEntityViewInfoQuery());
        add(new GetDuplicateErdcInstanceNamesQuery());
        add(new GetDuplicateErdcInstanceNamesInServiceGroupQuery());
        add(new GetDisplayNavmenuQuery());
        add(new GetUserSimpleQuery());
        add(new GetUserListQuery());
        add(new GetUserListByUserId());
        add(new GetDistinctFilesystemsXIDQuery());
        add(new GetDistinctDisksXIDQuery());
        add(new GetCapacitiesQuery());
        add(new GetProcessesQuery());
        add(new GetAllPsInfoSampleTimesXIDQuery());
        add(new GetLastPsInfoSampleTimeXIDQuery());
        add(new GetAddSystemSubtypesQuery());
        add(new GetLastResultForEntity());
        add(new GetErdcBaseNameByErdcIdQuery());
        add(new GetDefiningErdcBaseXIDQuery());
        add(new GetViewServiceInstancesQuery());
        add(new GetErdcInstanceListWithoutMastersOrUnassignedQuery());
        add(new GetServiceGroupQuery());
        add(new GetMastersForServiceGroupQuery());
        add(new GetAllHostChecksQuery());
        add(new GetErdcBaseIdByClassRequestQuery());
        add(new GetActiveActionProfilesXGJQuery());
        add(new GetActiveActionProfilesXGJXIDQuery());
        add(new GetAlertProfileXGJXIDQuery());
        add(new GetActiveActionProfileActionsXGJQuery());
        add(new GetUserGroupsXGJQuery());
        add(new GetEntityPerformanceSummary15MinXGJQuery());
        add(new GetCpuIdsForEntityQuery());
        add(new GetInterfacesForEntityQuery());
        add(new GetDistinctUsersForInstanceQuery());
        add(new GetDistinctGroupsForInstanceQuery());
        add(new GetDistinctProcessesForInstanceQuery());
        add(new GetDistinctLparsForServerQuery());
        // SysListQuery here and ReplicationGroupEntitiesSysListQuery further down are separate
        // registrations. Their getName() values must therefore differ, or the constructor throws
        // when the second one is added.
        add(new SysListQuery());
        add(new GetConfigurationChangeListForEntity());
        add(new GetStatusForAlertsQuery());
        // Types outside the query packages, like this loader from the saver package, are
        // registered the same way. add looks only at getName(), not at the package or kind of
        // class, so anything that is a DataServiceQuery can be reached through get.
        add(new SlaNameBySloIdLoader());
        add(new GetStoredReport());
        add(new GetStoredReportsForUser());
        add(new DeleteStoredReportLogForUser());
        add(new DeleteStoredReportForUser());
        add(new SaveStoredReportForUser());
        add(new GetStoredReportLogForUser());
        add(new DeleteAllStoredReportLogsForUser());
        add(new GetStoredReportPendingForUser());
        add(new GetStoredReportRunningForUser());
        add(new GetObjectPermissionList());
        add(new GetActionPermissionList());
        add(new GetActionPermissionForRole());
        add(new GetObjectPermissionForRole());
        add(new GetEntityGroupSubGroups());
        add(new GetErdcConfigurationForEntity());
        add(new GetErdcRetainedParameterByErdcId());
        add(new GetErdcRequestByIdQuery());
        add(new GetSimpleRuleXIDQuery());
        add(new GetErdcRetainedParameterListByEntityId());
        add(new GetErdcRetainedParameterListQuery());
        add(new GetServiceGroupListQuery());
        add(new GetGlobalScanEntities());
        add(new GetAllHostnamesForSysNodeVnode());
        add(new GetServiceGroupNameCount());
        add(new GetAvailableErdcsForServiceGroup());
        add(new GetErdcInstanceListForEntity());
        add(new GetAdminUserPassword());
        add(new GetServiceGroupHosts());
        add(new GetServiceGroupElementGroups());
        add(new GetApplicationErdcInstanceList());
        add(new GetApplicationInfo());
        add(new GetAllApplications());
        add(new GetApplicationStatuses());
        add(new GetStatusForApplication());
        add(new GetServiceGroupForInstance());
        add(new GetServiceGroupClones());
        add(new GetErdcInstanceMetaInfo());
        add(new AckInstanceStatus());
        add(new GetAdminIdsList());
        add(new GetActionPermissionsForUser());
        add(new GetObjectPermissionsForUser());
        add(new GetUserGroupListWithMemberCount());
        add(new GetUserGroup());
        add(new GetVisibleElementsByErdcBase());
        add(new IsApplicationByErdcBaseId());
        add(new GetAvailableEntityGroups());
        add(new GetDiskGroupsAndVolumesForEntity());
        add(new GetMaintenanceProfileList());
        add(new GetMaintenanceProfile());
        add(new GetServicesWithMaintenanceApplied());
        add(new GetHostsWithMaintenanceApplied());
        add(new GetGroupsWithMaintenanceApplied());
        add(new GetTopologicalParents());
        add(new GetTopologicalEntity());
        add(new GetDependentHosts());
        add(new GetDependentGroups());
        add(new GetAvailabilityForHost());
        add(new GetAvailableDependentHosts());
        add(new GetAvailableDependentGroups());
        add(new SearchMyInfrastructure());
        add(new GetLastSystemConfig());
        add(new GetSystemConfigProperties());
        add(new GetVmoConfigParameters());
        add(new GetIsAmazonMachineImage());
        add(new GetIsVamAppliance());
        add(new LicenseValidityCheck());
        add(new GetLicenseStatus());
        add(new GetCallHomeLicenseUrl());
        add(new GetRemainingDaysInLicense());
        add(new GetIsLicensePermanent());
        add(new LicenseGetKey());
        add(new GetUptimeConfigContents());
        add(new LicenseSupportInfo());
        add(new GetUserRoleList());
        add(new GetUserRole());
        add(new GetUserGroupSimpleQuery());
        add(new GetArchivePolicies());
        add(new GetOutageListByEntityQuery());
        add(new GetParameterShortDescription());
        add(new GetVmwareInstancesForEntity());
        add(new GetLatestEsx3InstancesWorkload());
        add(new GetLatestLparInstancesWorkload());
        add(new GetLparInstancesForEntity());
        add(new GetUptimeUsersQuery());
        add(new GetPerformanceMonitorForEntity());
        add(new GetVisibleEntityGroups());
        add(new GetSystemsForReport());
        add(new GetEntityGroupsForReport());
        add(new GetEntityViewsForReport());
        add(new GetAgentTailLog());
        add(new GetAlertProfileBaseInfoById());
        add(new GetNotificationGroupList());
        add(new GetParameterMetaData());
        add(new GetEntityViewsByUser());
        add(new GetStateCountsForChildrenViewsIncludingParent());
        add(new GetDirectViewsForParent());
        add(new GetCssClassForStateCounts());
        add(new GetReportingInstanceProperties());
        add(new GetReportDateRange());
        add(new GetPublishedReportRoot());
        add(new GetSplunkUrls());
        add(new GetIsSplunkEnabled());
        add(new GetInstanceIdsForEntities());
        add(new GetTransitiveEntitiesForEntityGroup());
        add(new GetMonitoredTransitiveEntitiesCountForEntityView());
        add(new GetGroupsForLeastCommonParent());
        add(new GetStatusForSla());
        add(new GetSlaInfo());
        add(new GetSloInfo());
        add(new GetSloList());
        add(new GetSloErdcInstanceList());
        add(new GetSlaCurrentSummary());
        add(new GetSloCurrentStatusList());
        add(new GetAllSlas());
        add(new GetCombinedTimePeriodList());
        add(new GetCombinedTimePeriodMemberList());
        add(new ValidateSlaName());
        add(new GetCombinedTimePeriodScript());
        add(new GetCombinedTimePeriodHasUniqueName());
        add(new GetCoreHostname());
        // The myinfrastructure queries from here on share the single name space with every other
        // entry. A name clash with any earlier registration, from any package, makes the
        // constructor throw.
        add(new MyInfrastructureGroupChildrenQuery());
        add(new MyInfrastructureElementQuery());
        add(new MyInfrastructureCurentFolderQuery());
        add(new MyInfrastructureFolderQuery());
        add(new VirtualCenterElementLoader());
        add(new MyInfrastructureViewsChildrenQuery());
        add(new GetUptimeConfigLimitedDbProperties());
        add(new GetSlaIdByNameLoader());
        add(new GetAllDataCenters());
        add(new GetDataCenter());
        add(new GetDataCenterByName());
        add(new GetAvailableReplicationGroupEntities());
        add(new ReplicationGroupEntitiesSysListQuery());
        add(new GetReplicationGroupEntities());
        add(new GetReplicationGroup());
        add(new GetReplicationGroupsByDataCenter());
        add(new GetDependentNodesByDataCenter());
        add(new GetDependentNode());
        add(new IsElementReplicatedQuery());
        // GetDataCenterMenuBar and the imported json DataCenterMenuBar are registered side by
        // side. Both stay in the map only because they report distinct names through getName().
        add(new GetDataCenterMenuBar());
        add(new DataCenterMenuBar());
        add(new GetDataCentersStatus());
        add(new GetReplicationGroupStatusByDataCenter());
        add(new GetEntityIdsByReplicationGroup());
        add(new GetEmsGlobalScanCurrentLocationHtml());
        add(new ReplicatedElementQuery());
        add(new GetDataCenterName());
        add(new GetReplicationGroupDetails());
        add(new GetPossibleReplicationGroups());
        add(new GetStatusForDataCenter());
        add(new GetLdcLinkForEntity());
        add(new GetGlobalScanLdcLinkForEntity());
        add(new GetLdcLinkForErdcInstance());
        add(new GetLdcLinkForSla());
        add(new GetLdcSlaCurrentStatusLink());
        add(new GetDatacenterConfigCheckStatus());
        add(new GetDatacenterDependentNodeStatus());
        add(new GetDataCenterHealthCheckStatus());
        add(new GetDataCenterSessionId());
        add(new GetViewUrlForErdcByNameAndTarget());
        add(new GetTimeZones());
        add(new GetCoreCurrentTime());
        add(new GetVmoWorkflows());
        add(new GetWorkflowAttributes());
        add(new GetIsVmoEnabled());
        // The plain and AsJson variants of the VMO action queries are four separate registrations,
        // so each must carry its own name. get constructs whichever class the requested name maps
        // to, so choosing the name chooses the variant.
        add(new GetVmoActionDetails());
        add(new GetVmoActionInputs());
        add(new GetVmoActionInputsAsJson());
        add(new GetVmoActionDetailsAsJson());
        add(new GetUserAuthenticationConfiguration());
        add(new GetLostUserList());
        add(new GetSyncedUserAuthFields());
        add(new GetNumberOfUsersMinusAdmin());
        add(new GetRealTimeViewUrl());
        add(new GetPortAndUseSslFromEntity());
        add(new GetGlobalScanTabs());
        add(new GetMyPortalCustomTabs());
        add(new IsHostVisibleQuery());
        // The vmware and globalscan queries registered through the rest of this block come from
        // their own packages and follow the same rules. Each needs a unique name, and get makes
        // new objects of them by reflection.
        add(new GetLastVirtualInventoryUpdateId());
        add(new GetLatestVirtualInfrastructureUpdates());
        add(new GetVirtualMachineConfiguration());
        add(new GetCurrentVirtualMachineMetrics());
        add(new GetVirtualMachineDiskMetrics());
        add(new GetComputeResourceConfiguration());
        add(new GetCurrentComputeResourceMetrics());
        add(new GetHostSystemConfiguration());
        add(new GetCurrentHostSystemMetrics());
        add(new GetCurrentVmwareDatacenterMetrics());
        add(new GetCurrentVirtualCenterMetrics());
        add(new GetVirtualCenterEntity());
        add(new GetVirtualCentersQuery());
        add(new GetVirtualCenterInfoQuery());
        add(new GetVmwareChildrenQuery());
        add(new GetVmwareHierarchyQuery());
        add(new GetVirtualMachineChildrenQuery());
        add(new GetHostSystemChildrenQuery());
        add(new GetComputeResourceChildrenQuery());
        add(new GetClusterChildrenQuery());
        add(new GetDatacenterChildrenQuery());
        add(new GetResourcePoolChildrenQuery());
        add(new GetCurrentResourcePool());
        add(new GetVirtualAppChildrenQuery());
        add(new GetCurrentVirtualAppQuery());
        add(new IsParentVirtualCenterInSyncQuery());
        add(new GetShouldDisplayMonitoredQuery());
        add(new EntityHasPerformanceErdcQuery());
        add(new GetFriendlyTypeOfSystemQuery());
        // GetCoreRunningOnWindowsQuery comes from the configuration package, yet it is found
        // through the same name map as the rest.
        add(new GetCoreRunningOnWindowsQuery());
        add(new GetCollectionMethodForEntity());
        add(new GetPerformanceConnectionConfiguration());
        add(new GetNetFlowGraphLinkByElementId());
        add(new IsElementNetFlowEnabled());
        add(new IsUptimeNetFlowEnabled());
        add(new CanDeleteEntityGroupTreeNode());
        add(new HasGlobalAgentSettings());
        add(new HasGlobalWmiLogin());
        add(new IsAgentPerformanceErdcBase());
        add(new GetWindowsAgentElements());
        // This is the last registration. A new query class is added by appending a call like this
        // one. It needs a name no other entry uses, and an accessible no-argument constructor so
        // that get can hand out fresh copies rather than this shared template.
        add(new GetWmiElements());
    }

    /**
     * Protected, so a subclass can register further queries, and those go through the same
     * duplicate check. The name is read once and used for both the check and the put, so a query
     * whose getName() later changes stays filed under the name it had at registration.
     */
    protected void add(DataServiceQuery query) {
        String name = query.getName();

        // A duplicate is a hard failure rather than an overwrite. Without this check, put would
        // replace the earlier query and that class would no longer be reachable by name through
        // get.
        if (queryMap.containsKey(name)) {
            // Worked case: suppose a query reports the name already held by GetTipQuery. Then
            // class1 is GetTipQuery and class2 is the newcomer's simple name, so the message reads
            // "Duplicate key", the name, a colon, then GetTipQuery and the newcomer's class name.
            String class1 = queryMap.get(name).getClass().getSimpleName();
            String class2 = query.getClass().getSimpleName();
            // RuntimeException is unchecked, so neither add nor the constructor needs a throws
            // clause. The failure surfaces wherever a QueryLookup is first created.
            throw new RuntimeException("Duplicate key " + name + ": " + class1 + " and " + class2);
        }

        // Reached only for a name not yet present, so each key maps to exactly one registered
        // template. That holds until clear runs or a caller changes the map obtained from
        // getQueryMap.
        queryMap.put(name, query);
    }

    /**
     * Returns a distinct object on each call when reflection succeeds, so callers can set
     * parameters on the result without affecting the template or each other. Unknown names yield
     * null. queryMap.get returns null, template.getClass() then throws NullPointerException, and
     * the catch below absorbs it and returns that same null.
     */
    public DataServiceQuery get(String name) {
        // final only fixes the local reference. The object it points to is still the one held in
        // the map, and it is shared with every other caller that reaches the fallback.
        final DataServiceQuery template = queryMap.get(name);
        // Hand out a fresh instance of the registered query; fall back to the registered one itself
        try {
            // Class.newInstance calls the no-argument constructor, so the new object holds only
            // what that constructor sets, not any state configured on the template. It throws for
            // an abstract class, or for a class whose nullary constructor is missing or
            // inaccessible. It also passes on whatever exception that constructor itself throws.
            return template.getClass().newInstance();
        } catch (Exception e) {
            // Fallback: the registered template is returned as is, so every caller asking for that
            // name gets the same object and sees any state other callers left on it. Only
            // Exception and its subclasses are caught here, so Errors still propagate to the
            // caller.
            return template;
        }
    }

    /**
     * Package-private, so only code in this package can empty the registry. Afterwards get returns
     * null for every name, because queryMap.get yields null and the catch in get returns it. add
     * will also accept names that were registered before.
     */
    void clear() {
        queryMap.clear();
    }

    /**
     * Returns the live map rather than a copy. Puts or removals made through it skip add's
     * duplicate check and are seen by later get calls. Iteration runs in ascending name order
     * because the map is a TreeMap.
     */
    public Map<String, DataServiceQuery> getQueryMap() {
        return queryMap;
    }
}
