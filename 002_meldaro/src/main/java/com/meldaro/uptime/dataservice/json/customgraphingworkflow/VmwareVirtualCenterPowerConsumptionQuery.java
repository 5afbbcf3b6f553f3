/*
 * Registers the virtual-center power consumption query under a fixed name and builds a new power
 * consumption configuration on every getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterPowerConsumptionQuery extends CustomGraphingWorkflowQuery {
    @Override
  	protected CustomGraphingConfig getConfig() {
    	return new VmwareVirtualCenterPowerConsumptionConfiguration();
  	}

	@Override
	public String getName() {
		return "VMWARE_VIRTUAL_CENTER_POWER_CONSUMPTION_QUERY";
	}
    
  	
  	
}
