/*
 * Runs an external script once for each notifiable item whose RunScript time period covers now,
 * passing the alert data through environment variables. execute reads the script path from the
 * "script" argument and builds a ScriptExecutor with a five-minute timeout and either the override
 * shell or a default one. It then fills one environment map: every argument as UPTIME_ plus its
 * upper-cased key, then subject, message and current time, then each item's own entries just
 * before its run. Every item adds one output line, whether the script ran, failed or was skipped.
 */
package com.meldaro.uptime.base.alerting;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RunScriptAlert extends Alerter {

	private static final Logger logger = LogManager.getLogger(RunScriptAlert.class);

	private ProcessBuilderShell shellOverride = null;

	public void execute() {
		Properties arguments = getArguments();
		String script = getScript(arguments);
		
		// Arguments must already be set, since getScript reads them; a missing or empty script
		// ends the run with one error line, and no item is processed.
		if (script == null || script.length() == 0) {
			String error = "Script must be specified.";
			logger.error(error);
			addToOutput(error);
			return;
		}
		script = script.trim();
		addToOutput("Alert Script to be executed: " + script);

		ScriptExecutor executor = createExecutor(script);

		//prepare common environment
		Map<String,String> env = prepareCommonEnvironment(executor);

		Iterable<NotifiableItem> notifiables = getNotifiableItems();
		for(NotifiableItem notifiableItem : notifiables) {
			// A null period passes checkTimePeriod, so the else branch, which reads the
			// definition, only runs for a non-null period.
			CombinedTimePeriod timePeriod = notifiableItem.getTimePeriod(AlertType.RunScript);
			String subResult = "";
			if (checkTimePeriod(timePeriod)) {
				// The map is shared, so an item's entries overwrite common ones of the same name
				// and stay in place for items processed later.
				addEnvironmentVariables(env,notifiableItem);
				int exitValue = 0;
				try {
					exitValue = executor.execute();
					if (exitValue == 0) {
						subResult += "Script finished (exit=" + exitValue + ")";
					} else {
						logger.debug(executor.getScriptFile().getAbsolutePath());
						String message = executor.getStandardErr();
						logger.error(message);
						subResult += "Script Error (exit=" + exitValue + ") " + message;
					}
				} catch (Exception e) {
					subResult += "Script Failed (exit=" +exitValue+ "): " + e.getMessage();
					logger.error(subResult);
				}
				subResult += " for: " + notifiableItem.getNotficationName();
			} else {
				subResult = notifiableItem.getNotficationName() + " only accepts notifications"
						+ ": " + timePeriod.getDefinition();
			}
			addToOutput(subResult);
		}
	}

	private Map<String, String> prepareCommonEnvironment(ScriptExecutor executor) {
		Map<String,String> executorEnvironment = executor.getEnvironment();

		// Order matters: standard variables go in after the arguments, so an argument named
		// subject yields UPTIME_SUBJECT only until the alert's own subject replaces it.
		addArgumentsVariables(executorEnvironment);
		addStandardVariables(executorEnvironment);
		return executorEnvironment;
	}

	private ScriptExecutor createExecutor(String script) {
		ScriptExecutor executor = new ScriptExecutor();
		executor.setShell(selectShell());
		executor.setTimeout(new Minutes(5));
		File file = new File(script);
		executor.setScriptFile(file);
		return executor;
	}

	@SuppressWarnings("unchecked")
	private void addEnvironmentVariables(Map<String, String> executorEnvironment, NotifiableItem notifiable) {
		Map<String,String> map = notifiable.getEnvironmentMap();
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		for (Map.Entry<String,String> env : entrySet) {
			String name = env.getKey();
			String value = env.getValue();
			executorEnvironment.put(name, getNullSafeString(value));
		}
	}

	private void addStandardVariables(Map<String, String> executorEnvironment) {
		executorEnvironment.put("UPTIME_SUBJECT",getNullSafeString(getSubject()));
		executorEnvironment.put("UPTIME_MESSAGE",getNullSafeString(getBody()));
		executorEnvironment.put("UPTIME_DATETIME",new Date().toString());
	}

	@SuppressWarnings("unchecked")
	private void addArgumentsVariables(Map<String, String> executorEnvironment) {
		Properties args = getArguments();
		Set<Object> argKeys = args.keySet();
		for (Object argKey : argKeys) {
			String key = (String)argKey;
			executorEnvironment.put("UPTIME_" + key.toUpperCase(), getNullSafeParameter(args, key));
		}
	}
	
	private ProcessBuilderShell selectShell() {
		ProcessBuilderShell shell = new ProcessBuilderShell();
		if (shellOverride!=null) {
			shell = shellOverride;
		}
		return shell;
	}

	protected String getNullSafeString(String value) {
		if (value == null) {
			return "";
		}
		return value;
	}

	private String getScript(Properties arguments) {
		return arguments.getProperty("script");
	}

	protected String getNullSafeParameter(Properties arguments, String key) {
		String value = arguments.getProperty(key);
		if (value == null) {
			value = "";
		}
		return value;
	}

	public void setShellOverride(ProcessBuilderShell shell) {
		this.shellOverride = shell;
	}
}
