/*
 * Flattens the disk groups and volumes of the host named by the id parameter into one row per
 * group and volume pair.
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
        loader.setHostId(new Long(this.parameters.get("id")));
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        Map<String, Set<String>> diskGroupVolumes = loader.load();
        // Each volume of a group gets its own row carrying the group name, so {dg1: {v1, v2}}
        // yields rows dg1/v1 and dg1/v2, and a group with no volumes yields no row.
        for (Map.Entry<String, Set<String>> diskGroupNameVolumePair : diskGroupVolumes.entrySet()) {
            Set<String> volumes = diskGroupNameVolumePair.getValue();
            for (String volumeName : volumes) {
                result.makeNewRow();
                result.setValue("diskgroup", diskGroupNameVolumePair.getKey());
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
