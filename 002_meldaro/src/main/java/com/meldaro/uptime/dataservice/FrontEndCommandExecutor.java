/*
 * Base for request executors: the public execute reads the command name from the
 * "commandQueryName" parameter and passes it, with the full input, to the subclass's execute.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

public abstract class FrontEndCommandExecutor {
	protected abstract String execute(String command, Parameters userInput);
	
	public String execute(Parameters userInput) {
		String command = getCommand(userInput);
		return execute(command, userInput);
	}

	private String getCommand(Parameters userInput) {
		String command = userInput.get("commandQueryName");
		// ProtocolHandler catches this exception and logs it without writing any reply.
		if (command == null) throw new UnsupportedOperationException("No command specified");
		return command;
	}
}
