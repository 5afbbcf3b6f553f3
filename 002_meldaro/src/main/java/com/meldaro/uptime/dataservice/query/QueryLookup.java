/*
 * Builds a static registry of ResultSetQuery objects that callers fetch by name, shared by every
 * caller in this class loader. When QueryLookup is first initialized, its static block calls
 * updateLookup. That method constructs one object of each listed class and passes each through add
 * into the shared NamedCommandLookup. get then answers a caller's name by asking that same lookup
 * through getNewInstanceOf. The registered classes come from this package and from several others,
 * and every one must be assignable to ResultSetQuery for the add calls to compile.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.command.autodiscovery.EsxDiscoveryQuery;
import com.meldaro.uptime.base.command.autodiscovery.LparHmcDiscoveryQuery;
import com.meldaro.uptime.base.command.validation.DetachServiceNameConflictCommand;
import com.meldaro.uptime.configuration.GetCoreRunningOnWindowsQuery;
import com.meldaro.uptime.dataservice.NamedCommandLookup;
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
import com.meldaro.uptime.dataservice.simple.GetArchivePolicyEnabledProperty;
import com.meldaro.uptime.dataservice.simple.GetAttachableVisableViewsForEntityView;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHost;
import com.meldaro.uptime.dataservice.simple.GetAvailableDependentGroups;
import com.meldaro.uptime.dataservice.simple.GetAvailableDependentHosts;
import com.meldaro.uptime.dataservice.simple.GetAvailableEntityGroupsForMaintenance;
import com.meldaro.uptime.dataservice.simple.GetCallHomeLicenseUrl;
import com.meldaro.uptime.dataservice.simple.GetClustersForSystemsDropdown;
import com.meldaro.uptime.dataservice.simple.GetCollectionMethodForEntity;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodHasUniqueName;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodList;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodMemberList;
import com.meldaro.uptime.dataservice.simple.GetCombinedTimePeriodScript;
import com.meldaro.uptime.dataservice.simple.GetCssClassForStateCounts;
import com.meldaro.uptime.dataservice.simple.GetDataCentersForSystemsDropdown;
import com.meldaro.uptime.dataservice.simple.GetDependentGroups;
import com.meldaro.uptime.dataservice.simple.GetDependentHosts;
import com.meldaro.uptime.dataservice.simple.GetDirectViewsForParent;
import com.meldaro.uptime.dataservice.simple.GetDiskGroupsAndVolumesForEntity;
import com.meldaro.uptime.dataservice.simple.GetDistributionListsQuery;
import com.meldaro.uptime.dataservice.simple.GetElementOs;
import com.meldaro.uptime.dataservice.simple.GetElementsByErdcBase;
import com.meldaro.uptime.dataservice.simple.GetEntityDescendantsForEntityGroup;
import com.meldaro.uptime.dataservice.simple.GetEntityGroupSubGroups;
import com.meldaro.uptime.dataservice.simple.GetEntityViewsByUser;
import com.meldaro.uptime.dataservice.simple.GetErdcConfigurationForEntity;
import com.meldaro.uptime.dataservice.simple.GetErdcInstanceMetaInfo;
import com.meldaro.uptime.dataservice.simple.GetErdcRequestByIdQuery;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterByErdcId;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterListByEntityId;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterListQuery;
import com.meldaro.uptime.dataservice.simple.GetErdcsForEntityTrendsQuery;
import com.meldaro.uptime.dataservice.simple.GetErdcsForVmwareContainerTrendsQuery;
import com.meldaro.uptime.dataservice.simple.GetFriendlyTypeOfSystemQuery;
import com.meldaro.uptime.dataservice.simple.GetGlobalScanEntities;
import com.meldaro.uptime.dataservice.simple.GetGlobalScanTabs;
import com.meldaro.uptime.dataservice.simple.GetGroupsForLeastCommonParent;
import com.meldaro.uptime.dataservice.simple.GetGroupsWithMaintenanceApplied;
import com.meldaro.uptime.dataservice.simple.GetHostsWithMaintenanceApplied;
import com.meldaro.uptime.dataservice.simple.GetInfoForEntityManageServicesQuery;
import com.meldaro.uptime.dataservice.simple.GetInfoForGroupManageServiceQuery;
import com.meldaro.uptime.dataservice.simple.GetInfoForViewManageServiceQuery;
import com.meldaro.uptime.dataservice.simple.GetInstanceIdsForEntities;
import com.meldaro.uptime.dataservice.simple.GetIsAmazonMachineImage;
import com.meldaro.uptime.dataservice.simple.GetIsLicensePermanent;
import com.meldaro.uptime.dataservice.simple.GetIsSplunkEnabled;
import com.meldaro.uptime.dataservice.simple.GetIsVamAppliance;
import com.meldaro.uptime.dataservice.simple.GetIsVmoEnabled;
import com.meldaro.uptime.dataservice.simple.GetLastSystemConfig;
import com.meldaro.uptime.dataservice.simple.GetLatestEsxInstancesWorkload;
import com.meldaro.uptime.dataservice.simple.GetLatestLparInstancesWorkload;
import com.meldaro.uptime.dataservice.simple.GetLdcLinkForSla;
import com.meldaro.uptime.dataservice.simple.GetLdcSlaCurrentStatusLink;
import com.meldaro.uptime.dataservice.simple.GetLicenseStatus;
import com.meldaro.uptime.dataservice.simple.GetLparInstancesForEntity;
import com.meldaro.uptime.dataservice.simple.GetMaintenanceProfile;
import com.meldaro.uptime.dataservice.simple.GetMaintenanceProfileList;
import com.meldaro.uptime.dataservice.simple.GetMonitoredEntityDescendantsCountForEntityView;
import com.meldaro.uptime.dataservice.simple.GetMyPortalCustomTabs;
import com.meldaro.uptime.dataservice.simple.GetNotificationGroupList;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionForRole;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionList;
import com.meldaro.uptime.dataservice.simple.GetObjectPermissionsForUser;
import com.meldaro.uptime.dataservice.simple.GetOutageListByEntityQuery;
import com.meldaro.uptime.dataservice.simple.GetOutageListByVirtualMachine;
import com.meldaro.uptime.dataservice.simple.GetOutageListByVmwareContainer;
import com.meldaro.uptime.dataservice.simple.GetParameterMetaData;
import com.meldaro.uptime.dataservice.simple.GetParameterShortDescription;
import com.meldaro.uptime.dataservice.simple.GetPerformanceConnectionConfiguration;
import com.meldaro.uptime.dataservice.simple.GetPerformanceMonitorForEntity;
import com.meldaro.uptime.dataservice.simple.GetPossibleParentGroups;
import com.meldaro.uptime.dataservice.simple.GetPublishedReportRoot;
import com.meldaro.uptime.dataservice.simple.GetRealTimeViewUrl;
import com.meldaro.uptime.dataservice.simple.GetRemainingDaysInLicense;
import com.meldaro.uptime.dataservice.simple.GetReportDateRange;
import com.meldaro.uptime.dataservice.simple.GetReportingInstanceProperties;
import com.meldaro.uptime.dataservice.simple.GetResourcePoolsForSystemsDropdown;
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
import com.meldaro.uptime.dataservice.simple.GetUptimeConfigContents;
import com.meldaro.uptime.dataservice.simple.GetUptimeConfigLimitedDbProperties;
import com.meldaro.uptime.dataservice.simple.GetUptimeUsersQuery;
import com.meldaro.uptime.dataservice.simple.GetUserAuthenticationConfiguration;
import com.meldaro.uptime.dataservice.simple.GetUserGroup;
import com.meldaro.uptime.dataservice.simple.GetUserGroupListWithMemberCount;
import com.meldaro.uptime.dataservice.simple.GetUserGroupSimpleQuery;
import com.meldaro.uptime.dataservice.simple.GetUserRole;
import com.meldaro.uptime.dataservice.simple.GetUserRoleList;
import com.meldaro.uptime.dataservice.simple.GetVappsForSystemsDropdown;
import com.meldaro.uptime.dataservice.simple.GetVisibleElementsByErdcBase;
import com.meldaro.uptime.dataservice.simple.GetVisibleEntityGroups;
import com.meldaro.uptime.dataservice.simple.GetVmoConfigParameters;
import com.meldaro.uptime.dataservice.simple.GetVmwareContainerErdcStatusQuery;
import com.meldaro.uptime.dataservice.simple.GetVmwareInstancesForEntity;
import com.meldaro.uptime.dataservice.simple.IsAgentOrWmiQuery;
import com.meldaro.uptime.dataservice.simple.IsApplicationByErdcBaseId;
import com.meldaro.uptime.dataservice.simple.IsEsxServerVersion41OrHigherQuery;
import com.meldaro.uptime.dataservice.simple.IsHostVisibleQuery;
import com.meldaro.uptime.dataservice.simple.LastDayComputeResourceCpu;
import com.meldaro.uptime.dataservice.simple.LastDayComputeResourceMemory;
import com.meldaro.uptime.dataservice.simple.LastDayComputeResourceSwap;
import com.meldaro.uptime.dataservice.simple.LastDayComputeResourceVirtualMachinePowerStates;
import com.meldaro.uptime.dataservice.simple.LastDayDiskIo;
import com.meldaro.uptime.dataservice.simple.LastDayNetworkIo;
import com.meldaro.uptime.dataservice.simple.LastDayVirtualMachineCpu;
import com.meldaro.uptime.dataservice.simple.LastDayVirtualMachineCpuReadyWait;
import com.meldaro.uptime.dataservice.simple.LastDayVirtualMachineMemory;
import com.meldaro.uptime.dataservice.simple.LastDayVirtualMachineSwap;
import com.meldaro.uptime.dataservice.simple.LastDayVmwareDatacenterCpu;
import com.meldaro.uptime.dataservice.simple.LastDayVmwareDatacenterMemory;
import com.meldaro.uptime.dataservice.simple.LicenseErrorCheckerQuery;
import com.meldaro.uptime.dataservice.simple.LicenseGetKey;
import com.meldaro.uptime.dataservice.simple.LicenseSupportInfo;
import com.meldaro.uptime.dataservice.simple.LicenseValidityCheck;
import com.meldaro.uptime.dataservice.simple.SaveStoredReportForUser;
import com.meldaro.uptime.dataservice.simple.SearchMyInfrastructure;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureCurrentFolderQuery;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureElementQuery;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureFolderQuery;
import com.meldaro.uptime.myinfrastructure.ReplicatedElementQuery;
import com.meldaro.uptime.networkdevice.flexchart.LastDayAverageRoundTripTimeChart;
import com.meldaro.uptime.networkdevice.flexchart.LastDayPacketLossPercentChart;
import com.meldaro.uptime.syslist.ReplicationGroupEntitiesSysListQuery;
import com.meldaro.uptime.syslist.SysListQuery;
import com.meldaro.uptime.vmware.GetDescendantVirtualMachinesByAncestorIdQuery;
import com.meldaro.uptime.vmware.GetVirtualCenterSystemProfileQuery;

/**
 * Has only static members and keeps no per-object state, so a QueryLookup instance would hold
 * nothing. Every caller reaches the registry through the static get method.
 */
public class QueryLookup
{
    /**
     * add and get both use this field. Java runs static initializers in textual order, and this
     * declaration comes before the static block, so the field already holds a lookup when
     * updateLookup runs. If the static block were moved above this declaration, add would find the
     * field still null and throw NullPointerException. That exception would surface as
     * ExceptionInInitializerError. Within this class, the field is assigned only here.
     */
    private static NamedCommandLookup<ResultSetQuery> lookup = new NamedCommandLookup<ResultSetQuery>();

    /**
     * Runs once per class loader, when the JVM first initializes QueryLookup, for example on the
     * first call to get. The JVM makes other threads that touch the class wait until this block
     * finishes, so they never see a partly filled registry. A constructor below that itself calls
     * QueryLookup.get runs on the initializing thread and sees only the entries added so far. If
     * any constructor below throws, initialization fails with ExceptionInInitializerError, and
     * later uses of the class get NoClassDefFoundError.
     */
    static
    {
        // The registry is complete only after this call returns. Nothing is loaded lazily, so
        // every listed class is loaded and constructed up front, even if get is never asked for
        // most of them.
        updateLookup();
    }

    /**
     * Private and called in this class only from the static block, so each line runs once. Each
     * line builds a new object with a no-argument constructor and registers it through add. A
     * class can appear here only if it has an accessible no-argument constructor. Any work that
     * constructor does happens during class initialization, not when its query is later requested.
     */
    private static void updateLookup()
    {
        // Classes used without an import, such as this one, resolve to this package or to
        // java.lang. Imported ones come from the simple, saver, configuration, myinfrastructure,
        // syslist, vmware, networkdevice.flexchart and base.command packages.
        add(new IsUIOnlyInstance());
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
        add(new GetDataTypeComparisonRulesQuery());
        add(new GetEntitySubtypeInputXIDQuery());
        add(new GetInstancesForAlertProfileById());
        add(new GetInstancesForActionProfileById());
        add(new GetNotificationGroupAlertXIDProfilesQuery());
        add(new GetNotificationGroupUsersXIDQuery());
        add(new GetNotificationGroupDistributionListsQuery());
        // Because of its single-type import, this name resolves to the class in the
        // dataservice.simple package. Java lets such an import shadow any same-named top-level
        // type declared in this package.
        add(new GetDistributionListsQuery());
        add(new GetDistributionListByIdQuery());
        add(new GetAssociatedReportsForDistributionListsQuery());
        add(new GetErdcSelectOptionXIDQuery());
        add(new GetAlertProfileSimpleQuery());
        add(new GetAlertProfileSimpleXIDQuery());
        add(new GetActionProfileSimpleQuery());
        add(new GetActionProfileSimpleXIDQuery());
        add(new GetMonitorTypesToAdd());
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
        add(new GetGroupsInEntityViewQuery());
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
        add(new IsNameTakenQuery());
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
        add(new GetNotificationGroupBasicInfoQuery());
        add(new GetEntityGroupInfoXIDQuery());
        add(new GetEntityViewInfoQuery());
        add(new GetDuplicateErdcInstanceNamesInServiceGroupQuery());
        add(new GetDisplayNavmenuQuery());
        add(new GetDetailedProcessInfoSectionQuery());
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
        add(new GetErdcInstanceListWithoutMastersOrUnassignedQuery());
        add(new GetServiceGroupQuery());
        add(new GetMastersForServiceGroupQuery());
        add(new GetMasterErdcForMemeber());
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
        // Comes from the syslist package but is registered like every dataservice query. The
        // compiler accepts it because it is a ResultSetQuery, which is the only requirement add's
        // signature puts on an entry.
        add(new SysListQuery());
        add(new GetConfigurationChangeListForEntity());
        add(new GetStatusForAlertsQuery());
        // Package and naming style place no limit on entries. Loader-, command- and query-named
        // classes all go through the same add. get hands each one back typed as ResultSetQuery, so
        // a caller works through that type's methods unless it casts.
        add(new SlaNameBySloIdLoader());
        add(new GetSlaErdcInstanceList());
        add(new GetStoredReport());

        // Blank lines only separate runs of registrations. Nothing in this class treats one run
        // differently from another, and every run feeds the same lookup.
        add(new GetStoredReportsForUser());
        add(new DeleteStoredReportLogForUser());
        add(new DeleteStoredReportForUser());
        add(new SaveStoredReportForUser());
        add(new GetStoredReportLogForUser());
        add(new DeleteAllStoredReportLogsForUser());
        add(new GetStoredReportPendingForUser());
        add(new GetStoredReportRunningForUser());

        // add receives no name and this class checks nothing before forwarding. So what happens
        // when two entries resolve to the same name is decided entirely by NamedCommandLookup's
        // add.
        add(new GetObjectPermissionList());
        add(new GetActionPermissionList());
        add(new GetActionPermissionForRole());
        add(new GetObjectPermissionForRole());

        add(new GetEntityGroupSubGroups());
        add(new GetErdcConfigurationForEntity());
        add(new GetErdcConfigurationForEntityGroup());
        add(new GetErdcConfigurationForEntityView());

        add(new GetErdcRetainedParameterByErdcId());
        add(new GetErdcRequestByIdQuery());
        add(new GetSimpleRuleXIDQuery());
        add(new GetErdcRetainedParameterListByEntityId());
        add(new GetErdcRetainedParameterListQuery());
        add(new GetServiceGroupListQuery());
        add(new GetGlobalScanEntities());
        add(new GetAllHostnamesForSysNodeVnode());
        add(new GetServiceGroupNameCount());
        add(new GetErdcsForEntityTrendsQuery());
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

        add(new GetResourcePoolsForSystemsDropdown());
        add(new GetClustersForSystemsDropdown());
        add(new GetVappsForSystemsDropdown());
        add(new GetDataCentersForSystemsDropdown());

        add(new GetElementsByErdcBase());
        add(new GetVisibleElementsByErdcBase());
        add(new IsApplicationByErdcBaseId());

        add(new GetAvailableEntityGroupsForMaintenance());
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
        add(new GetAvailabilityForGroup());
        add(new GetAvailabilityForView());
        add(new GetAvailableDependentHosts());
        add(new GetAvailableDependentGroups());

        add(new SearchMyInfrastructure());

        add(new GetLastSystemConfig());
        add(new GetElementOs());
        add(new GetSystemConfigProperties());
        add(new GetVmoConfigParameters());
        add(new GetIsAmazonMachineImage());
        add(new GetIsVamAppliance());
        // Deleting a line such as this removes its name from what get can resolve, yet the class
        // still compiles. Callers asking for that name then meet whatever getNewInstanceOf does
        // for an unknown name.
        add(new LicenseValidityCheck());
        add(new LicenseErrorCheckerQuery());
        add(new GetLicenseStatus());
        add(new GetVsyncLicenseNotificationGroupIdQuery());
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
        add(new GetLatestEsxInstancesWorkload());
        add(new GetLatestLparInstancesWorkload());
        add(new GetLparInstancesForEntity());
        add(new GetUptimeUsersQuery());
        add(new GetPerformanceMonitorForEntity());

        add(new GetVisibleEntityGroups());
        add(new GetPossibleParentGroups());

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
        add(new GetEntityDescendantsForEntityGroup());
        add(new GetMonitoredEntityDescendantsCountForEntityView());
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
        add(new GetCombinedTimePeriodScript());
        add(new GetCombinedTimePeriodHasUniqueName());

        add(new GetCoreHostname());

        add(new MyInfrastructureElementQuery());
        add(new MyInfrastructureCurrentFolderQuery());
        add(new MyInfrastructureFolderQuery());
        add(new GetUptimeConfigLimitedDbProperties());
        add(new GetArchivePolicyEnabledProperty());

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
        add(new GetDataCenterMenuBar());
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

        add(new GetIsVmoEnabled());
        add(new GetVmoActionDetails());
        add(new GetVmoActionInputs());

        add(new GetUserAuthenticationConfiguration());
        add(new GetLostUserList());
        add(new GetSyncedUserAuthFields());

        // No entry is passed into another entry's constructor. Reordering these lines therefore
        // changes only the order in which constructors run and reach lookup.add.
        add(new GetRealTimeViewUrl());
        add(new GetPortAndUseSslFromEntity());
        add(new GetGlobalScanTabs());
        add(new GetMyPortalCustomTabs());
        add(new IsHostVisibleQuery());
        add(new GetVirtualCenterSystemProfileQuery());
        add(new GetEsxHostSystemProfileQuery());
        add(new GetVirtualMachineSystemProfileQuery());
        add(new GetEsxHostSystemGeneralInformationQuery());
        add(new EntityHasPerformanceErdcQuery());
        add(new GetFriendlyTypeOfSystemQuery());
        // Comes from the configuration package through an import. Each registered class is
        // referenced directly rather than by a string, so moving one to another package means
        // updating its import here too.
        add(new GetCoreRunningOnWindowsQuery());
        add(new GetCollectionMethodForEntity());
        add(new GetPerformanceConnectionConfiguration());
        add(new HasGlobalAgentSettings());
        add(new HasGlobalWmiLogin());
        add(new HasGlobalSnmpSettings());

        add(new GetNetFlowGraphLinkByElementId());
        add(new IsElementNetFlowEnabled());
        add(new IsUptimeNetFlowEnabled());

        add(new GetEntitySubtypeSettings());

        add(new GetLandingPageForUser());

        // Both discovery entries come from base.command.autodiscovery. Like every other line, they
        // are constructed during class initialization, so their constructors cannot depend on
        // anything that is not yet available when QueryLookup first loads.
        add(new EsxDiscoveryQuery());
        add(new LparHmcDiscoveryQuery());

        add(new GetErdcStatusByGroupIdQuery());
        add(new GetErdcStatusByViewIdQuery());
        add(new GetErdcsForEntityGroupTrendsQuery());
        add(new GetErdcsForEntityViewTrendsQuery());
        add(new GetOutageListByGroupQuery());
        add(new GetOutageListByViewQuery());
        add(new GetInfoForEntityManageServicesQuery());
        add(new GetInfoForGroupManageServiceQuery());
        add(new GetInfoForViewManageServiceQuery());
        add(new GetVmwareDatacentersByVirtualCenter());
        add(new GetCurrentVmwareDatacenterStats());
        add(new GetTopClustersByCpu());
        add(new GetTopClustersByMemory());
        add(new GetTopResourcePoolsByTotalCpuUsed());
        add(new GetTopResourcePoolsByTotalMemoryUsed());
        add(new GetTopHostSystemsByCpu());
        add(new GetTopHostSystemsByMemory());
        add(new LastDayVmwareDatacenterCpu());
        add(new LastDayVmwareDatacenterMemory());
        // Comes from base.command.validation. Being in this list is what makes it reachable
        // through get, whatever its name suggests about command or query.
        add(new DetachServiceNameConflictCommand());
        add(new GetVmwareContainerErdcStatusQuery());
        add(new GetErdcsForVmwareContainerTrendsQuery());
        add(new GetOutageListByVmwareContainer());
        add(new GetOutageListByVirtualMachine());
        add(new GetAvailabilityForVmwareContainer());
        add(new GetAvailabilityForVirtualMachine());
        add(new LastDayVirtualMachineCpu());
        add(new LastDayVirtualMachineCpuReadyWait());
        add(new LastDayVirtualMachineMemory());
        add(new LastDayVirtualMachineSwap());
        add(new LastDayDiskIo());
        add(new LastDayNetworkIo());
        add(new LastDayComputeResourceCpu());
        add(new LastDayComputeResourceMemory());
        add(new LastDayComputeResourceVirtualMachinePowerStates());
        add(new LastDayComputeResourceSwap());
        // The two chart classes from networkdevice.flexchart are fetched through the same get as
        // every data query. Callers receive them typed as ResultSetQuery, and this class offers
        // nothing chart-specific.
        add(new LastDayPacketLossPercentChart());
        add(new LastDayAverageRoundTripTimeChart());
        add(new GetDescendantVirtualMachinesByAncestorIdQuery());
        add(new IsEsxServerVersion41OrHigherQuery());
        add(new IsAgentOrWmiQuery());
        add(new GetGuestFileSystemQuery());
        add(new GetVirtualMachineDatastoreCapacityQuery());
        add(new GetClusterStorageProfile());
        add(new GetClusterDatastoreCapacityQuery());
        add(new GetVirtualMachineStorageProfile());
        add(new GetVirtualCenterDatastoreCapacityQuery());
        // Last registration. When updateLookup returns, the static block ends and other threads
        // may use get. A new class is added by appending a line in this form, plus an import if it
        // lives outside this package.
        add(new GetMappedValuesForProfilePage());
    }

    /**
     * Gives every registration line a single path into the shared lookup. It forwards the query as
     * given, with no null check, duplicate check or logging. Null or repeated entries therefore
     * behave exactly as NamedCommandLookup.add handles them.
     */
    private static void add(ResultSetQuery query)
    {
        lookup.add(query);
    }

    /**
     * Returns whatever the lookup's getNewInstanceOf yields for the name, with no caching, null
     * check or fallback here. An unknown or null name gets whatever that method returns or throws.
     * The first call to get in a class loader triggers class initialization, so that caller pays
     * for constructing every registered object.
     */
    public static ResultSetQuery get(String name)
    {
        // add takes no name, so the key matched here can come only from the registered query
        // object or from the lookup's own logic. The string passed to get must match that key, not
        // anything spelled out in this class.
        return lookup.getNewInstanceOf(name);
    }
}
