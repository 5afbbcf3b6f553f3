package com.meldaro.uptime.base.command;

import java.io.IOException;

/**
 * Runs the configuration ERDC for the given host and answers with its result message.
 */
public class RescanConfigCommand extends BaseCommand {

	@Override
	public void execute() throws IOException {
		Answerer answerer = getCommunicator();

		// host_id must be present and numeric; otherwise the Long constructor throws before
		// anything is answered.
		Long hostId = new Long(params.get("host_id"));

		ErdcConfigurationRunner runner = new ErdcConfigurationRunner();
		runner.setHostId(hostId);
		String message = runner.runConfigurationErdc();
		answerer.answer(message);
	}
}
