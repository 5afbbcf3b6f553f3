/*
 * Moves hosts of the Network Device subtype onto the newer network device monitors. If any such
 * host exists, install first writes global SNMP defaults, then loads the two gatherer bases by
 * name. For each device it points the host at the configuration update base and saves a per-host
 * SNMP settings row that defers to the global settings. It then attaches one instance of each
 * gatherer.
 */
package com.meldaro.setup.upgrade.version7;

import com.google.common.collect.ImmutableList;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.creator.ConfigurationUpdateErdcBuilder;
import com.meldaro.uptime.base.erdc.creator.PlatformPerformanceErdcBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertySaver;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

import java.util.List;

public class NetworkDevicePlatformErdcAdder extends Installer {

    /**
     * Defaults shared by the global configuration properties and by each host's settings row, so
     * both start with the same version, port and community.
     */
    private static final String defaultReadCommunity = "public";
    private static final Integer defaultPort = 161;
    private static final SnmpSettings.Version defaultSnmpVersion = SnmpSettings.Version.v2;

    @Override
    public void install(Session session) throws Exception {

        List<UptimeHost> existingNetworkDevices = getExistingNetworkDevices(session);
        // Returning here also skips the global SNMP defaults, so a system with no network devices
        // gets none of these properties from this step.
        if (existingNetworkDevices.isEmpty()) {
            return;
        }

        createDefaultGlobalSnmpSettings(session);

        // Both bases are loaded once and shared by every device in the loop; the names must match
        // the stored base names exactly.
        ErdcBase configurationUpdateGatherer = getErdcBase(session, "NetworkDeviceConfigurationUpdateGatherer");
        ErdcBase platformPerformanceGatherer = getErdcBase(session, "NetworkDevicePlatformPerformanceGatherer");
        for (UptimeHost networkDevice : existingNetworkDevices) {
            // Per device, the host is saved with its new defining base first, then the settings
            // row and the two monitor instances are added.
            updateDefiningErdcBase(session, networkDevice, configurationUpdateGatherer);
            addSnmpSettingsEntry(session, networkDevice);
            addConfigurationUpdateGatherer(session, networkDevice, configurationUpdateGatherer);
            addPlatformPerformanceGatherer(session, networkDevice, platformPerformanceGatherer);
        }
    }

    private List<UptimeHost> getExistingNetworkDevices(Session session) {
        EntitySubType networkDeviceSubType = getNetworkDeviceSubType(session);
        CascadingLoader<UptimeHost> loader = new CascadingLoader<UptimeHost>(new EntityTable());
        // Selects entity rows whose entity_subtype_id equals the Network Device subtype id.
        loader.setDependentColumn("entity_subtype_id");
        loader.setDependentId(networkDeviceSubType.getId());
        return loader.execute(session);
    }

    private EntitySubType getNetworkDeviceSubType(Session session) {
        ByNameLoader<EntitySubType> loader = new ByNameLoader<EntitySubType>(new EntitySubTypeTable());
        loader.setName("Network Device");
        EntitySubType subType = loader.load(session);
        return subType;
    }

    private void createDefaultGlobalSnmpSettings(Session session) {
        // Each value is stored as text; the port, for example, becomes "161".
        ConfigurationProperty snmpVersion = getConfigurationProperty("snmp_version", defaultSnmpVersion.toString());
        ConfigurationProperty snmpPort = getConfigurationProperty("snmp_port", defaultPort.toString());
        ConfigurationProperty snmpReadCommunity = getConfigurationProperty("snmp_read_community", defaultReadCommunity);
        ConfigurationProperty devicePingable = getConfigurationProperty("device_pingable", "true");
        ImmutableList<ConfigurationProperty> settings = ImmutableList.of(snmpVersion, snmpPort, snmpReadCommunity, devicePingable);
        ConfigurationPropertySaver saver = new ConfigurationPropertySaver(settings);
        saver.save(session);
    }

    private ConfigurationProperty getConfigurationProperty(String name, String value) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.PerformanceConnection);
        property.setName(name);
        property.setValue(value);
        return property;
    }

    private ErdcBase getErdcBase(Session session, String erdcBaseName) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(erdcBaseName);
        return loader.load(session);
    }

    private void updateDefiningErdcBase(Session session, UptimeHost networkDevice, ErdcBase configurationUpdateGatherer) {
        networkDevice.setErdcBase(configurationUpdateGatherer);
        // The host is saved at once, so its defining base is changed before the monitor instances
        // are attached.
        InstanceSaverCollection.save(networkDevice, session);
    }

    private void addSnmpSettingsEntry(Session session, UptimeHost networkDevice) {
        SnmpSettings settings = new SnmpSettings();
        // Keyed by the device's host id, which gives one settings row per device.
        settings.setEntityId(networkDevice.getHostId());
        settings.setVersion(defaultSnmpVersion);
        settings.setPort(defaultPort);
        settings.setReadCommunity(defaultReadCommunity);
        // The per-host values mirror the global defaults, and the flag marks the host as following
        // the global settings rather than its own.
        settings.setUseGlobalSettings(true);
        InstanceSaverCollection.save(settings, session);
    }

    private void addConfigurationUpdateGatherer(Session session, UptimeHost networkDevice, ErdcBase configurationUpdateGatherer) {
        ConfigurationUpdateErdcBuilder erdcBuilder = new ConfigurationUpdateErdcBuilder();
        erdcBuilder.setSession(session);
        // Both gatherers are built with empty Parameters, so no explicit parameter values are
        // passed to either builder.
        ErdcInstance instance = erdcBuilder.buildPlatformErdc(configurationUpdateGatherer, new Parameters());
        saveErdcInstance(session, networkDevice, instance);
    }

    private void addPlatformPerformanceGatherer(Session session, UptimeHost networkDevice, ErdcBase platformPerformanceGatherer) {
        PlatformPerformanceErdcBuilder erdcBuilder = new PlatformPerformanceErdcBuilder();
        erdcBuilder.setSession(session);
        ErdcInstance instance = erdcBuilder.buildPlatformErdc(platformPerformanceGatherer, new Parameters());
        saveErdcInstance(session, networkDevice, instance);
    }

    /**
     * Shared by both gatherer adders: binds the built instance to the device host and saves it as
     * a new instance.
     */
    private void saveErdcInstance(Session session, UptimeHost networkDevice, ErdcInstance instance) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(networkDevice);
        saver.setInstance(instance);
        saver.save(session);
    }
}
