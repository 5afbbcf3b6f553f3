/*
 * Subcontent query for disk graphs; each getSubcontentLoader call returns a new
 * VmwareBasicDisksLoader, and the query name is fixed.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicDisksLoader;

public class VmwareDiskSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    @Override
    public String getName() {
        return "VMWARE_DISK_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return new VmwareBasicDisksLoader();
    }

}
