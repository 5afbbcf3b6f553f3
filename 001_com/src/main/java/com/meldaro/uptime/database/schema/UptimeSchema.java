/*
 * Declares the database schema as a fixed set of table definitions and hands them to the
 * JdbcSchema base class. Each table is represented by one TableMetaData instance, and all of them
 * sit in one static array that is built once when the class is initialized. The constructor wraps
 * that array in a list for the superclass. The schema tests walk the same array to check
 * foreign-key indexing, so the schema and its tests always see the same tables in the same order.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.setup.DatabaseVersionMetaData;
import com.meldaro.setup.install.helper.StatusTypeMetaData;
import com.meldaro.uptime.archiving.ArchiveDelendaMetaData;
import com.meldaro.uptime.archiving.ArchivePolicyMetaData;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogMetaData;
import com.meldaro.uptime.base.display.report.stored.StoredReportMetaData;
import com.meldaro.uptime.base.ems.EmsInfoMetaData;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpMetaData;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckMetaData;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeMetaData;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupMetaData;
import com.meldaro.uptime.base.entity.ApplicationMembershipMetaData;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.base.entity.EntityTypeMetaData;
import com.meldaro.uptime.base.entity.LatestDataSampleMetaData;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.base.entity.configuration.CPUConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.CurrentConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.DiskConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeMetaData;
import com.meldaro.uptime.base.entity.configuration.EsxInstanceMetaData;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.LparInstanceMetaData;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.VolumeConfigurationMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveMetaData;
import com.meldaro.uptime.base.entity.sla.SlaDetailsMetaData;
import com.meldaro.uptime.base.entity.sla.SloMembershipMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewUserMembershipMetaData;
import com.meldaro.uptime.base.erdc.AcknowledgementMetaData;
import com.meldaro.uptime.base.erdc.ErdcConfigurationActionProfileMembershipMetaData;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;
import com.meldaro.uptime.base.erdc.StatusTransitionMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTypeMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOptionMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataTypeMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessageMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationTypeMetaData;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleTypeMetaData;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyMetaData;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.netflow.NetFlowElementMetaData;
import com.meldaro.uptime.base.notification.ActionArgumentMetaData;
import com.meldaro.uptime.base.notification.ActionArgumentValueMetaData;
import com.meldaro.uptime.base.notification.ActionMetaData;
import com.meldaro.uptime.base.notification.ActionProfileMembershipMetaData;
import com.meldaro.uptime.base.notification.ActionProfileMetaData;
import com.meldaro.uptime.base.notification.AlertDeliveryTypeMembershipMetaData;
import com.meldaro.uptime.base.notification.AlertProfileMetaData;
import com.meldaro.uptime.base.notification.DeliveryProfileMetaData;
import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembershipMetaData;
import com.meldaro.uptime.base.rule.ErdcSimpleRuleMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroupEntityGroupMembershipMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembershipMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMasterMembershipMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMetaData;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationMetaData;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.base.timeperiod.TimeBlockMetaData;
import com.meldaro.uptime.base.timeperiod.TimePeriodMetaData;
import com.meldaro.uptime.base.users.ActionPermissionMetaData;
import com.meldaro.uptime.base.users.AlertNotificationGroupsMetaData;
import com.meldaro.uptime.base.users.NotificationGroupMembershipMetaData;
import com.meldaro.uptime.base.users.NotificationGroupMetaData;
import com.meldaro.uptime.base.users.ObjectPermissionMetaData;
import com.meldaro.uptime.base.users.UserMetaData;
import com.meldaro.uptime.base.users.UserObjectPermissionMetaData;
import com.meldaro.uptime.base.users.UserRoleActionPermissionMetaData;
import com.meldaro.uptime.base.users.UserRoleMetaData;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembershipMetaData;
import com.meldaro.uptime.base.users.group.UserGroupEntityMembershipMetaData;
import com.meldaro.uptime.base.users.group.UserGroupMetaData;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipMetaData;
import com.meldaro.uptime.base.users.group.UserGroupVisibleEntityMembershipMetaData;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.base.users.notification.NotificationGroupDistributionListMembershipMetaData;
import com.meldaro.uptime.base.util.counter.DatabaseValueCounterMetaData;
import com.meldaro.uptime.configuration.ConfigurationPropertyMetaData;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3InstanceLastSeenMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;
import com.meldaro.uptime.erdc.performance.statistics.AggregateMetaData;
import com.meldaro.uptime.erdc.performance.statistics.CpuMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DiskMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DiskSumMetaData;
import com.meldaro.uptime.erdc.performance.statistics.FilesystemCapacityMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NetworkMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NrmDataMetaData;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfoMetaData;
import com.meldaro.uptime.erdc.performance.statistics.VxvolMetaData;
import com.meldaro.uptime.erdc.performance.statistics.WhoMetaData;
import com.meldaro.uptime.guisupport.TipMetaData;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElementMetaData;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;
import com.meldaro.uptime.orchestrator.VmoActionMetaData;
import com.meldaro.uptime.ranged.RangedObjectMetaData;
import com.meldaro.uptime.ranged.RangedObjectValueMetaData;
import com.meldaro.uptime.resourcescan.ResourceScanItemMetaData;
import com.meldaro.uptime.sla.time.CombinedTimePeriodMetaData;
import com.meldaro.uptime.sla.time.TimePeriodElementMetaData;
import com.meldaro.uptime.topology.FlattenedTopologyRelationMetaData;

import java.util.Arrays;

/**
 * A JdbcSchema whose table set is fixed in code: the only work done here is building the table
 * array and passing it up. Adding, removing or reordering a table therefore means editing the
 * array below and keeping the matching import.
 */
public class UptimeSchema extends JdbcSchema {
	/**
	 * Each entry is created once, when the class is initialized. The same instances are shared by
	 * every UptimeSchema and by UptimeSchemaTest, which reads this field directly without
	 * constructing a schema. The field is final but the array is not, so an element assigned into
	 * it at run time is seen by all of them. Array order is the order of the list given to
	 * JdbcSchema and the order in which the tests visit tables. A table class left out of this
	 * array is checked by neither test.
	 */
	public static final TableMetaData[] tables = new TableMetaData[] {
		new EntityGroupMetaData(), 
		new DataCenterDetailsMetaData(), 
		new ReplicationGroupMetaData(),
		new UptimeHostMetaData(), 
		new NetFlowElementMetaData(), 
		new DependentNodeMetaData(), 
		new DataCenterConfigCheckMetaData(), 
		new ErdcBaseMetaData(), 
		new ErdcConfigurationMetaData(), 
		new ConfigurationPropertyMetaData(),
		new FlattenedTopologyRelationMetaData(), 
		new DatabaseVersionMetaData(), 
		new ParameterDataTypeMetaData(), 
		new ArchivePolicyMetaData(),
		new ComparisonRuleTypeMetaData(),
		new ResourceScanItemMetaData(),
		new StatusTransitionMetaData(),
		new AcknowledgementMetaData(),
		new RangedObjectMetaData(),
		new RangedObjectValueMetaData(),
		new CombinedTimePeriodMetaData(),
		new TimePeriodElementMetaData(),
		new TimePeriodMetaData(),
		new TimeBlockMetaData(),
		new DistributionListMetaData(),
		new ErdcBaseTypeMetaData(),
		new ValidationTypeMetaData(),
		new ValidationErrorMessageMetaData(),
		new ValidationRuleParameterMetaData(),
		new ErdcSelectOptionMetaData(),
		new NavMenuElementMetaData(),
		new DataSampleMetaData(),
		new WhoMetaData(),
		new NetworkMetaData(),
		new FilesystemCapacityMetaData(),
		new DiskMetaData(),
		new DiskSumMetaData(),
		new CpuMetaData(),
		new ProcessInfoMetaData(),
		new VxvolMetaData(),
		new LparWorkloadMetaData(),
		new AggregateMetaData(),
		new Esx3WorkloadMetaData(),
		new NrmDataMetaData(),
		new TipMetaData(),
		new StatusTypeMetaData(),
		new ErdcIntegerDataMetaData(),
		new ErdcStringDataMetaData(),
		new ErdcDecimalDataMetaData(),
		new LatestDataSampleMetaData(),	
		new Esx3InstanceLastSeenMetaData(),
		new EntityConfigurationChangeMetaData(),
		new DatabaseValueCounterMetaData(),
		new SystemConfigurationMetaData(),
		new CPUConfigurationMetaData(),
		new DiskConfigurationMetaData(),
		new InterfaceConfigurationMetaData(),
		new FileSystemConfigurationMetaData(),
		new VolumeConfigurationMetaData(),
		new EsxInstanceMetaData(),
		new LparInstanceMetaData(),
		new CurrentConfigurationMetaData(),
		new UserRoleMetaData(),
		new ActionPermissionMetaData(),
		new UserRoleActionPermissionMetaData(),
		new ObjectPermissionMetaData(),
		new UserObjectPermissionMetaData(),
		new SlaDetailsMetaData(),
		new ServiceLevelObjectiveMetaData(),
		new SloMembershipMetaData(),
		new VmoActionMetaData(),
		new VmoActionInputMetaData(),
		new ActionProfileMetaData(),
		new ActionMetaData(),
		new ActionArgumentMetaData(),
		new ActionArgumentValueMetaData(),
		new ActionProfileMembershipMetaData(),
		new EntityTypeMetaData(),
		new EntitySubTypeMetaData(),
		new GuiTypeKeyMetaData(),
		new ErdcParameterMetaData(),
		new ErdcRequestParameterMetaData(),
		new ErdcRetainedParameterMetaData(),
		new ErdcSimpleRuleMetaData(),
		new EntitySubtypeInputMetaData(),
		new ErdcConfigurationActionProfileMembershipMetaData(),
		new AlertProfileMetaData(),
		new ErdcConfigurationAlertProfileMembershipMetaData(),
		new DeliveryProfileMetaData(),
		new AlertDeliveryTypeMembershipMetaData(),
		new ErdcInstanceMetaData(),
		new ServiceGroupMetaData(),
		new ServiceGroupEntityGroupMembershipMetaData(),
		new ServiceGroupHostMembershipMetaData(),
		new ServiceGroupMasterMembershipMetaData(),
		new ServiceGroupCloneReferenceMetaData(),
		new ServiceGroupAssociationMetaData(),
		new ScheduledMaintenanceMetaData(),
		new ErdcInstanceMaintenanceMembershipMetaData(),
		new UptimeHostMaintenanceMembershipMetaData(),
		new EntityGroupMaintenanceMembershipMetaData(),
		new ApplicationMembershipMetaData(),
		new UserMetaData(),
		new UserGroupMetaData(),
		new ErdcCurrentStatusMetaData(),
		new EntityViewMetaData(),
		new EntityViewEntityMembershipMetaData(),
		new EntityViewUserMembershipMetaData(),
		new EntityViewUserGroupMembershipMetaData(),
		new NotificationGroupMetaData(),
		new NotificationGroupDistributionListMembershipMetaData(),
		new NotificationGroupMembershipMetaData(),
		new AlertNotificationGroupsMetaData(),
		new StoredReportMetaData(),
		new StoredReportLogMetaData(),
		new UserGroupEntityGroupMembershipMetaData(),
		new UserGroupEntityMembershipMetaData(),
		new UserGroupUserMembershipMetaData(),
		new UserGroupVisibleEntityMembershipMetaData(),
		new TopologyEntityMembershipMetaData(),
		new TopologyGroupMembershipMetaData(),
		new ArchiveDelendaMetaData(),
		new ReplicatedEntityCatchUpMetaData(),
		new EmsInfoMetaData()
	};

	/**
	 * Builds a schema over the shared static table array rather than over fresh metadata objects.
	 * Two UptimeSchema instances therefore hold the same TableMetaData objects, and any state
	 * those objects keep is common to both. Nothing here filters, sorts or checks the entries:
	 * order and content are exactly as declared in the array.
	 */
	public UptimeSchema() {
		// Arrays.asList makes no copy; it returns a fixed-size list view backed by the tables
		// array itself. Calling add or remove on that view throws UnsupportedOperationException,
		// and calling set writes straight into the static array. The list handed up keeps the
		// declared order, entry for entry.
		super(Arrays.asList(tables));
	}
}
