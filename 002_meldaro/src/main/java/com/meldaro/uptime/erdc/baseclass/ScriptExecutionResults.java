package com.meldaro.uptime.erdc.baseclass;

/**
 * What a monitor's script left behind: its exit code and what it wrote to standard output and
 * standard error.
 */
public class ScriptExecutionResults {
	private final int exitCode;
	private final String standardOutput;
	private final String errorOutput;

	/**
	 * All three values are fixed at construction; the object has no setters, so results cannot
	 * change once handed on.
	 */
	public ScriptExecutionResults(int exitCode, String standardOutput, String errorOutput) {
		this.exitCode = exitCode;
		this.standardOutput = standardOutput;
		this.errorOutput = errorOutput;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getStandardOutput() {
		return standardOutput;
	}

	public String getErrorOutput() {
		return errorOutput;
	}
}
