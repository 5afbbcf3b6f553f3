/*
 * Attaches stored host configurations to many HostSystem objects with one lookup load instead of
 * one load per host. populate loads a map keyed by vmware object id for all hosts, then gives each
 * host the entry matching its own id.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareConfigurationLookupLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

import java.util.Collection;
import java.util.Map;

public class HostSystemBulkConfigurationPopulator {

    public void populate(Collection<HostSystem> hostSystems, Session session) {
        // Null or empty input returns before any loader is built, so no load runs.
        if (hostSystems == null || hostSystems.isEmpty()) {
            return;
        }
        Map<Long, HostSystemConfiguration> configurations = loadConfigs(hostSystems, session);
        for (HostSystem hostSystem : hostSystems) {
            HostSystemConfiguration config = configurations.get(hostSystem.getVmwareObjectId());
            // A host with no stored configuration keeps whatever configuration it already had.
            if (config != null) {
                hostSystem.setConfiguration(config);
            }
        }
    }

    private Map<Long, HostSystemConfiguration> loadConfigs(Collection<HostSystem> hostSystems, Session session) {
        VmwareConfigurationLookupLoader<HostSystemConfiguration> configLoader =
                new VmwareConfigurationLookupLoader<HostSystemConfiguration>(ManagedObjectType.HostSystem);
        // copyOf turns the lazy transform view into a fixed list of ids; ImmutableList rejects
        // null elements, so every converted id must be non-null.
        configLoader.setVmwareObjectIds(ImmutableList.copyOf(
                Iterables.transform(hostSystems, VmwareObject.ConvertToVmwareObjectId)));
        return configLoader.load(session);
    }


}
