/*
 * Runs a recovery script file through a ScriptExecutor with a five-minute timeout and reports
 * through the base action's fail and finished calls. run trims the stored path, builds a log
 * description, applies the parameters' arguments, executes, and folds stdout and stderr into the
 * success message.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;

public class RunScriptAction extends BaseAction {
	private String scriptName;
	private ActionParameters parameters;

	public void setParameters(ActionParameters params) {
		scriptName = params.get("Recovery Script:");
		parameters = params;
	}

	public void run() {
		if (scriptName != null)
			scriptName = scriptName.trim();
		String outputMessage = parameters.toScriptActionLogMessage(scriptName);

		try {
			ScriptExecutor executor = setupExecutor(scriptName);
			parameters.configureScriptArguments(executor);
			int retCode = executor.execute();
			
			// The standard error text goes to fail before the return code is checked; only a zero
			// code then calls finished with the success message.
			fail(executor.getStandardErr().toString());
			String scriptOut = executor.getStandardOut().toString();
			String scriptErr = executor.getStandardErr().toString();

			if(retCode == 0) {
				String message = "Successfully executed: " + outputMessage;
				message += "\n-Script output: " + escapeNewLines(scriptOut);
				message += "\n-Script error output: " + escapeNewLines(scriptErr);
				finished(message);	
			}
		} catch (Exception e) {
			fail("There was an error while trying to execute " + outputMessage);
		}
	}

	private String escapeNewLines(String output) {
		if (output == null) {
			return null;
		}
		final String result = output.trim();
		// Trims first, then replaces each line feed with the literal word NEWLINE, so a, line
		// feed, b, line feed becomes aNEWLINEb.
		return result.replaceAll("\n", "NEWLINE");
	}

	private ScriptExecutor setupExecutor(String scriptName) {
		ScriptExecutor executor = new ScriptExecutor();
		executor.setTimeout(new Minutes(5));
		executor.setShell(new ProcessBuilderShell());
		executor.setScriptFile(new File(scriptName));
		return executor;
	}

}
