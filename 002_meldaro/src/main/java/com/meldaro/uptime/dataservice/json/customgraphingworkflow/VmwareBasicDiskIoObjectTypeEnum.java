/*
 * Holds the single disk I/O object type, Disks, captioned "Disks". It reports no subcontent and is
 * the only object type the basic disk configuration offers.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareBasicDiskIoObjectTypeEnum implements CustomGraphingEnums {

    Disks("Disks");

    private final String caption;

    private VmwareBasicDiskIoObjectTypeEnum(final String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return this.caption;
    }

    public boolean hasSubcontent() {
        return false;
    }
}
