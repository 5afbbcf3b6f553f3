/*
 * Picks the loader that lists the network interfaces for the VMware network workflow, based on the
 * user's Step1 input. GuestNics selects the agent guest NIC loader; any other value selects the
 * basic vNIC loader.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareAgentGuestNicsLoader;
import com.meldaro.uptime.base.display.graph.workload.vmware.VmwareBasicVNicsLoader;

public class VmwareNetworkSubcontentQuery extends CustomGraphingWorkflowSubcontentQuery {
    
    @Override
    public String getName() {
        return "VMWARE_NETWORK_SUBCONTENT_QUERY";
    }

    @Override
    protected SubcontentLoader getSubcontentLoader() {
        // A new loader is created on every call, from the Step1 input as it stands at call time.
        String step1Input = getUserInputForStep(CustomGraphingStepsEnum.Step1);
        // The input is compared with the constant name "GuestNics"; a null Step1 input throws
        // NullPointerException here.
        if (step1Input.equals(VmwareAgentNetworkIoObjectTypeEnum.GuestNics.toString())){
            return new VmwareAgentGuestNicsLoader();
        }else{
            return new VmwareBasicVNicsLoader();
        }
    }
}
