/*
 * Defines the object types that the network-device workflows offer at step 1; Ports is the only
 * one, with the caption Ports and no subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum NetworkDeviceNetworkObjectTypeEnum implements CustomGraphingEnums {

    Ports("Ports");

    private final String caption;

    private NetworkDeviceNetworkObjectTypeEnum(String caption) {
        this.caption = caption;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        return false;
    }
}
