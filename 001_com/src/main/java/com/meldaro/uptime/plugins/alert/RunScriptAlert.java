/*
 * Runs an external script as an alert action, once for each notifiable item whose RunScript time
 * period accepts the alert, and returns a combined text report. execute builds a single
 * ScriptExecutor with a five-minute timeout. It fills that executor's environment map with the
 * argument and standard variables first. Then, for each accepted item, it puts that item's
 * variables into the same map before running the script. Each item adds one line to the report,
 * made from its outcome and passed through formatSubResponse.
 */
package com.meldaro.uptime.plugins.alert;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.plugins.Alerter;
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

/**
 * Handles the RunScript type of alert actions. Runs a configured script.
 *
 */
public class RunScriptAlert extends Alerter {

	private Logger logger = LogManager.getLogger(RunScriptAlert.class);
	/**
	 * Left null, selectShell uses a new ProcessBuilderShell; when set, this shell runs every
	 * script instead.
	 */
	private ProcessBuilderShell shellOverride = null;

	/**
	 * Executes the configured script for each notification user whose
	 * time period accepts the notification. The script timeout is a fixed 5 min.
	 */
	@Override
	public String execute() {
		
		Properties arguments = getArguments();
		String script = getScript(arguments);
		String result = "";
		
		// A missing or empty "script" argument ends the call here with the error text, before any
		// executor is built or any item is looked at.
		if (script == null || script.length() == 0) {
			result = "Script must be specified.";
			logger.error(result);
			return result;
		}
		
		script = script.trim();
		result = "Alert Script to be executed: " + script + "\n";
		
		ScriptExecutor executor = createExecutor(script);
		// The order inside prepareCommonEnvironment matters, and items are processed afterwards.
		// For example, the argument subject=test subject first gives UPTIME_SUBJECT=test subject.
		// The standard variables then replace it with the alert's own subject. Item variables put
		// later in the loop replace either of these.
		Map<String, String> env = prepareCommonEnvironment(executor);
		
		Iterable<NotifiableItem> notifiables = this.getNotifiableItems();
		
		for (NotifiableItem notifiableItem : notifiables) {
			CombinedTimePeriod timePeriod = notifiableItem.getTimePeriod(AlertType.RunScript);
			String subResult = "";
			// A rejected item runs nothing and only reports the time-period definition it accepts.
			if (!checkTimePeriod(timePeriod)) {
				subResult = notifiableItem.getNotficationName() + " only accepts notifications" + ": " + timePeriod.getDefinition();
			} else {
				addEnvironmentVariables(env, notifiableItem);
				// If execute throws, exitValue keeps this 0. A failure is then reported as "Script
				// Failed (exit=0): " followed by the exception message.
				int exitValue = 0;
				try {
					exitValue = executor.execute();
					if (exitValue != 0) {
						logger.debug(executor.getScriptFile().getAbsolutePath());
						// The error text is the script's standard error. If that is empty, the
						// report reads "Script Error (exit=1)  for: ...", with two spaces.
						String message = executor.getStandardErr().toString();
						logger.error(message);
						subResult += "Script Error (exit=" + exitValue + ") " + message;						
					} else {
						subResult += "Script finished (exit=" + exitValue + ")";
					}
				} catch (Exception e) {
					subResult += "Script Failed (exit=" + exitValue + "): " + e.getMessage();
					logger.error(subResult);
				}
				subResult += " for: " + notifiableItem.getNotficationName();
			}
			
			result += formatSubResponse(subResult);
		}
		
		return result;
	}

	private Map<String, String> prepareCommonEnvironment(ScriptExecutor executor) {
		Map<String, String> executorEnvironment = executor.getEnvironment();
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
	
	/**
	 * Null values become "", and a name that is already in the map is replaced by the item's
	 * value.
	 */
	private void addEnvironmentVariables(Map<String, String> executorEnvironment, NotifiableItem notifiable) {
		Map<String, String> map = notifiable.getEnvironmentMap();
		for (Map.Entry<String, String> env : map.entrySet()) {
			String name = env.getKey();
			String value = env.getValue();
			executorEnvironment.put(name, getNullSafeString(value));
		}
	}

	private void addStandardVariables(Map<String, String> executorEnvironment) {
		executorEnvironment.put("UPTIME_SUBJECT", getNullSafeString(getSubject()));
		executorEnvironment.put("UPTIME_MESSAGE", getNullSafeString(getBody()));
		executorEnvironment.put("UPTIME_DATETIME", new Date().toString());
	}
	
	// Each argument will become an, "UPTIME_" environment variable
	private void addArgumentsVariables(Map<String, String> executorEnvironment) {
		Properties args = getArguments();
		Set<Object> argKeys = args.keySet();
		for (Object argKey : argKeys) {
			String key = (String) argKey;
			executorEnvironment.put("UPTIME_" + key.toUpperCase(), getNullSafeParameter(args, key));		
		}
	}
	
	private ProcessBuilderShell selectShell() {
		ProcessBuilderShell shell = new ProcessBuilderShell();
		if (shellOverride != null) {
			shell = shellOverride;
		}
		return shell;
	}

	/**
	 * Package-visible so the tests can call it; null turns into "".
	 */
	String getNullSafeString(String value) {
		if (value == null) {
			return "";
		}
		return value;
	}

	private String getScript(Properties arguments) {
		return arguments.getProperty("script");
	}

	/**
	 * An absent key gives "" rather than null, so every environment value put through it is a
	 * String.
	 */
	String getNullSafeParameter(Properties arguments, String key) {
		String value = arguments.getProperty(key);
		if (value == null) {
			value = "";
		}
		return value;
	}

    /**
     * Used for testing, sets an override for the ProcessBuilderShell.
     *
     * @param shell ProcessBuilderShell
     */
    public void setShellOverride(ProcessBuilderShell shell) {
        this.shellOverride = shell;
    }

}
