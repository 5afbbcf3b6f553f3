/*
 * Names the four storage object types offered at step 1 of the Top X workflow, each with a spaced
 * caption such as Disk Device and none with subcontent.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum TopXObjectTypeEnum implements CustomGraphingEnums {

    DiskDevice("Disk Device"),
    StorageAdapter("Storage Adapter"),
    StoragePath("Storage Path"),
    Datastore("Datastore");

    private TopXObjectTypeEnum(String caption) {
        this.caption = caption;
    }

    private final String caption;

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        return false;
    }
}
