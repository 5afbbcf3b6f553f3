/*
 * Picks the loader for disk I/O subcontent from the user's step-one choice. The GuestDisks
 * constant selects the agent disks loader, and any other value, including Disks, falls back to the
 * basic disks loader.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareAgentDisksLoader;
import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicDisksLoader;

public class VmwareAgentDiskIoSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {
    public VmwareAgentDiskIoSubcontentQuery() {
        super();
    }

    public String getName() {
        return "VMWARE_AGENT_DISK_IO_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        String step1Input = getUserInputForStep(CustomGraphingStepsEnum.Step1);
        
        // equals is called on the input, so the step-one input must not be null; a new loader is
        // built on every call.
        if (step1Input.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
            return new VmwareAgentDisksLoader();
        } else  {
            return new VmwareBasicDisksLoader();
        }
    }

}
