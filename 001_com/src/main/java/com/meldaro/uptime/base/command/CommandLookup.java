/*
 * Maps command names to command classes and creates a fresh instance of the matching class on each
 * request. The constructor fills one sorted map with every name, core commands first and then the
 * VMO API group through addVmoApiCommands, and after that the map is only read. getCommandInstance
 * upper-cases the caller's name, looks it up, and builds the class reflectively through its
 * no-argument constructor, so each registered class needs an accessible one. An unknown name
 * yields null rather than an exception, and the caller decides how to report it.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.autodiscovery.AutoDiscoveryCommand;
import com.meldaro.uptime.base.command.autodiscovery.Esx3DiscoveryCommand;
import com.meldaro.uptime.base.command.autodiscovery.LparHmcDiscoveryCommand;
import com.meldaro.uptime.base.command.problemreport.ProblemReportingCommand;
import com.meldaro.uptime.base.command.switchbase.BulkElementConversionCommand;
import com.meldaro.uptime.base.command.switchbase.WindowsCollectionMethodCommand;
import com.meldaro.uptime.base.command.testCommands.TestActionProfileCommand;
import com.meldaro.uptime.base.command.testCommands.TestAlertProfileCommand;
import com.meldaro.uptime.base.command.testCommands.TestErdcInstanceCommand;
import com.meldaro.uptime.base.command.testCommands.TestUserAuthenticationCommand;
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
import com.meldaro.uptime.base.display.report.stored.StopScheduledReportCommand;
import com.meldaro.uptime.base.ems.datacenter.DataCenterValidator;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeValidator;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupValidator;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationInputValidatorCommand;
import com.meldaro.uptime.orchestrator.RunVmoWorkflow;
import com.meldaro.uptime.orchestrator.VmoTestCommand;
import com.meldaro.uptime.orchestrator.VmoValidator;

import java.util.Map;
import java.util.TreeMap;

/**
 * Building a CommandLookup registers all names anew; the servlet below builds one per servlet
 * instance and reuses it for every request.
 */
public class CommandLookup {

    /**
     * Keys are upper-case command names in a TreeMap with natural String ordering, so lookups are
     * case-sensitive and a null key throws NullPointerException instead of returning null.
     */
    private Map<String, Class<? extends UptimeCommand>> queryMap = new TreeMap<String, Class<? extends UptimeCommand>>();

    /**
     * Every key added here must already be upper case, because getCommandInstance upper-cases its
     * input before the lookup, so a key such as "Shutdown" could never match. Names mix styles
     * with and without underscores and must be sent with the exact spelling:
     * "collection_method_validator" becomes "COLLECTION_METHOD_VALIDATOR" and finds
     * CollectionMethodValidatorCommand, while "collectionmethodvalidator" finds nothing.
     */
    public CommandLookup() {
        add("ADDMIB", AddMibCommand.class);
        add("ADDSYSTEM", AddSystemCommand.class);
        add("ADDVIRTUALCENTER", AddVirtualCenterCommand.class);
        add("MAINTENANCE", MaintenanceCommand.class);
        add("EXTERNALCHECK", ExternalCheckCommand.class);
        add("LIVESPLUNK", LiveSplunkCommand.class);
        add("SHUTDOWN", ShutdownCommand.class);
        add("RESCANCONFIG", RescanConfigCommand.class);
        add("SAVELICENSE", SaveLicenseCommand.class);
        add("BULKSYSTEMADD", BulkSystemAddCommand.class);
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
        add("ESX3DISCOVERY", Esx3DiscoveryCommand.class);
        add("LPARHMCDISCOVERY", LparHmcDiscoveryCommand.class);
        add("RESOURCESCANPERCENTAGES", ResourceScanPercentagesCommand.class);
        add("SAVEUPTIMECONFIG", SaveUptimeConfig.class);
        add("ADDSERVICEMONITOR", AddServiceMonitorCommand.class);
        add("WEBAPPINPUTVALIDATOR", WebAppInputValidatorCommand.class);
        add("WEBAPPPROXYSETUP", WebAppProxySetupCommand.class);
        add("SLASAVERINPUTVALIDATOR", SlaSaverInputValidatorCommand.class);
        add("SLOSAVERINPUTVALIDATOR", SloSaverInputValidatorCommand.class);
        add("DATACENTERVALIDATOR", DataCenterValidator.class);
        add("REPLICATIONGROUPVALIDATOR", ReplicationGroupValidator.class);
        add("DEPENDENTNODEVALIDATOR", DependentNodeValidator.class);
        add("LICENSEINFO", LicenseInfoCommand.class);
        add("DISTRIBUTION_LIST_VALIDATOR", DistributionListInputValidatorCommand.class);
        add("USER_AUTHENTICATION_INPUT_VALIDATOR", UserAuthenticationInputValidatorCommand.class);
        add("USER_AUTHENTICATION_CONNECTION_VALIDATOR", UserAuthenticationConnectionValidatorCommand.class);
        add("USER_AUTHENTICATION_SYNCHRONIZATION", UserAuthenticationSynchronizationCommand.class);
        add("LICENSE_PROXY", LicenseProxyCommand.class);
        add("VMOVALIDATOR", VmoValidator.class);
        add("VMOTEST", VmoTestCommand.class);
        add("RUNVMOWORKFLOW", RunVmoWorkflow.class);
        add("ENTITYVIEWVALIDATOR", EntityViewValidatorCommand.class);
        add("STOPSCHEDULEDREPORT", StopScheduledReportCommand.class);
        add("ACTION_PROFILE_INPUT_VALIDATOR", ActionProfileInputValidatorCommand.class);
        add("COLLECTION_METHOD_VALIDATOR", CollectionMethodValidatorCommand.class);
        add("GLOBAL_ELEMENT_SETTINGS_VALIDATOR", GlobalElementSettingsValidatorCommand.class);
        add("GLOBAL_ELEMENT_SETTINGS_TEST_CONFIGURATION", GlobalElementSettingsTestConfigurationCommand.class);
        add("AGENT_PERFORMANCE_VALIDATOR", AgentPerformanceValidatorCommand.class);
        add("WMI_PERFORMANCE_VALIDATOR", WmiPerformanceValidatorCommand.class);
        add("WINDOWS_COLLECTION_METHOD", WindowsCollectionMethodCommand.class);
        add("BULK_ELEMENT_CONVERSION", BulkElementConversionCommand.class);

        // Runs last, so if a VMO API name repeated one registered above, the VMO class would
        // replace it, because put overwrites.
        addVmoApiCommands();
    }

    /**
     * Registers the VMO API commands in the same map, under the same upper-case rule as the
     * constructor's entries.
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
     * A later registration of the same name replaces the earlier one, because no duplicate check
     * is made.
     */
    private void add(String name, Class<? extends UptimeCommand> commandClass) {
        queryMap.put(name, commandClass);
    }

    /**
     * Returns null for a name that was never registered.
     */
    private Class<? extends UptimeCommand> getClassToRun(String commandName) {
        return queryMap.get(commandName);
    }

    /**
     * Returns a new instance on each call, so state a command keeps from setParameters or setUser
     * is not shared between requests. An unknown name returns null. A null name reaches
     * TreeMap.get and throws NullPointerException, which the servlet's catch-all turns into its
     * generic error reply.
     */
    public UptimeCommand getCommandInstance(String name) {
        try {
            if (name != null) {
                name = name.toUpperCase();
            }
            Class<? extends UptimeCommand> classToRun = getClassToRun(name);
            if (classToRun == null) {
                return null;
            }

            // Class.newInstance calls the no-argument constructor. An abstract class or one
            // without such a constructor raises InstantiationException, and an inaccessible
            // constructor raises IllegalAccessException. Exceptions thrown by the constructor
            // itself pass through unwrapped.
            return classToRun.newInstance();
        } catch (InstantiationException e) {
            throw new UnsupportedOperationException(e);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}
