/*
 * Groups a host's local volume configuration rows by disk group, mapping each disk group name to
 * the set of its volume names. load reads the rows through getVolumeConfigurations using the host
 * id from setHostId, so setHostId must be called first. Rows whose disk group is null or empty are
 * skipped. The map is a field that is rebuilt on each load call and filled through getVolumes.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationLocalVolumeTable;
import com.meldaro.uptime.base.entity.configuration.VolumeConfiguration;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiskGroupsAndVolumesForEntityLoader extends Loader<Map<String, Set<String>>> {

    private Long hostId;
    private Map<String, Set<String>> diskGroupVolumes;

    public Map<String, Set<String>> load(Session session) {
        // A new map per call keeps repeated loads from mixing in earlier results, and getVolumes
        // relies on this field being set.
        diskGroupVolumes = new HashMap<String, Set<String>>();
        List<VolumeConfiguration> volumeConfigList = getVolumeConfigurations(session);
        for (VolumeConfiguration configuration : volumeConfigList) {
            String diskGroup = configuration.getDiskGroup();
            if (!empty(diskGroup)) {
                Set<String> volumes = getVolumes(diskGroup);
                // Rows (dg1, vol1), (dg1, vol2) and (dg1, vol1) give {dg1=[vol1, vol2]}, because
                // the repeated volume collapses in the set.
                volumes.add(configuration.getVolume());
            }
        }
        return diskGroupVolumes;
    }

    private boolean empty(String value) {
        return value == null || "".equals(value);
    }

    private Set<String> getVolumes(String diskGroup) {
        // The set is created and registered the first time a disk group appears, so the caller can
        // add to it directly.
        Set<String> volumes = diskGroupVolumes.get(diskGroup);
        if (volumes == null) {
            volumes = new HashSet<String>();
            diskGroupVolumes.put(diskGroup, volumes);
        }
        return volumes;
    }

    public List<VolumeConfiguration> getVolumeConfigurations(Session session) {
        ConfigurationDataItemByHostIdLoader<VolumeConfiguration> loader =
                new ConfigurationDataItemByHostIdLoader<VolumeConfiguration>(new EntityConfigurationLocalVolumeTable());
        // The loader takes its connection from the session, and execute is then called with no
        // arguments.
        loader.setConnectorFromSession(session);
        loader.setHostId(hostId);
        return loader.execute();
    }

    public void setHostId(Long id) {
        this.hostId = id;
    }
}
