/*
 * Subcontent query for basic network graphs; each getSubcontentLoader call returns a new
 * VmwareBasicVNicsLoader, and the query name is fixed.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicVNicsLoader;

public class VmwareBasicNetworkSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    @Override
    public String getName() {
        return "VMWARE_BASIC_NETWORK_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return new VmwareBasicVNicsLoader();
    }

}
