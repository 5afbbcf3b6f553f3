/*
 * Flattens the disk groups and volumes of one host into rows, one for each disk group and volume
 * pair. The host id comes from the id parameter. The loader returns a map from disk group name to
 * volume names, and the map is walked group by group.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.helpers.DiskGroupsAndVolumesForEntityLoader;

import java.util.Map;
import java.util.Set;

public class GetDiskGroupsAndVolumesForEntity extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        DiskGroupsAndVolumesForEntityLoader loader = new DiskGroupsAndVolumesForEntityLoader();
        // new Long parses the id string, so a missing or non-numeric id throws
        // NumberFormatException before any loading.
        loader.setHostId(new Long(parameters.get("id")));
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        Map<String, Set<String>> diskGroupVolumes = (Map) loader.load();
        for (String diskGroupName : diskGroupVolumes.keySet()) {
            Set<String> volumes = diskGroupVolumes.get(diskGroupName);
            // A disk group whose volume set is empty adds no row and so does not appear in the
            // result.
            for (String volumeName : volumes) {
                result.makeNewRow();
                result.setValue("diskgroup", diskGroupName);
                result.setValue("volume", volumeName);
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return "GET_DISK_GROUPS_AND_VOLUMES_FOR_ENTITY";
    }

}
