/*
 * Chooses the subcontent loader for multi-CPU graphs from the step-one choice. GuestCPUs selects
 * the by-entity-id CPU loader, and any other value selects the basic CPU loader.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.CpusByEntityIdLoader;
import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicCpusLoader;

public class VmwareAgentMultiCpuSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {
	public VmwareAgentMultiCpuSubcontentQuery() {
	    super();
    }
	public String getName() {
		return "VMWARE_AGENT_MULTI_CPU_SUBCONTENT_QUERY";
	}

	@Override
	protected SubcontentLoader getSubcontentLoader() {
	    // equals is called directly on the step-one input, so it must not be null.
	    String step1Input = getUserInputForStep(CustomGraphingStepsEnum.Step1);
        
        if (step1Input.equals(VmwareAgentMultiCpuObjectTypeEnum.GuestCPUs.toString())) {
            return new CpusByEntityIdLoader();
        } else  {
            return new VmwareBasicCpusLoader();            
        }
    }

}
