/*
 * Maps upper-case command names to UptimeCommand classes and creates a new instance of the
 * matching class on request. The constructor fills a sorted map once, adding the VMO API names
 * through a helper, and the map is only read afterwards. getCommandInstance upper-cases the
 * requested name, looks it up and instantiates the class reflectively. It returns null for an
 * unknown name.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.autodiscovery.AutoDiscoveryCommand;
import com.meldaro.uptime.base.command.problemreport.ProblemReportingCommand;
import com.meldaro.uptime.base.command.switchbase.BulkElementConversionCommand;
import com.meldaro.uptime.base.command.testCommands.TestActionProfileCommand;
import com.meldaro.uptime.base.command.testCommands.TestAlertProfileCommand;
import com.meldaro.uptime.base.command.testCommands.TestErdcInstanceCommand;
import com.meldaro.uptime.base.command.testCommands.TestUserAuthenticationCommand;
import com.meldaro.uptime.base.command.validation.RemoteReportingValidatorCommand;
import com.meldaro.uptime.base.command.validation.UserInfoValidatorCommand;
import com.meldaro.uptime.base.command.validation.VirtualCenterAddToIgnoredListCommand;
import com.meldaro.uptime.base.command.validation.VirtualCenterAgentWmiValidatorCommand;
import com.meldaro.uptime.base.command.validation.VirtualCenterProfileValidatorCommand;
import com.meldaro.uptime.base.command.validation.VirtualCenterRemoveFromIgnoredListCommand;
import com.meldaro.uptime.base.command.validation.VirtualCenterVsyncValidatorCommand;
import com.meldaro.uptime.base.command.vmoapi.AckServiceMonitor;
import com.meldaro.uptime.base.command.vmoapi.AddAgentSystem;
import com.meldaro.uptime.base.command.vmoapi.AddEntityToServiceGroup;
import com.meldaro.uptime.base.command.vmoapi.AddEntityToView;
import com.meldaro.uptime.base.command.vmoapi.AddEsxSystem;
import com.meldaro.uptime.base.command.vmoapi.AddNode;
import com.meldaro.uptime.base.command.vmoapi.CreateInfrastructureGroup;
import com.meldaro.uptime.base.command.vmoapi.CreateView;
import com.meldaro.uptime.base.command.vmoapi.GetApplicationStatus;
import com.meldaro.uptime.base.command.vmoapi.GetServiceMonitorStatus;
import com.meldaro.uptime.base.command.vmoapi.MoveEntityIntoInfrastructureGroup;
import com.meldaro.uptime.base.command.vmoapi.RemoveEntity;
import com.meldaro.uptime.base.command.vmoapi.RemoveEntityFromServiceGroup;
import com.meldaro.uptime.base.command.vmoapi.RemoveEntityFromView;
import com.meldaro.uptime.base.command.vmoapi.RemoveInfrastructureGroup;
import com.meldaro.uptime.base.command.vmoapi.RemoveView;
import com.meldaro.uptime.base.command.vmoapi.TriggerExternalEvent;
import com.meldaro.uptime.base.display.report.inventory.ReportInventoryValidatorCommand;
import com.meldaro.uptime.base.display.report.stored.StopScheduledReportCommand;
import com.meldaro.uptime.base.ems.datacenter.DataCenterValidator;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeValidator;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupValidator;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationInputValidatorCommand;
import com.meldaro.uptime.orchestrator.RunVmoWorkflow;
import com.meldaro.uptime.orchestrator.VmoTestCommand;
import com.meldaro.uptime.orchestrator.VmoValidator;
import com.meldaro.uptime.vmware.EnableVirtualMachineMonitoringCommand;
import com.meldaro.uptime.vmware.VirtualCenterResyncCommand;

import java.util.Map;
import java.util.TreeMap;

public class CommandLookup {
	
	/**
	 * Keys are sorted in natural String order, and the type bound makes the compiler reject any
	 * registered class that is not an UptimeCommand. Keys are compared exactly, so a key can be
	 * reached only if it is fully upper-case, because lookups upper-case the requested name first.
	 */
	private final Map<String, Class<? extends UptimeCommand>> queryMap = new TreeMap<String,Class<? extends UptimeCommand>>();
	
	/**
	 * Registration order has no effect on lookup because the TreeMap sorts its keys. Order matters
	 * only if a name were added twice: the later put would replace the earlier class without any
	 * error.
	 */
	public CommandLookup() {
		add("ADDSYSTEM",AddSystemCommand.class);
		add("MAINTENANCE",MaintenanceCommand.class);
		add("MAINTENANCE_ON_DEMAND",MaintenanceOnDemandCommand.class);
		add("EXTERNALCHECK", ExternalCheckCommand.class);
		add("LIVESPLUNK", LiveSplunkCommand.class);
		add("SHUTDOWN", ShutdownCommand.class);
		add("RESCANCONFIG", RescanConfigCommand.class);
		add("SAVELICENSE", SaveLicenseCommand.class);
		add("TESTALERTPROFILE", TestAlertProfileCommand.class);
		add("TESTACTIONPROFILE", TestActionProfileCommand.class);
		add("TESTERDCINSTANCE", TestErdcInstanceCommand.class);
		add("TESTUSERAUTHENTICATION", TestUserAuthenticationCommand.class);
		add("POLLAGENT", PollAgentCommand.class);
		add("POLLWMI", PollWmiCommand.class);
		add("ABOUTUPTIME", AboutUptimeCommand.class);
		add("PROBLEMREPORT", ProblemReportingCommand.class);
		add("MAILSERVERTEST", MailServerTestCommand.class);
		add("LATESTVERSIONCHECK", LatestUptimeVersionCheckCommand.class);
		add("AUTODISCOVERY", AutoDiscoveryCommand.class);
		add("RSSFEEDARTICLES", RSSFeedCommand.class);
		add("COREIPNETWORKADDRESS", CoreIpNetworkAddressCommand.class);
		add("ARCHIVENOW", ArchiveNowCommand.class);
		add("RESOURCESCANPERCENTAGES", ResourceScanPercentagesCommand.class);
		add("SAVEUPTIMECONFIG", SaveUptimeConfig.class);
		add("WEBAPPINPUTVALIDATOR", WebAppInputValidatorCommand.class);
		add("WEBAPPPROXYSETUP", WebAppProxySetupCommand.class);
		add("SLASAVERINPUTVALIDATOR", SlaSaverInputValidatorCommand.class);
		add("SLOSAVERINPUTVALIDATOR", SloSaverInputValidatorCommand.class);
		// These validators come from other packages but are registered like any other command. The
		// map's type bound requires each of them to be an UptimeCommand.
		add("DATACENTERVALIDATOR", DataCenterValidator.class);
		add("REPLICATIONGROUPVALIDATOR", ReplicationGroupValidator.class);
		add("DEPENDENTNODEVALIDATOR", DependentNodeValidator.class);
		add("LICENSEINFO", LicenseInfoCommand.class);
		add("LICENSE_VSYNC_NOTIFICATION", VsyncLicenseNotificationConfigCommand.class);
		add("DISTRIBUTION_LIST_VALIDATOR", DistributionListInputValidatorCommand.class);
		add("ERDC_INSTANCE_NAME_AND_TARGET_VALIDATOR", ErdcInstanceNameAndTargetValidatorCommand.class);
		add("USER_AUTHENTICATION_INPUT_VALIDATOR", UserAuthenticationInputValidatorCommand.class);
		add("USER_AUTHENTICATION_CONNECTION_VALIDATOR", UserAuthenticationConnectionValidatorCommand.class);
		add("USER_AUTHENTICATION_SYNCHRONIZATION", UserAuthenticationSynchronizationCommand.class);
		add("USER_GROUP_VALIDATOR", UserGroupValidatorCommand.class);
		add("LICENSE_PROXY", LicenseProxyCommand.class);
		add("VMOVALIDATOR", VmoValidator.class);
		add("VMOTEST", VmoTestCommand.class);
		add("RUNVMOWORKFLOW", RunVmoWorkflow.class);
		add("ENTITYVIEWVALIDATOR", EntityViewValidatorCommand.class);
		add("STOPSCHEDULEDREPORT", StopScheduledReportCommand.class);
		add("ACTION_PROFILE_INPUT_VALIDATOR", ActionProfileInputValidatorCommand.class);
		add("PERFORMANCE_CHECK_INPUT_VALIDATOR", PerformanceCheckValidatorCommand.class);
		add("HOST_SYSTEM_PERFORMANCE_CHECK_INPUT_VALIDATOR", HostSystemPerformanceCheckValidatorCommand.class);
        add("VSPHERE_PERFORMANCE_CHECK_INPUT_VALIDATOR", VspherePerformanceCheckValidatorCommand.class);
        add("USER_INFO_VALIDATOR", UserInfoValidatorCommand.class);
		// Reached by collection_method_validator in any letter case. Its command builds a
		// CollectionMethodValidator, which runs the input checks before the connection checks.
		add("COLLECTION_METHOD_VALIDATOR", CollectionMethodValidatorCommand.class);
		add("GLOBAL_ELEMENT_SETTINGS_VALIDATOR", GlobalElementSettingsValidatorCommand.class);
		add("GLOBAL_ELEMENT_SETTINGS_TEST_CONFIGURATION", GlobalElementSettingsTestConfigurationCommand.class);
		add("EDIT_SYSTEM_VALIDATOR", EditSystemValidatorCommand.class);
		add("SNMP_SETTINGS_VALIDATOR", SnmpSettingsValidatorCommand.class);
		// The VMO API names go into the same map as every other command. They therefore share one
		// namespace and must not reuse a name registered here.
		addVmoApiCommands();
		add("BULK_ELEMENT_CONVERSION", BulkElementConversionCommand.class);
        add("ENTITY_GROUP_INPUT_VALIDATOR", EntityGroupValidatorCommand.class);
        // Callers must send this name with the spelling written here, because the lookup ignores
        // only letter case.
        add("ENTITY_GROUP_NO_TOPOLOGY_DEPENENCY_INPUT_VALIDATOR", EntityGroupNoTopologyDependencyValidatorCommand.class);
        add("GUI_LOG_MESSAGE", GuiLogMessageCommand.class);
        add("REPORT_INPUT_VALIDATOR", ReportValidatorCommand.class);
        add("INVENTORY_REPORT_VALIDATOR", ReportInventoryValidatorCommand.class);
		add("REMOTE_REPORTING_VALIDATOR", RemoteReportingValidatorCommand.class);
		add("VIRTUAL_CENTER_PROFILE_VALIDATOR", VirtualCenterProfileValidatorCommand.class);
		add("VIRTUAL_CENTER_AGENT_WMI_VALIDATOR", VirtualCenterAgentWmiValidatorCommand.class);
		add("VIRTUAL_CENTER_VSYNC_VALIDATOR", VirtualCenterVsyncValidatorCommand.class);
		add("VIRTUAL_CENTER_RESYNC", VirtualCenterResyncCommand.class);
		add("ENABLE_VIRTUAL_MACHINE_MONITORING", EnableVirtualMachineMonitoringCommand.class);
		add("REMOVE_VMWARE_OBJECT_FROM_IGNORED_LIST", VirtualCenterRemoveFromIgnoredListCommand.class);
		add("ADD_VMWARE_OBJECT_TO_IGNORE_LIST", VirtualCenterAddToIgnoredListCommand.class);
		add("ADD_VMWARE_OBJECT_AND_DESCENDENTS_TO_IGNORE_LIST", AddVmwareObjectsAndDescendentsToIgnoreListCommand.class);
		add("ESX_HOST_PROFILE_VALIDATOR", EsxHostProfileValidatorCommand.class);
		add("VIRTUAL_MACHINE_PROFILE_VALIDATOR", VirtualMachineProfileValidatorCommand.class);
		add("REFRESH_VIRTUAL_CENTER", RefreshVirtualCenter.class);
	}

	/**
	 * Registers the vmoapi commands. It is called once from the constructor, midway through the
	 * other registrations.
	 */
	private void addVmoApiCommands() {
		add("CREATEVIEW", CreateView.class);
		add("REMOVEVIEW", RemoveView.class);
		add("REMOVEENTITYFROMVIEW", RemoveEntityFromView.class);
		add("ADDENTITYTOVIEW", AddEntityToView.class);
		add("REMOVEENTITY", RemoveEntity.class);
		add("REMOVEINFRASTRUCTUREGROUP", RemoveInfrastructureGroup.class);
		add("CREATEINFRASTRUCTUREGROUP", CreateInfrastructureGroup.class);
		add("MOVEENTITYINTOINFRASTRUCTUREGROUP", MoveEntityIntoInfrastructureGroup.class);
		add("ADDENTITYTOSERVICEGROUP", AddEntityToServiceGroup.class);
		add("REMOVEENTITYFROMSERVICEGROUP", RemoveEntityFromServiceGroup.class);
		add("ADDAGENTSYSTEM", AddAgentSystem.class);
		add("ADDESXSYSTEM", AddEsxSystem.class);
		add("ADDNODE", AddNode.class);
		add("GETAPPLICATIONSTATUS", GetApplicationStatus.class);
		add("GETSERVICEMONITORSTATUS", GetServiceMonitorStatus.class);
		add("TRIGGEREXTERNALEVENT", TriggerExternalEvent.class);
		add("ACKSERVICEMONITOR", AckServiceMonitor.class);
	}
	
	/**
	 * Private, and called only from the constructor and addVmoApiCommands, so the map is filled
	 * only during construction.
	 */
	private void add(String s, Class<? extends UptimeCommand> c) {
		queryMap.put(s,c);
	}
	
	/**
	 * Returns null for an unregistered name. TreeMap.get with natural ordering throws
	 * NullPointerException for a null key.
	 */
	private Class<? extends UptimeCommand> getClassToRun(String s) {
		return queryMap.get(s);
	}

	/**
	 * Example: "pollagent" becomes "POLLAGENT", which maps to PollAgentCommand, so a new
	 * PollAgentCommand is returned, while "nosuch" returns null. A fresh object is made on each
	 * call, so state the caller sets, such as parameters and user, is never shared between calls.
	 */
	public UptimeCommand getCommandInstance(String command) {
		try {
			// The guard only avoids calling toUpperCase on null. A null name still reaches
			// getClassToRun, where the map lookup throws NullPointerException, and neither catch
			// below handles that.
			if (command != null) {
				command = command.toUpperCase();
			}
			Class<? extends UptimeCommand> classToRun = getClassToRun(command);
			// Class.newInstance needs a concrete class with an accessible no-argument constructor.
			// Otherwise it throws one of the two exceptions handled below.
			return classToRun == null ? null : classToRun.newInstance();
		} catch (InstantiationException e) {
			// Both reflective failures are rethrown unchecked, keeping the original exception as
			// the cause, so callers need no checked-exception handling.
			throw new UnsupportedOperationException(e);
		} catch (IllegalAccessException e) {
			throw new UnsupportedOperationException(e);
		}
	}
}
