/*
 * Builds one ordered array of table-metadata objects when the class is initialised and makes it
 * available in two ways: the constructor passes it to JdbcSchema as a list, and a static accessor
 * hands out copies of the array. Both paths read the same static array, so every UptimeSchema
 * instance and every caller of getTables sees the same TableMetaData objects in the same order.
 * Calls need no set order, because the JVM fills the array during class initialisation, before
 * either path can run. To add a table, add a new entry to the array and add its import.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.setup.DatabaseVersionTable;
import com.meldaro.setup.install.helper.StatusTypeTable;
import com.meldaro.uptime.archiving.ArchiveDelendaTable;
import com.meldaro.uptime.archiving.ArchivePolicyTable;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTable;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogTable;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.ems.EmsInfoTable;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpTable;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckTable;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeTable;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupTable;
import com.meldaro.uptime.base.entity.EntityLatestDataSampleTable;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubtypeInputTable;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.EntityTypeTable;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.application.ApplicationErdcMembershipTable;
import com.meldaro.uptime.base.entity.application.ApplicationRuleTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationCpuTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationCurrentTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationDiskTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationFileSystemTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationInterfaceTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationLocalVolumeTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationTable;
import com.meldaro.uptime.base.entity.configuration.EntityLparInstanceTable;
import com.meldaro.uptime.base.entity.configuration.EntityVmwareInstanceTable;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfigTable;
import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfigTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigComputeResourceTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigFolderTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigHostSystemTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigResourcePoolTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigVirtualAppTable;
import com.meldaro.uptime.base.entity.configuration.VmwareConfigVirtualMachineTable;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveTable;
import com.meldaro.uptime.base.entity.sla.SlaDetailsTable;
import com.meldaro.uptime.base.entity.sla.SloMembershipTable;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipTable;
import com.meldaro.uptime.base.entity.views.EntityViewTable;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
import com.meldaro.uptime.base.entity.views.EntityViewUserMembershipTable;
import com.meldaro.uptime.base.erdc.AcknowledgementHistoryTable;
import com.meldaro.uptime.base.erdc.ErdcActionProfileMembershipTable;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
import com.meldaro.uptime.base.erdc.ErdcStatusTransitionLogTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTypeTable;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOptionTable;
import com.meldaro.uptime.base.erdc.instance.parameters.DataTypeTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterTable;
import com.meldaro.uptime.base.erdc.instance.validation.ErdcValidationRuleTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessageTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParametersTable;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeTable;
import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.HostMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.netflow.NetFlowElementTable;
import com.meldaro.uptime.base.notification.ActionArgumentTable;
import com.meldaro.uptime.base.notification.ActionArgumentValueTable;
import com.meldaro.uptime.base.notification.ActionProfileMembershipTable;
import com.meldaro.uptime.base.notification.ActionProfileTable;
import com.meldaro.uptime.base.notification.ActionTable;
import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembershipTable;
import com.meldaro.uptime.base.notification.AlertDeliveryTypeTable;
import com.meldaro.uptime.base.notification.AlertProfileTable;
import com.meldaro.uptime.base.notification.ErdcAlertProfileMembershipTable;
import com.meldaro.uptime.base.rule.SimpleRuleTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupEntityGroupMembershipTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembershipTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMasterMembershipTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphereTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.base.timeperiod.TimeBlockTable;
import com.meldaro.uptime.base.timeperiod.TimePeriodTable;
import com.meldaro.uptime.base.users.ActionPermissionTable;
import com.meldaro.uptime.base.users.AlertNotificationGroupsTable;
import com.meldaro.uptime.base.users.NotificationGroupMembershipTable;
import com.meldaro.uptime.base.users.NotificationGroupTable;
import com.meldaro.uptime.base.users.ObjectPermissionTable;
import com.meldaro.uptime.base.users.UserObjectPermissionTable;
import com.meldaro.uptime.base.users.UserRoleActionPermissionTable;
import com.meldaro.uptime.base.users.UserRoleTable;
import com.meldaro.uptime.base.users.UsersTable;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembershipTable;
import com.meldaro.uptime.base.users.group.UserGroupEntityMembershipTable;
import com.meldaro.uptime.base.users.group.UserGroupEntityVisibilityMembershipTable;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipTable;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembershipTable;
import com.meldaro.uptime.base.util.counter.ValueCounterTable;
import com.meldaro.uptime.configuration.ConfigurationTable;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.communication.SnmpSettingsTable;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceAggregateTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceCpuTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceDiskTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceDiskTotalTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceFilesystemCapacityTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNetworkTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNrmTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceProcessInfoTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceVxvolTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceWhoTable;
import com.meldaro.uptime.erdc.snmppoller.SnmpPollerConfigTable;
import com.meldaro.uptime.guisupport.TipTable;
import com.meldaro.uptime.guisupport.navmenu.NavMenuTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceLatestSampleTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceSampleTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformanceTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformanceTable;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;
import com.meldaro.uptime.orchestrator.VmoActionTable;
import com.meldaro.uptime.ranged.RangedObjectTable;
import com.meldaro.uptime.ranged.RangedObjectValueTable;
import com.meldaro.uptime.resourcescan.EntityPerformanceSummaryTable;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummaryTable;
import com.meldaro.uptime.sla.time.CombinedTimePeriodTable;
import com.meldaro.uptime.sla.time.TimePeriodElementTable;
import com.meldaro.uptime.topology.FlattenedTopologyTable;
import com.meldaro.uptime.vmware.VirtualCenterActionAlertSettingsTable;
import com.meldaro.uptime.vmware.VirtualCenterAgentWmiSettingsTable;
import com.meldaro.uptime.vmware.VirtualCenterSettingsTable;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.meldaro.uptime.vmware.VsyncUpdateTable;
import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigHostSystemInterfaceTable;
import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigHostSystemVirtualNetworkTable;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.VmwareConfigHostSystemDatastoreTable;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VmwareConfigVirtualMachineVirtualNicTable;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VmwareConfigurationVirtualDiskTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceClusterTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreVirtualMachineUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDiskRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceEntitlementTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostCpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostNetworkTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostPowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceLatestBasicSampleTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceLatestDatastoreSampleTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceNetworkRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineDiskIoTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineNetworkTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachinePowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineStorageUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineVcpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWattsTable;

import java.util.Arrays;

/**
 * Holds no state of its own beyond the inherited JdbcSchema state. Its table list comes only from
 * the static array below, so two UptimeSchema instances differ only in what JdbcSchema does with
 * them after construction.
 */
public class UptimeSchema extends JdbcSchema
{

	/**
	 * Each entry is created once, when the class is initialised, and the array keeps the order
	 * written here. Both the copies from getTables and the list given to JdbcSchema follow that
	 * order. The trailing numbers mark only the first 48 positions and run one to one with them:
	 * EntityGroupTable is position 1 and ErdcIntegerDataTable is position 48. Entries added after
	 * that carry no number, so inserting one in the middle leaves the marked positions out of
	 * step. Since the array has no duplicate check, listing a table class twice creates two
	 * separate metadata objects for it.
	 */
	private static TableMetaData[] tables = new TableMetaData[]{
			new EntityGroupTable(), //1
			new DataCenterDetailsTable(),//2
			new ReplicationGroupTable(), //3
			new EntityTable(), //4
			new NetFlowElementTable(), //5
			new DependentNodeTable(), //6
			new DataCenterConfigCheckTable(), //7
			new ErdcBaseTable(), //8
			new ErdcConfigurationTable(), //9
			new ConfigurationTable(), //10
			new FlattenedTopologyTable(), //11
			new DatabaseVersionTable(), //12
			new DataTypeTable(), //13
			new ArchivePolicyTable(), //14
			new ComparisonRuleTypeTable(), //15
			new EntityPerformanceSummaryTable(), //16
			new NetworkDeviceSummaryTable(), //17
			new ErdcStatusTransitionLogTable(), //18
			new AcknowledgementHistoryTable(), //19
			new RangedObjectTable(), //20
			new RangedObjectValueTable(), //21
			new CombinedTimePeriodTable(), //22
			new TimePeriodElementTable(), //23
			new TimePeriodTable(), //24
			new TimeBlockTable(), //25
			new DistributionListTable(), //26
			new ErdcBaseTypeTable(), //27
			new ErdcValidationRuleTable(), //28
			new ValidationErrorMessageTable(), //29
			new ValidationRuleParametersTable(), //30
			new ErdcSelectOptionTable(), //31
			new NavMenuTable(),//32
			new PerformanceSampleTable(), //33
			new PerformanceWhoTable(),//34
			new PerformanceNetworkTable(),//35
			new PerformanceFilesystemCapacityTable(),//36
			new PerformanceDiskTable(),	//37	
			new PerformanceDiskTotalTable(),	//38
			new PerformanceCpuTable(),		//39
			new PerformanceProcessInfoTable(), //40
			new PerformanceVxvolTable(), //41
			new PerformanceLparWorkloadTable(), //42
			new PerformanceAggregateTable(), //43
			new PerformanceEsxWorkloadTable(), //44
			new PerformanceNrmTable(), //45
			new TipTable(), //46
			new StatusTypeTable(),//47
			new ErdcIntegerDataTable(), //48
			new ErdcStringDataTable(),
			new ErdcDecimalDataTable(),
			new EntityLatestDataSampleTable(),
			new EntityConfigurationChangeTable(),
			new ValueCounterTable(),
			new EntityConfigurationTable(),
			new EntityConfigurationCpuTable(),
			new EntityConfigurationDiskTable(),
			new EntityConfigurationInterfaceTable(),
			new EntityConfigurationFileSystemTable(),
			new EntityConfigurationLocalVolumeTable(),
			new EntityVmwareInstanceTable(),
			new EntityLparInstanceTable(),
			new EntityConfigurationCurrentTable(),
			new UserRoleTable(),
			new ActionPermissionTable(),
			new UserRoleActionPermissionTable(),
			new ObjectPermissionTable(),
			new UserObjectPermissionTable(),
			new SlaDetailsTable(),
			new ServiceLevelObjectiveTable(),
			new SloMembershipTable(),
			new VmoActionTable(),
			new VmoActionInputTable(),
			new ActionProfileTable(),
			new ActionTable(),
			new ActionArgumentTable(),
			new ActionArgumentValueTable(),
			new ActionProfileMembershipTable(),
			new EntityTypeTable(),
			new EntitySubTypeTable(),
			new ErdcGuiTypeKeyTable(),
			new ErdcParameterTable(),
			new ErdcRequestParameterTable(),
			new ErdcRetainedParameterTable(),
			new SimpleRuleTable(),
			new EntitySubtypeInputTable(),
			new ErdcActionProfileMembershipTable(),
			new AlertProfileTable(),
			new ErdcAlertProfileMembershipTable(),
			new AlertDeliveryTypeTable(),
			new AlertDeliveryTypeMembershipTable(),
			new ErdcInstanceTable(),
			new ServiceGroupTable(),
			new ServiceGroupEntityGroupMembershipTable(),
			new ServiceGroupHostMembershipTable(),
			new ServiceGroupMasterMembershipTable(),
			new ServiceGroupCloneTable(),
			new ServiceGroupAssociationTable(),
			new MaintenanceTable(),
			new ErdcInstanceMaintenanceMembershipTable(),
			new HostMaintenanceMembershipTable(),
			new EntityGroupMaintenanceMembershipTable(),
			new ApplicationErdcMembershipTable(),
			new UsersTable(),
			new UserGroupTable(),
			new ErdcStatusRetentionTable(),
			new EntityViewTable(),
			new EntityViewEntityMembershipTable(),
			new EntityViewUserMembershipTable(),
			new EntityViewUserGroupMembershipTable(),
			new EntityViewGroupMembershipTable(),
			new NotificationGroupTable(),
			new NotificationGroupDistributionListMembershipTable(),
			new NotificationGroupMembershipTable(),
			new AlertNotificationGroupsTable(),
			new StoredReportTable(),
			new StoredReportLogTable(),
			new UserGroupEntityGroupMembershipTable(),
			new UserGroupEntityMembershipTable(),
			new UserGroupUserMembershipTable(),
			new UserGroupEntityVisibilityMembershipTable(),
			new TopologyEntityMembershipTable(),
			new TopologyGroupMembershipTable(),
			new ArchiveDelendaTable(),
			new ReplicatedEntityCatchUpTable(),
			new EmsInfoTable(),
			new VmwareObjectTable(),
			new VirtualCenterSettingsTable(),
			new ServiceGroupVsphereTable(),
			new VirtualCenterActionAlertSettingsTable(),
			new VirtualCenterAgentWmiSettingsTable(),
			new VmwareConfigVirtualMachineTable(),
			new VmwareConfigVirtualMachineVirtualNicTable(),
			new VmwareConfigurationVirtualDiskTable(),
			new VmwareConfigResourcePoolTable(),
			new VmwareConfigFolderTable(),
			new VmwareConfigVirtualAppTable(),
			new VmwareConfigComputeResourceTable(),
			new VmwareConfigHostSystemTable(),
			new VmwareConfigHostSystemInterfaceTable(),
			new VmwareConfigHostSystemDatastoreTable(),
			new VmwareConfigHostSystemVirtualNetworkTable(),
			new VmwarePerformanceSampleTable(),
			new VmwarePerformanceAggregateTable(),
			new VmwarePerformanceHostPowerStateTable(),
			new VmwarePerformanceVirtualMachinePowerStateTable(),
			new VmwarePerformanceMemoryTable(),
			new VmwarePerformanceMemoryAdvancedTable(),
			new VmwarePerformanceVirtualMachineCpuTable(),
			new VmwarePerformanceEntitlementTable(),
			new VmwarePerformanceHostDiskIoTable(),
			new VmwarePerformanceWattsTable(),
			new VmwarePerformanceHostCpuTable(),
			new VmwarePerformanceVirtualMachineVcpuTable(),
			new VmwarePerformanceHostNetworkTable(),
			new VmwarePerformanceVirtualMachineNetworkTable(),
			new VmwarePerformanceHostDiskIoAdvancedTable(),
			new VmwarePerformanceVirtualMachineDiskIoTable(),
			new VmwarePerformanceDatastoreUsageTable(),
			new VmwarePerformanceDatastoreVirtualMachineUsageTable(),
			new VmwarePerformanceVirtualMachineStorageUsageTable(),
			new VmwarePerformanceClusterTable(),
			new VsyncUpdateTable(),
			new ApplicationRuleTable(),
			new AutoDiscoveryResultTable(),
			new EntityStatusTable(),
			new VmwarePerformanceDiskRateTable(),
			new VmwarePerformanceNetworkRateTable(),
			new SnmpPollerConfigTable(),
			new SnmpSettingsTable(),
			new NetworkDeviceConfigTable(),
			new NetworkDevicePortConfigTable(),
			new NetworkDevicePerformanceSampleTable(),
			new NetworkDevicePingPerformanceTable(),
			new NetworkDevicePortPerformanceTable(),
			new VmwarePerformanceLatestBasicSampleTable(),
			new VmwarePerformanceLatestDatastoreSampleTable(),
			new NetworkDevicePerformanceLatestSampleTable()
	};
	
	/**
	 * Clone the list so that the schema cannot be modified.
	 */
	public static TableMetaData[] getTables(){
		// Array clone makes a shallow copy: a new array of the same length that holds references
		// to the same TableMetaData objects. A caller can reorder, null out or replace entries in
		// the copy without touching the static array or other callers' copies. Any change made
		// through a TableMetaData object itself, however, is seen by every holder of that object,
		// including the list inside each UptimeSchema.
		return tables.clone();
	}
	
	// create list of tables from array of tables
	public UptimeSchema()
	{
		// Arrays.asList does not copy. It returns a fixed-size list view backed by the static
		// array itself, so add or remove on that list throws UnsupportedOperationException. A set
		// on it would write into the shared array and change what later getTables copies and new
		// instances see. The list's order is the array order, entry 1 first.
		super(Arrays.asList(tables));
	}
}
