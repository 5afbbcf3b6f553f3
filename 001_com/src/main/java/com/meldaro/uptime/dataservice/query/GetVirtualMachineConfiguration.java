/*
 * Returns one row describing a virtual machine: architecture, CPU count and power state from its
 * configuration, and display name and description from the machine itself. The machine is loaded
 * by the "id" parameter, which getResultSet reads from the parameters stored by setParameters, so
 * setParameters must be called first.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObjectLoader;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

public class GetVirtualMachineConfiguration implements DataServiceQuery {

	/**
	 * Null until setParameters runs; getVirtualMachine dereferences it, so calling getResultSet
	 * first throws NullPointerException.
	 */
	private Parameters parameters;

	@Override
	public String getName() {
		return "GET_VIRTUAL_MACHINE_CONFIGURATION";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		VirtualMachine vm = getVirtualMachine();
		// Display name and description come from the machine; the other columns come from its
		// configuration object.
		VirtualMachineConfiguration config = vm.getConfiguration();
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("architecture", config.getArchitecture());
		result.setValue("display_name", vm.getDisplayName());
		result.setValue("description", vm.getDescription());
		result.setValue("cpu_count", config.getCpuCount());
		result.setValue("power_state", config.getPowerStateString());
		return result;
	}

	private VirtualMachine getVirtualMachine() {
		Long entityId = parameters.getLong("id");
		VmwareObjectLoader<VirtualMachine> loader = new VmwareObjectLoader<VirtualMachine>();
		loader.setId(entityId);
		return loader.load();
	}

	@Override
	public void setParameters(Parameters commandElements) {
		this.parameters = commandElements;
	}
}
