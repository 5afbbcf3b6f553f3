package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

/**
 * Single object-type choice whose constant GuestNics carries the caption "Virtual NICs". It
 * reports no subcontent, so only this one caption is exposed.
 */
public enum VmwareBasicNetworkErrorsObjectTypeEnum implements CustomGraphingEnums {
    GuestNics("Virtual NICs");

    private final String caption;

    VmwareBasicNetworkErrorsObjectTypeEnum(String caption) {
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
