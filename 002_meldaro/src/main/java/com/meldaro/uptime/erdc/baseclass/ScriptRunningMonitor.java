/*
 * Runs an external script as a monitor. monitor() checks areParametersOk, builds a ScriptExecutor
 * for the script file with an optional timeout, passes the hostname (unless suppressed) and then
 * the space-split arguments, and stores the exit code, standard output and standard error as
 * ScriptExecutionResults. processResults is the hook for turning those results into state and
 * monitor variables; by default it only stores them. setParameters must run before monitor() so
 * the timeout is parsed before the executor is built.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.scriptexecutor.ExecutableRunner;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ScriptRunningMonitor extends MonitorWithMonitorVariables {
	private String scriptName;
	private String scriptArguments = "";

	private ScriptExecutionResults scriptExcecutionResults;
	private boolean suppressHostname = false;

	private TimeInterval timeout;

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		// timeout stays null when there is no "timeout" parameter, and the executor then keeps its
		// own setting; a non-numeric value throws NumberFormatException here.
		timeout = parseTimeout(params);
	}

	protected ScriptExecutor createScriptExecutor(File scriptFile) {
		ScriptExecutor scriptExecutor = new ScriptExecutor();
		scriptExecutor.setShell(new ProcessBuilderShell());
		scriptExecutor.setScriptFile(scriptFile);
		if (timeout != null) {
			scriptExecutor.setTimeout(timeout);
		}
		return scriptExecutor;
	}

	@Override
	protected void monitor() throws IOException, InterruptedException,
			ExecutionException {
		// When areParametersOk returns false nothing runs and scriptExcecutionResults keeps its
		// previous value, which is null on a fresh instance.
		if (areParametersOk()) {
			scriptExcecutionResults = executeScript(getScriptName(),
					getScriptArguments());
			processResults(scriptExcecutionResults);
		}
	}

	protected void processResults(ScriptExecutionResults results) {
		this.scriptExcecutionResults = results;
	}
	
	protected boolean areParametersOk() {
		return true;
	}

	private ScriptExecutionResults executeScript(String script, String args)
			throws IOException, InterruptedException, ExecutionException {
		ScriptExecutionResults results;
		File scriptFile = new File(script);
		ScriptExecutor executor = createScriptExecutor(scriptFile);
		addArgumentsToExecutor(args, executor);
		int scriptReturnCode = executor.execute();
		String scriptOutput = executor.getStandardOut();
		String scriptError = executor.getStandardErr();
		results = new ScriptExecutionResults(scriptReturnCode, scriptOutput,
				scriptError);
		return results;
	}

	private void addArgumentsToExecutor(String args, ExecutableRunner executor) {
		// The hostname goes first unless suppressed, e.g. arguments "-v  -x" with host db1 give
		// the argument list db1, -v, -x.
		if (!suppressHostname) {
			executor.addArgument(getHostname());
		}
		List<String> argumentList = this.splitArgumentsBySpace(args);
		for (String argument : argumentList) {
			executor.addArgument(argument);
		}
	}
	
	private List<String> splitArgumentsBySpace(String args) {
		List<String> arguments = new ArrayList<String>();
		// Splits on single spaces only: quoted arguments aren't kept together, and empty parts
		// from repeated spaces or an empty argument string are skipped.
		String[] split = args.split(" ");
		for (String part : split) {
			if (!part.isEmpty()) {
				arguments.add(part);
			}
		}
		return arguments;
	}
	
	public ScriptExecutionResults getScriptExcecutionResults() {
		return scriptExcecutionResults;
	}

	protected void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	protected String getScriptName() {
		return scriptName;
	}

	protected void setScriptArguments(String scriptArguments) {
		this.scriptArguments = scriptArguments;
	}

	protected String getScriptArguments() {
		return scriptArguments;
	}

	public void setSuppressHostname(boolean suppressHostname) {
		this.suppressHostname = suppressHostname;
	}

	private Seconds parseTimeout(Parameters params) {
		Seconds timeout = null;
		String timeoutString = params.get("timeout");
		if (timeoutString != null) {
			// The value is read as whole seconds, e.g. "30" gives a 30-second timeout.
			timeout = new Seconds(Integer.parseInt(timeoutString));
		}
		return timeout;
	}

}
