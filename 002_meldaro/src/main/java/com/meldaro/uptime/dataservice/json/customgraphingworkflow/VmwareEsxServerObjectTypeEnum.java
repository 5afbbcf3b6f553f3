/*
 * Lists the object types an ESX server can be broken down into for custom graphs, each with a
 * caption; hasSubcontent is false for every constant.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerObjectTypeEnum implements CustomGraphingEnums{
    VirtualMachines("Virtual Machines"),
    ResourcePools("Resource Pools"),
    /**
     * VmwareObjectTypeEnumToClassLookup uses these constant names as keys, so renaming one breaks
     * that mapping.
     */
    vApps("vApps");

    private final String caption;

    VmwareEsxServerObjectTypeEnum(String caption){
        this.caption = caption;
    }

    public String getCaption(){
        return caption;
    }

    public boolean hasSubcontent(){
        return false;
    }
}
