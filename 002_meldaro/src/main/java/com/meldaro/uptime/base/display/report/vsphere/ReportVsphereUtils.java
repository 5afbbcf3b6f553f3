/*
 * Maps vSphere managed object types to the labels that report XML shows for them, using a fixed
 * table filled once at class load.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.vmware.ManagedObjectType;

import java.util.EnumMap;
import java.util.Map;

public class ReportVsphereUtils {

    private static final Map<ManagedObjectType, String> MOR_TYPE_DISPLAY_NAME_MAP = new EnumMap<ManagedObjectType, String>(ManagedObjectType.class);

    static {
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.VirtualCenter, "vCenter");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.HostSystem, "ESX Server");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.VirtualMachine, "Virtual Machine");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.Datacenter, "Datacenter");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.ClusterComputeResource, "Cluster");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.ResourcePool, "Resource Pool");
        MOR_TYPE_DISPLAY_NAME_MAP.put(ManagedObjectType.VirtualApp, "vApp");
    }

    /**
     * Returns null for any type that is not in the static table, for example ComputeResource.
     */
    public static String getDisplayName(ManagedObjectType morType) {
        return MOR_TYPE_DISPLAY_NAME_MAP.get(morType);
    }
}
