/*
 * Attaches stored configurations to many resource pools with a single lookup. populate gathers
 * every pool's VMware object id. A VmwareConfigurationLookupLoader for the ResourcePool type then
 * loads the matching configurations through the given Session as a map keyed by id. Finally each
 * pool gets its configuration from that map.
 */
package com.meldaro.uptime.vmware.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VmwareConfigurationLookupLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Map;

public class ResourcePoolBulkConfigurationPopulator {

    public void populate(Collection<ResourcePool> resourcePools, Session session) {
        // Null or empty input returns before any Session work is done.
        if (resourcePools == null || resourcePools.isEmpty()) {
            return;
        }
        Map<Long, ResourcePoolConfiguration> configurations = loadConfigs(resourcePools, session);

        for (ResourcePool resourcePool : resourcePools) {
            ResourcePoolConfiguration config = configurations.get(resourcePool.getVmwareObjectId());
            // Pools with no stored configuration keep whatever they had, and pools that share an
            // id receive the same configuration object.
            if (config != null) {
                resourcePool.setConfiguration(config);
            }
        }
    }


    private Map<Long, ResourcePoolConfiguration> loadConfigs(Collection<ResourcePool> resourcePools, Session session) {
        VmwareConfigurationLookupLoader<ResourcePoolConfiguration> configLoader =
                new VmwareConfigurationLookupLoader<>(ManagedObjectType.ResourcePool);
        // Iterables.transform is lazy; ImmutableList.copyOf copies the ids out at once and rejects
        // any null id with a NullPointerException.
        configLoader.setVmwareObjectIds(ImmutableList.copyOf(Iterables.transform(
                resourcePools, VmwareObject.ConvertToVmwareObjectId)));
        return configLoader.load(session);
    }


}
