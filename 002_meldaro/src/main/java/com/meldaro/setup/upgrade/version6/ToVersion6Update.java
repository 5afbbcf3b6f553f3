/*
 * Collects the steps of the upgrade to version 6 into one fixed array and hands it to the Update
 * base class through getInstallers. Each element is an Installer whose install method takes a
 * database Session. The steps shown alongside add monitor definitions from XML files, insert
 * missing entity types, fill in default user and configuration values, or set unset columns. The
 * array is built once per instance, and every call returns that same array.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;
import com.meldaro.setup.upgrade.version6.performancecheck.PerformanceCheckMonitorParametersUpdater;

/**
 * A wrapper class for the upgrade to version 6.
 *
 */
public class ToVersion6Update extends Update {
    /**
     * Element order is the order the steps are returned in. A step that needs another step's
     * schema or data change must stay after it, and moving entries changes that sequence.
     */
    private final Installer[] installers = {
            new ServiceGroupTypeColumnAdder(),
            new VmwareSubTypesInstaller(),
            new Weblogic8MonitorDeleter(),
            new TopologyEntitiesTypeColumnUpdater(),

            new ServiceGroupTypeColumnUpdater(),
            new PlatformPerformanceUnusedParameterDeleter(),
            new OrphanEntityConfigurationChangesDeleter(),
            new ErdcBaseClassColumnDropper(),
            new MaintenanceCompoundUpdater(),
            new VirtualCenterMonitorAdder(),
            new VirtualCenterHealthCheckMonitorAdder(),

            new LdapSslParameterAdder(),
            new ActiveDirectorySslParameterAdder(),
            new SloObjectPermissionAdder(),
            new SloUserRoleUpdater(),
            new ApplicationRuleUpdater(),
            new FscapInstaller(),
            new EsxErdcBaseRenamer(),

            new NetFlowOptionRenamer(),

            new AlertProfileCustomBodyColumnDataTypeChanger(),

            new UserLandingPageUpgrader(),

            new EntityViewUserGroupUpdater(),

            new PingPercentValidationAdder(),

            new UserAuthenticationMethodUpdater(),

            new VirtualMachinePowerStateMonitorAdder(),
            new HostSystemPowerStateMonitorAdder(),

            new TcpMonitorStringToReturnParameterUpdater(),
            new EmailDeliveryTargetEmailParameterUpdater(),

            new ArchiverConfigurationUpdater(),
            new RemoteReportingConfigurationUpdater(),

            new PerformanceCheckMonitorParametersUpdater(),
            
            new VsyncLicenseNotificationGroupConfigurationInstaller(),

            new EntityStatusInstaller(),

            new NavMenuColumnDropper(),
            
            new VmwareMonitorsAdder(),
            new LegacyVmwareUuidUpdater(),
    };

    @Override
    protected Installer[] getInstallers() {
        return installers;
    }
}
