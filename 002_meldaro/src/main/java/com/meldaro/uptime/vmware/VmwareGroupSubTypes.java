/*
 * Holds a fixed list of six VMware entity subtypes and answers membership checks against it. Both
 * methods are static and read the same list.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.Arrays;
import java.util.List;

/**
 * Contains all the sub types that act like groups in the entity hierarchy.
 */
public class VmwareGroupSubTypes {

    /**
     * Arrays.asList gives a fixed-size list: add and remove throw, but set would change it.
     * getTypes hands out this same instance.
     */
    private static final List<EntitySubTypes.SubType> vmwareGroupSubTypes = Arrays.asList(EntitySubTypes.SubType.VmwareFolder,
                                                                                  EntitySubTypes.SubType.VmwareDatacenter,
                                                                                  EntitySubTypes.SubType.Cluster,
                                                                                  EntitySubTypes.SubType.ComputeResource,
                                                                                  EntitySubTypes.SubType.ResourcePool,
                                                                                  EntitySubTypes.SubType.VirtualApp);

    /**
     * Membership uses equals, and null gives false because the list holds no null.
     */
    public static boolean isVmwareGroup(EntitySubTypes.SubType subType) {
        return vmwareGroupSubTypes.contains(subType);
    }

    public static List<EntitySubTypes.SubType> getTypes() {
        return vmwareGroupSubTypes;
    }

}
