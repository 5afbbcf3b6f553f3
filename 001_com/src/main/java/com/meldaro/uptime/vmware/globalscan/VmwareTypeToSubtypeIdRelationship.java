/*
 * Maps each VMware object type name to its numeric entity subtype id, and back again.
 */
package com.meldaro.uptime.vmware.globalscan;

public enum VmwareTypeToSubtypeIdRelationship {

    Folder(21L),
    DataCenter(14L),
    ComputeResource(17L),
    Cluster(16L),
    Host(15L),
    ResourcePool(19L),
    VirtualMachine(18L),
    VirtualApp(20L),
    VirtualCenter(13L);

    private Long subTypeId;

    private VmwareTypeToSubtypeIdRelationship(Long subTypeId) {
        this.subTypeId = subTypeId;
    }

    public static long getId(String vmWareType) {
        // valueOf needs the exact constant name: "Host" gives 15, and an unknown name throws
        // IllegalArgumentException.
        VmwareTypeToSubtypeIdRelationship rel = valueOf(vmWareType);
        return rel.subTypeId;
    }

    public static String getTypeName(Long id) {
        for (VmwareTypeToSubtypeIdRelationship rel : values()) {
            if (rel.subTypeId.equals(id)) {
                return rel.name();
            }
        }
        // An id that matches no type yields null.
        return null;
    }
}
