/*
 * Answers with the configured web application proxy host and port, host first and separated by a
 * newline. A null value appears as the text "null" through string concatenation.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;

public class WebAppProxySetupCommand extends BaseCommand {

	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		StringBuffer output = new StringBuffer();
		UptimeConfig config = Uptime.getConfiguration();
		String host = config.getWebAppProxyHost();
		String port = config.getWebAppProxyPort();

		output.append(host + "\n" + port);
		communicator.answer(output.toString());
	}

}
