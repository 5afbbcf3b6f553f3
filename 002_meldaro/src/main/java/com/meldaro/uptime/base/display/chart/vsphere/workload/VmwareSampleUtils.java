/*
 * Maps a managed object type to the vmware_perf_sample column that holds that object's id. Two
 * pairs share a column: ClusterComputeResource and ComputeResource both map to cluster_id, and
 * ResourcePool and VirtualApp both map to resource_pool_id.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.vmware.ManagedObjectType;

import java.util.EnumMap;
import java.util.Map;

public class VmwareSampleUtils {

    private static final Map<ManagedObjectType, String> MOR_TO_COLUMN_NAME_MAP = new EnumMap<ManagedObjectType, String>(ManagedObjectType.class);

    static {
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.VirtualCenter, "virtual_center_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.Datacenter, "datacenter_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.ClusterComputeResource, "cluster_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.ComputeResource, "cluster_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.ResourcePool, "resource_pool_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.VirtualApp, "resource_pool_id");
        MOR_TO_COLUMN_NAME_MAP.put(ManagedObjectType.HostSystem, "host_system_id");
    }

    /**
     * Types without an entry, and null, return null rather than throwing.
     */
    public static String getSampleColumnName(ManagedObjectType morType) {
        return MOR_TO_COLUMN_NAME_MAP.get(morType);
    }
}
