/*
 * Reuses the hostname-based subcontent query and swaps in a new DistinctDisksByEntityIdLoader as
 * the source of distinct ids on each call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareEsxServerDiskSubcontentQuery extends VmwareEsxServerByHostnameSubcontentQuery {

    @Override
    public String getName() {
        return "VMWARE_ESX_SERVER_DISK_SUBCONTENT_QUERY";
    }

    @Override
    protected IdsByEntityIdAndStartEndLoader getDistictIdsLoader() {
        return new DistinctDisksByEntityIdLoader();
    }
}
