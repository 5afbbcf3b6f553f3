/*
 * Names the kinds of object a process-workload graph can be grouped by in step one. The constant
 * names are the step-one values that valueOf in the configuration expects, and
 * getObjectTypeCaption returns their captions.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareWindowsProcessWorkloadObjectTypeEnum implements CustomGraphingEnums {
    Processes("Processes"),
    Users("Users"),
    UserDomains("User Domains");

    private final String caption;

    private VmwareWindowsProcessWorkloadObjectTypeEnum(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public boolean hasSubcontent() {
        return false;
    }

}
