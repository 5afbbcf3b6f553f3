/*
 * Subcontent query for basic multi-CPU graphs whose getSubcontentLoader returns a new
 * VmwareBasicCpusLoader on every call, identified by a fixed query name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicCpusLoader;

public class VmwareBasicMultiCpuSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {

    @Override
    public String getName() {
        return "VMWARE_BASIC_MULTI_CPU_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        return new VmwareBasicCpusLoader();
    }

}
