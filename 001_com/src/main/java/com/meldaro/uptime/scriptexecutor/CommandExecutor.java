/*
 * Runs a command string set by the caller as the executable; arguments, environment and output
 * capture come from ExecutableRunner.
 */
package com.meldaro.uptime.scriptexecutor;

public class CommandExecutor extends ExecutableRunner {

	private String command;

	public CommandExecutor() {
	}

	public CommandExecutor(ProcessBuilderShell shell) {
		this();
		setShell(shell);
	}

	public void setCommand(String command) {
		this.command = command;
	}


	@Override
	public String getExecutable() {
		// Stays null until setCommand is called, and a null here makes execute throw
		// IllegalStateException.
		return command;
	}


}
