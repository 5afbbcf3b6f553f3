/*
 * One-value object type whose constant name vNics is the step-1 input that
 * VmwareBasicNetworkIoConfiguration.getObjectTypeCaption accepts, and whose caption is "vNICs".
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareBasicNetworkObjectTypeEnum implements CustomGraphingEnums {
    vNics("vNICs");

    private final String caption;

    VmwareBasicNetworkObjectTypeEnum(String caption){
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
