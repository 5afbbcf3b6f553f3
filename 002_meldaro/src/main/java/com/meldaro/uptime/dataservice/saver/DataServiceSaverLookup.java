/*
 * Registry from command names to DataServiceSaver objects. The static block fills it once, when
 * the class is initialised, by adding one instance of each saver type. After that, lookup resolves
 * a name through NamedCommandLookup.getNewInstanceOf. Every entry is a NameableCommand, so each
 * carries the name it is found by. A saver type that is not added in updateLookup cannot be
 * returned by lookup.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.command.EntityViewMemberDeleter;
import com.meldaro.uptime.base.command.GroupViewMemberDeleter;
import com.meldaro.uptime.base.command.switchbase.WindowsCollectionMethodSaver;
import com.meldaro.uptime.base.users.NotificationGroupSaver;
import com.meldaro.uptime.base.users.UserDataServiceSaver;
import com.meldaro.uptime.base.users.group.UserGroupDataServiceSaver;
import com.meldaro.uptime.dataservice.ActionProfileMembershipSaver;
import com.meldaro.uptime.dataservice.AlertProfileMembershipSaver;
import com.meldaro.uptime.dataservice.NamedCommandLookup;
import com.meldaro.uptime.vmware.VirtualCenterAgentWmiDataServiceSaver;
import com.meldaro.uptime.vmware.VirtualCenterProfileDataServiceSaver;
import com.meldaro.uptime.vmware.VirtualCenterVsyncDataServiceSaver;

public class DataServiceSaverLookup {

    /**
     * Static and shared by all callers. It is filled only from the static initialiser and never
     * changed afterwards in this class.
     */
    private static NamedCommandLookup<DataServiceSaver> saverLookup =
            new NamedCommandLookup<DataServiceSaver>();

    static {
        // Runs once at class initialisation. If any saver constructor listed below throws, the
        // class fails to initialise and no lookup works.
        updateLookup();
    }

    /**
     * A new saver type becomes reachable by name only after a line is added here.
     */
    private static void updateLookup() {
        add(new ActionProfileSaver());
        add(new ErdcInstanceDataServiceSaver());
        add(new VirtualMachinePowerStateMonitorSaver());
        add(new HostSystemPowerStateMonitorSaver());
        add(new HostCheckSaver());
        add(new AlertProfileSaver());
        add(new NotificationGroupSaver());
        add(new UptimeHostDataServiceSaver());
        add(new ActionProfileMembershipSaver());
        add(new AlertProfileMembershipSaver());
        add(new UserRoleSaver());
        add(new ApplicationDataServiceSaver());
        add(new EntityGroupDataServiceSaver());
        add(new EntityViewSaver());
        add(new EntityViewMemberDeleter());
        add(new GroupViewMemberDeleter());
        add(new UserDataServiceSaver());
        add(new UserGroupDataServiceSaver());
        add(new ServiceGroupDataServiceSaver());
        add(new VsphereServiceGroupDataServiceSaver());
        add(new UpdateAdminInfoSaver());
        add(new ServiceGroupDetacher());
        add(new ServiceGroupReattacher());
        add(new MaintenanceProfileSaver());
        add(new TopologicalDependencySaver());
        add(new TopologicalDependencyDeleter());
        add(new SystemSmtpConfigSaver());
        add(new ArchivePolicySaver());
        add(new ReportInstanceConfigSaver());
        add(new SlaSaver());
        add(new GlobalElementSettingsSaver());
        add(new SloDataServiceSaver());
        add(new CombinedTimePeriodDataServiceSaver());
        add(new DefinedCombinedTimePeriodSaver());
        add(new SmtpConfigurationSaver());
        add(new DataCenterDataServiceSaver());
        add(new ReplicationGroupDataServiceSaver());
        add(new DependentNodeDataServiceSaver());
        add(new UserAuthenticationConfigurationSaver());
        add(new DistributionListSaver());
        add(new VirtualCenterProfileDataServiceSaver());
        add(new VirtualCenterAgentWmiDataServiceSaver());
        add(new VirtualCenterVsyncDataServiceSaver());
        add(new EsxHostProfileDataServiceSaver());
        add(new VirtualMachineProfileDataServiceSaver());
        add(new VmoConfigurationSaver());
        add(new WindowsCollectionMethodSaver());

    }

    private static void add(DataServiceSaver saver) {
        saverLookup.add(saver);
    }

    /**
     * Callers get their saver through NamedCommandLookup.getNewInstanceOf rather than the
     * registered object directly.
     */
    public static DataServiceSaver lookup(String name) {
        return saverLookup.getNewInstanceOf(name);
    }
}
