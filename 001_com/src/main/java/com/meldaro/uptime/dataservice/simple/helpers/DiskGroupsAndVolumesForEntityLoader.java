/*
 * Builds, for one host, a map from disk group name to the set of volume names configured in that
 * group. load fetches the host's volume configuration records, skips any whose disk group is null
 * or empty, and adds each volume to its group's set, creating the set on first use. The map is
 * rebuilt on every load call and kept in a field that getVolumes reads, so getVolumes works only
 * during load.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.VolumeConfiguration;
import com.meldaro.uptime.base.entity.configuration.VolumeConfigurationMetaData;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiskGroupsAndVolumesForEntityLoader extends Loader<Map<String, Set<String>>> {

    private Map<String, Set<String>> diskGroupVolumes;
    private Long hostId;

    @Override
    public Map<String, Set<String>> load(Session session) {
        diskGroupVolumes = new HashMap<String, Set<String>>();
        List<VolumeConfiguration> volumeConfigList = getVolumeConfigurations(session);

        for (VolumeConfiguration configuration : volumeConfigList) {
            String diskGroup = configuration.getDiskGroup();

            if (!empty(diskGroup)) {
                Set<String> volumes = getVolumes(diskGroup);
                // Volumes go into a HashSet, so a volume listed twice under one group is stored
                // once; for example, records (g, v1) and (g, v2) give {g=[v1, v2]}.
                volumes.add(configuration.getVolume());
            }
        }

        return diskGroupVolumes;
    }

    private boolean empty(String text) {
        return text == null || "".equals(text);
    }

    private Set<String> getVolumes(String diskGroup) {
        Set<String> volumes = diskGroupVolumes.get(diskGroup);
        if (volumes == null) {
            volumes = new HashSet<String>();
            diskGroupVolumes.put(diskGroup, volumes);
        }
        return volumes;
    }

    /**
     * The test overrides this method to supply records without a session, so load must keep
     * fetching its records only through this call.
     */
    public List<VolumeConfiguration> getVolumeConfigurations(Session session) {
        ConfigurationDataItemByHostIdLoader<VolumeConfiguration> loader = new ConfigurationDataItemByHostIdLoader<VolumeConfiguration>(
                new VolumeConfigurationMetaData());
        loader.setConnectorFromSession(session);
        loader.setHostId(hostId);
        return loader.execute();
    }

    public void setHostId(final Long id) {
        this.hostId = id;
    }

}
