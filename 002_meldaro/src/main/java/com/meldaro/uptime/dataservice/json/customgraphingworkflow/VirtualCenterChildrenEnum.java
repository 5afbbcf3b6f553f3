/*
 * Lists the child object kinds under a virtual center, each with a display caption such as "ESX
 * Servers"; hasSubcontent returns false for every one of them.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VirtualCenterChildrenEnum implements CustomGraphingEnums {
    Datacenters("Datacenters"), Clusters("Clusters"), EsxServers("ESX Servers"), VirtualMachines("Virtual Machines"), ResourcePools("Resource Pools"), vApps(
            "vApps");

    private final String caption;

    private VirtualCenterChildrenEnum(final String caption) {
        this.caption = caption;
    }

    @Override
    public String getCaption() {
        return this.caption;
    }

    @Override
    public boolean hasSubcontent() {
        return false;
    }
}
