/*
 * Defines a one-value object-type choice whose caption is "CPUs" and which reports no subcontent,
 * read through the CustomGraphingEnums interface.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareBasicMultiCpuObjectTypeEnum implements CustomGraphingEnums {
    CPUs("CPUs");

    private final String caption;

    VmwareBasicMultiCpuObjectTypeEnum(String caption) {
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
