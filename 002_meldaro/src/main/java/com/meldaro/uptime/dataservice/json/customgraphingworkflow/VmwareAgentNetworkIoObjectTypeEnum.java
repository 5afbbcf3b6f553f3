/*
 * Lists the object types for network I/O graphs, vNICs and Guest NICs; the network configuration
 * switches on GuestNics, and neither type reports subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareAgentNetworkIoObjectTypeEnum implements CustomGraphingEnums {
    vNics("vNICs"), GuestNics("Guest NICs");

    private final String caption;

    private VmwareAgentNetworkIoObjectTypeEnum(final String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return this.caption;
    }

    public boolean hasSubcontent() {
        return false;
    }
}
