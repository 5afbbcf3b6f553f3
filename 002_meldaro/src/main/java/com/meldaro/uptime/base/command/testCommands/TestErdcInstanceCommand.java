/*
 * Handles a request to run one monitor instance immediately and answer with its formatted result.
 * execute reads erdc_instance_id, loads the instance through a replaceable loader, runs it, and
 * passes the formatted text to the communicator. A missing or unparsable id, or an instance that
 * cannot be loaded, gets a short error reply instead.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceRunner;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.io.IOException;

public class TestErdcInstanceCommand extends BaseCommand {

	private ErdcInstanceWrapperLoader instanceLoader = new ErdcInstanceWrapperLoader();

	public void execute() throws IOException {
		Answerer communicator = getCommunicator();

		Long instanceId = getInstanceId();
		if (instanceId == null ) {
			communicator.answer("Missing required parameter.");
			return;
		}

		ErdcInstanceWrapper instance = getErdcInstance(instanceId);
		if (instance == null) {
			communicator.answer("Couldn't load service (it may have been deleted).");
			return;
		}
		String response = getFormattedResultFromErdcRun(instance);
		communicator.answer(response);
	}

	protected String getFormattedResultFromErdcRun(ErdcInstanceWrapper instance) {
		ErdcInstanceRunner runner = new ErdcInstanceRunner();
		ErdcRunResult result = runner.runNow(instance);
		Long erdcBaseId = getErdcBaseId(instance);
		// The result formats itself, given the base id of the instance that produced it.
		return result.getFormattedResponse(erdcBaseId);
	}

	private Long getErdcBaseId(ErdcInstanceWrapper instance) {
		if (instance!= null) {
			return instance.getErdcBaseId();
		}
		return null;
	}

	private ErdcInstanceWrapper getErdcInstance(Long instanceId) {
		instanceLoader.setInstanceId(instanceId);
		return instanceLoader.load();
	}

	private Long getInstanceId() {
		try {
			// Any text that does not parse as a long, including a null value, throws
			// NumberFormatException and is reported as a missing parameter.
			return new Long(params.get("erdc_instance_id"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setErdcInstanceLoader(ErdcInstanceWrapperLoader loader) {
		instanceLoader = loader;
	}

}
