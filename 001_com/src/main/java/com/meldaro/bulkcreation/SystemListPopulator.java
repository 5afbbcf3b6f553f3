/*
 * Turns each parsed input into an AgentSystem through one SystemPopulator that shares this
 * object's group maps, keeping the successes in input order. Inputs that fail, or that are WMI
 * systems while the core is not on Windows, are left out and described in errors.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.util.ArrayList;
import java.util.List;

public class SystemListPopulator {
	private EntityGroupMap entityGroupMap;
	private ServiceGroupMap serviceGroupMap;
	private String errors;
	
	public SystemListPopulator() {
		errors = "";
	}

	public List<AgentSystem> populate(List<AddSystemInput> inputs) {
		List<AgentSystem> result = new ArrayList<AgentSystem>();
		// The group maps must be set before populate is called, or the SystemPopulator receives
		// null maps.
		SystemPopulator systemPopulator = createSystemPopulator();

		for (AddSystemInput input : inputs) {
			AgentSystem system = systemPopulator.populate(input);
			if (system != null) {
				// Because of short-circuit evaluation, the configuration is read only for WMI
				// systems.
				if (system.isWmi() && !isRunningWindows()) {
					addError(input, "platform does not support WMI systems");
				} else
					result.add(system);
			}else
				addError(input, systemPopulator.getError());
		}
		return result;
	}

	// WMI systems can only be added when the core runs on Windows
	private boolean isRunningWindows() {
		
		UptimeConfig uptimeConfig = Uptime.getConfiguration();
	    return uptimeConfig.coreRunningOnWindows();
	}

	private void addError(AddSystemInput input, String error) {
		// One line per failure, naming the input through its toString.
		errors = errors + ("Add for " + input + " failed: "
				+ error + "\n");
	}

	private SystemPopulator createSystemPopulator() {
		SystemPopulator systemPopulator = new SystemPopulator();
		systemPopulator.setEntityGroupMap(entityGroupMap);
		systemPopulator.setServiceGroupMap(serviceGroupMap);
		return systemPopulator;
	}

	public void setEntityGroupMap(EntityGroupMap entityGroupMap) {
		this.entityGroupMap = entityGroupMap;
	}

	public void setServiceGroupMap(ServiceGroupMap serviceGroupMap) {
		this.serviceGroupMap = serviceGroupMap;
	}

	public String getErrors() {
		return errors;
	}
	
	public boolean hasErrors() {
		return ("".equals(errors)) ? false : true;
	}
}
