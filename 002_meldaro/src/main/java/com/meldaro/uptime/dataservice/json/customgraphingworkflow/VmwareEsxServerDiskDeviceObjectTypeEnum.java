package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

/**
 * Single object type used by the disk I/O and disk latency quick graphs as their step 1 value.
 */
public enum VmwareEsxServerDiskDeviceObjectTypeEnum implements CustomGraphingEnums {
    DiskDevices("Disk Devices");

    private final String caption;

    VmwareEsxServerDiskDeviceObjectTypeEnum(String caption) {
        this.caption = caption;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        // Disk devices have no nested choices, so no subcontent step is offered.
        return false;
    }
}
