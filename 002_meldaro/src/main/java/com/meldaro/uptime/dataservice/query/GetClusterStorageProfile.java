/*
 * Summarizes storage use for each storage profile of a VMware cluster's hosts. The cluster is
 * resolved from getId, and its HostSystem descendants are reduced to a set of vmware object ids.
 * DatastoreUsageByHostSystemsListLoader returns storage profile entries for those hosts. Each
 * entry becomes a row with capacity, vdisk usage, snapshot, swap and other space, each converted
 * by Kilobyte.toGigabyteAsLong. Each part is also given as a rounded percent of the capacity.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GetClusterStorageProfile extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {

        Collection<HostSystem> hostSystems = getAssociatedHostSystems();
        Collection<StorageProfileInfo> storageProfiles = getStorageProfilesFor(hostSystems);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        for (StorageProfileInfo storageProfileInfo : storageProfiles) {
            result.makeNewRow();
            Long capacity = storageProfileInfo.getCapacity();
            result.setValue("name", storageProfileInfo.getName());
            result.setValue("vmware_object_id", storageProfileInfo.getVmwareObjectId());
            // Percents are computed from the unconverted values, not from the converted gigabyte
            // figures, so the conversion does not affect them.
            result.setValue("total_capacity", convertToGigabyte(capacity));

            Long diskUsage = storageProfileInfo.getUsage();
            result.setValue("vdisk_usage", convertToGigabyte(diskUsage));
            result.setValue("vdisk_usage_percent", getPercent(diskUsage, capacity));

            Long snapshot = storageProfileInfo.getSnapshot();
            result.setValue("snapshot", convertToGigabyte(snapshot));
            result.setValue("snapshot_percent", getPercent(snapshot, capacity));

            Long swap = storageProfileInfo.getSwap();
            result.setValue("swap", convertToGigabyte(swap));
            result.setValue("swap_percent", getPercent(swap, capacity));

            Long other = storageProfileInfo.getOther();
            result.setValue("other", convertToGigabyte(other));
            result.setValue("other_percent", getPercent(other, capacity));

        }

        return result;
    }

    /**
     * Divides as doubles and rounds to the nearest whole percent: 250 of 1000 gives 25, and 1 of 3
     * gives 33. A null argument throws NullPointerException on unboxing. A zero total gives NaN or
     * infinity, which Math.round turns into 0 or Long.MAX_VALUE.
     */
    private long getPercent(Long partial, Long total) {
        return Math.round(100d * ((double) partial / total));
    }

    private long convertToGigabyte(Long value) {
        return Kilobyte.toGigabyteAsLong(value);
    }

    private Collection<StorageProfileInfo> getStorageProfilesFor(Collection<HostSystem> hostSystems) {
        DatastoreUsageByHostSystemsListLoader loader = new DatastoreUsageByHostSystemsListLoader();
        loader.setHostSystemIds(converToHostSystemIds(hostSystems));
        return loader.execute();
    }

    /**
     * Collects the ids into a HashSet, so hosts sharing an object id are passed once and the
     * hosts' order is not kept.
     */
    private Set<Long> converToHostSystemIds(Collection<HostSystem> hostSystems) {
        Set<Long> hostIds = new HashSet<Long>();
        for (HostSystem hostSystem : hostSystems) {
            hostIds.add(hostSystem.getVmwareObjectId());
        }
        return hostIds;
    }

    private Collection<HostSystem> getAssociatedHostSystems() {
        VmwareObject cluster = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
        return cluster.getDescendantsOfType(HostSystem.class);
    }

    @Override
    public String getName() {
        return "GET_CLUSTER_STORAGE_PROFILE";
    }

}
