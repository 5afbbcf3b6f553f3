/*
 * Supplies the ordered installer list that Update.install runs for this upgrade. The base class
 * gives each installer the source root and database type, then calls its install with the same
 * session. Array order is execution order, and Update.install catches nothing. An exception from
 * one installer therefore propagates and leaves every later entry unrun.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.version53.AdLdapMonitorPasswordRequiredUpdater;
import com.meldaro.setup.upgrade.version53.ConfigurationPropertyFamilyUpdater;
import com.meldaro.setup.upgrade.version53.ConfigurationTableValueColumnDataTypeChanger;
import com.meldaro.setup.upgrade.version53.CreateWmiActionProfileSettings;
import com.meldaro.setup.upgrade.version53.DnsLookupParameterManditoryUpdater;
import com.meldaro.setup.upgrade.version53.HmcPortRemover;
import com.meldaro.setup.upgrade.version53.ImapSslParameterAdder;
import com.meldaro.setup.upgrade.version53.PopMonitorSslOptionAdder;
import com.meldaro.setup.upgrade.version53.PromoteServiceGroupClonesToAssociations;
import com.meldaro.setup.upgrade.version53.ServiceGroupBooleanSetter;
import com.meldaro.setup.upgrade.version53.ServiceGroupClonesTableDropper;
import com.meldaro.setup.upgrade.version53.SnmpMonitorConfigCheckParameterInstaller;
import com.meldaro.setup.upgrade.version53.SqlMonitorCheckParameterRemover;
import com.meldaro.setup.upgrade.version53.SqlMonitorParameterUpdater;
import com.meldaro.setup.upgrade.version53.SqlTablespaceCheckMonitorParameterUpdater;
import com.meldaro.setup.upgrade.version53.UptimeAgentMonitorsPortAndSSLParameterRemover;
import com.meldaro.setup.upgrade.version53.Version53ObjectPermissionAdder;
import com.meldaro.setup.upgrade.version53.Version53UserRoleUpdater;
import com.meldaro.setup.upgrade.version53.WindowsLogScannerParameterUpdater;
import com.meldaro.setup.upgrade.version53.WindowsServiceActionUpdater;
import com.meldaro.setup.upgrade.version53.WmiErdcAdder;
import com.meldaro.setup.upgrade.version53.WmiSubTypeAdder;
import com.meldaro.setup.upgrade.version53.oldinstalls.MissedVersion4ServicePack3Updates;

public class ToVersion53Update extends Update {

    /**
     * These instances are created once for each ToVersion53Update object, so any state an
     * installer keeps in fields, such as a stored session, carries over if install runs again.
     * Moving an entry changes its order relative to the others. SqlServerNameToClassCopier runs
     * before SqlAdvancedMonitorTotalFileSizeParameterUpdater, and that later step finds its base
     * with ErdcBaseByClassLoader using one of the strings the copier writes into the class column.
     * The comma after the last entry is legal in a Java array initializer.
     */
    private Installer[] installers = {
            new MissedVersion4ServicePack3Updates(),
            new SqlServerNameToClassCopier(),
            new WmiSubTypeAdder(),
            new ConfigurationTableValueColumnDataTypeChanger(),
            new EncryptConfigPasswords(),
            new ConfigurationPropertyFamilyUpdater(),
            new AdLdapMonitorPasswordRequiredUpdater(),
            new UptimeAgentMonitorsPortAndSSLParameterRemover(),
            new Version53ObjectPermissionAdder(),
            new Version53UserRoleUpdater(),
            new PopMonitorSslOptionAdder(),
            new ServiceGroupBooleanSetter(),
            new PromoteServiceGroupClonesToAssociations(),
            new ServiceGroupClonesTableDropper(),
            new WmiErdcAdder(),
            new NodeNetFlowParameterInstaller(),
            new SnmpMonitorConfigCheckParameterInstaller(),
            new AllConfigurationsDefaultMonitoringPeriodInstaller(),
            new CreateWmiActionProfileSettings(),
            new WindowsServiceActionUpdater(),
            new SqlAdvancedMonitorTotalFileSizeParameterUpdater(),
            new Exchange2003MonitorRenamer(),
            new ExchangeMonitorAdder(),
            new WindowsLogScannerParameterUpdater(),
            new SqlMonitorCheckParameterRemover(),
            new SqlMonitorParameterUpdater(),
            new SqlTablespaceCheckMonitorParameterUpdater(),
            new HmcPortRemover(),
            new HmcParameterRenamer(),
            new DnsLookupParameterManditoryUpdater(),
            new ImapSslParameterAdder(),
    };

    @Override
    protected Installer[] getInstallers() {
        // Returns the array itself, so Update iterates and configures these exact instances each
        // time.
        return installers;
    }
}
