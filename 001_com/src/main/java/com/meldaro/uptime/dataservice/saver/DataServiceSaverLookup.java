/*
 * Maps command names to saver classes. lookup builds a new saver on each call through the class's
 * no-argument constructor, so the per-command fields that savers keep are not shared between
 * calls. An unknown name gives null. A failure to construct is rethrown unchecked.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.NotificationGroupSaver;
import com.meldaro.uptime.base.users.UserDataServiceSaver;
import com.meldaro.uptime.base.users.group.UserGroupDataServiceSaver;
import com.meldaro.uptime.dataservice.ActionProfileMembershipSaver;
import com.meldaro.uptime.dataservice.AlertProfileMembershipSaver;
import com.meldaro.uptime.vmware.VirtualCenterDataServiceSaver;
import com.meldaro.uptime.vmware.configuration.ComputeResourceDataServiceSaver;

import java.util.Map;
import java.util.TreeMap;

public class DataServiceSaverLookup {
	/**
	 * Keys are matched exactly, so case and spelling must match the command string.
	 */
	private Map<String, Class<? extends DataServiceSaver>> lookup = new TreeMap<String, Class<? extends DataServiceSaver>>();
	
	public DataServiceSaverLookup() {
		lookup.put("ACTION_PROFILE", ActionProfileSaver.class);
		// "ERDC_INSTANCE" commands go to DataServiceErdcInstanceSaver.
		lookup.put("ERDC_INSTANCE",	DataServiceErdcInstanceSaver.class);
		lookup.put("SAVE_HOST_CHECK", HostCheckSaver.class);
		lookup.put("ALERT_PROFILE",	AlertProfileSaver.class);
		lookup.put("NOTIFICATION_GROUP", NotificationGroupSaver.class);
		lookup.put("ENTITY", UptimeHostDataServiceSaver.class);
		lookup.put("ACTION_PROFILE_MEMBERSHIP", ActionProfileMembershipSaver.class);
		lookup.put("ALERT_PROFILE_MEMBERSHIP", AlertProfileMembershipSaver.class);
		lookup.put("USER_ROLE", UserRoleSaver.class);
		lookup.put("SAVE_APPLICATION", ApplicationDataServiceSaver.class);
		lookup.put("SAVE_ENTITY_GROUP", EntityGroupDataServiceSaver.class);
		lookup.put("SAVE_ENTITY_VIEW", EntityViewSaver.class);
		lookup.put("USER", UserDataServiceSaver.class);
		lookup.put("USER_GROUP", UserGroupDataServiceSaver.class);
		lookup.put("SERVICE_GROUP",	ServiceGroupDataServiceSaver.class);
		lookup.put("UPDATE_ADMIN_INFO", UpdateAdminInfoSaver.class);
		lookup.put("DETACH_INSTANCE_FROM_SERVICE_GROUP", ServiceGroupDetacher.class);
		lookup.put("RE_ATTACH_INSTANCE_TO_SERVICE_GROUP", ServiceGroupReattacher.class);
		lookup.put("MAINTENANCE_PROFILE", MaintenanceProfileSaver.class);
		lookup.put("SAVE_DEPENDENCIES", TopologicalDependencySaver.class);
		lookup.put("SAVE_SYSTEM_SMTP_CONFIG_PROPERTIES", SystemSmtpConfigSaver.class);
		lookup.put("SAVE_ARCHIVE_POLICIES", ArchivePolicySaver.class);
		lookup.put("SAVE_REPORTING_INSTANCE_PROPERTIES", ReportInstanceConfigSaver.class);
		lookup.put("SAVE_SERVICE_LEVEL_AGREEMENT", SlaSaver.class);
		lookup.put("SAVE_GLOBAL_ELEMENT_SETTINGS", GlobalElementSettingsSaver.class);
		lookup.put("SERVICE_LEVEL_OBJECTIVE", SloDataServiceSaver.class);
		lookup.put("COMBINED_TIME_PERIOD", CombinedTimePeriodDataServiceSaver.class);
		lookup.put("SCRIPTED_COMBINED_TIME_PERIOD", DefinedCombinedTimePeriodSaver.class);
		lookup.put("CREATE_SMTP_CONFIG", SmtpConfigurationSaver.class);
		lookup.put("DATA_CENTER", DataCenterDataServiceSaver.class);
		lookup.put("REPLICATION_GROUP", ReplicationGroupDataServiceSaver.class);
		lookup.put("DEPENDENT_NODE", DependentNodeDataServiceSaver.class);
		lookup.put("USER_AUTHENTICATION_CONFIGURATION", UserAuthenticationConfigurationSaver.class);
		lookup.put("DISTRIBUTION_LIST", DistributionListSaver.class);
		lookup.put("VIRTUAL_CENTER", VirtualCenterDataServiceSaver.class);
		lookup.put("COMPUTE_RESOURCE", ComputeResourceDataServiceSaver.class);
		lookup.put("VMO_CONFIGURATION", VmoConfigurationSaver.class);
	}
	
	public DataServiceSaver lookup(String commandStr) {
		Class<? extends DataServiceSaver> clazz = lookup.get(commandStr);
		if (clazz == null) {
			// Unknown commands give null rather than an exception, so callers must check for null.
			return null;
		}
		
		DataServiceSaver result = null;
		try {
			// Needs an accessible no-argument constructor. Any exception is wrapped in a
			// RuntimeException.
			result = clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}

}
