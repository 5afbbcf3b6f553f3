package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

/**
 * Single "Disk Devices" object type. The disk I/O and disk latency quick graphs use Disks, the
 * object type their configurations list.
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
