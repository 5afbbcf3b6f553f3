/*
 * Creates one system from input built by a subclass and confirms afterwards that it exists. doWork
 * refuses when the host is already loadable and wraps the input in a one-element list. A
 * SystemListPopulator backed by database group maps turns that list into AgentSystems, which a
 * BulkSystemAdder then saves on the command session. Subclasses only supply buildSystemInput.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.bulkcreation.AddSystemInput;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.BulkSystemAdder;
import com.meldaro.bulkcreation.DatabaseEntityGroupMap;
import com.meldaro.bulkcreation.DatabaseServiceGroupMap;
import com.meldaro.bulkcreation.SystemListPopulator;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a new system built from the input supplied by the subclass. Fails if
 * the system already exists.
 */
public abstract class VmoAddSystem extends VmoApiBase {

	@Override
	protected Number doWork() {
		UptimeHost system = loader.loadHost();
		if (system != null) {
			return report.failure();
		}
		AddSystemInput systemInput = buildSystemInput();
		SystemListPopulator systemListPopulator = getSystemListPopulator();
		List<AgentSystem> systemList = systemListPopulator.populate(listFor(systemInput));
		// Populator errors stop the add before anything is saved.
		if (systemListPopulator.hasErrors()) {
			return report.failure();
		}
		BulkSystemAdder adder = new BulkSystemAdder();
		adder.setSession(session);
		try {
			adder.saveSystems(systemList);
		} catch (InterruptedException e) {
			return report.failure();
		}
		// The host is loaded again after saving, and only finding it now counts as success.
		system = loader.loadHost();
		if (system != null) {
			return report.success();
		}
		return report.failure();
	}

	private ArrayList<AddSystemInput> listFor(AddSystemInput systemInput) {
		ArrayList<AddSystemInput> result = new ArrayList<AddSystemInput>();
		result.add(systemInput);
		return result;
	}

	protected abstract AddSystemInput buildSystemInput();

	/**
	 * A new populator is built for each call, so errors from an earlier add do not carry over.
	 */
	public SystemListPopulator getSystemListPopulator() {
		SystemListPopulator systemListPopulator = new SystemListPopulator();
		systemListPopulator.setEntityGroupMap(new DatabaseEntityGroupMap());
		systemListPopulator.setServiceGroupMap(new DatabaseServiceGroupMap());
		return systemListPopulator;
	}

}
