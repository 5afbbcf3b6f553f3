/*
 * Registers the virtual-center power state query under a fixed name and builds a new power states
 * configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterPowerStateQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterPowerStatesConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_POWER_STATE_QUERY";
	}
    
  	
  	
}
