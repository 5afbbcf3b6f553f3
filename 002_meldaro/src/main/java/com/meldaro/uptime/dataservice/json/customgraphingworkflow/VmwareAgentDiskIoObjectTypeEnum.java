/*
 * Lists the object types for agent disk I/O graphs, Disks and Guest Disks, each with a caption;
 * neither reports subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareAgentDiskIoObjectTypeEnum implements CustomGraphingEnums {
    Disks("Disks"), GuestDisks("Guest Disks");

    private final String caption;

    private VmwareAgentDiskIoObjectTypeEnum(final String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return this.caption;
    }

    public boolean hasSubcontent() {
        return false;
    }
}
