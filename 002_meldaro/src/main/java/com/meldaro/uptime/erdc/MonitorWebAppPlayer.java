/*
 * Replays a parsed web-application script with ThreadedPlayer and reports the time taken at each
 * checkpoint. setParameters builds the checkpoint list from WebPlayerScript, resolves the user
 * agent, reads the must-appear and must-not-appear texts and validates the checkpoints. monitor
 * then plays the script back with the configured timeout. A playback error sets CRIT with the
 * player's message; otherwise the page contents are checked against the appear rules, and the
 * timings become checkpointTime variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.webappmonitor.ScriptParser;
import com.meldaro.webappmonitor.ThreadedPlayer;
import com.meldaro.webappmonitor.UserCheckpoint;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorWebAppPlayer extends MonitorWithMonitorVariables {

	/**
	 * Pads checkpoint numbers to at least two digits, so 3 becomes "03", 12 stays "12" and 123
	 * keeps all three digits.
	 */
	private final DecimalFormat df = new DecimalFormat("00");

	private List<UserCheckpoint> userCheckpoints;
	private String userAgentString;
        private String mustNotAppear;
        private String mustAppear;

	@Override
	public void setParameters(Parameters parameters, Long monitorId) {
		super.setParameters(parameters, monitorId);
		setShowResponseTimeInMessage(true);

		userCheckpoints = getCheckPoints(parameters);
                mustNotAppear = parameters.get("textMustNotAppear");
                mustAppear = parameters.get("textMustAppear");

		String userAgentType = parameters.get("userAgentType");
		userAgentString = getUserAgentString(userAgentType);

		validateInputs(userCheckpoints);
	}

	private List<UserCheckpoint> getCheckPoints(Parameters parameters) {
		String script = getScript(parameters);
		ScriptParser parser = new ScriptParser();
		return parser.parseScript(script);
	}

	private String getScript(Parameters parameters) {
		WebPlayerScript webPlayerScript = new WebPlayerScript(parameters);
		return webPlayerScript.getScript();
	}

	/**
	 * Known browser names map to fixed user-agent strings; any other value is passed through as
	 * given, so a custom header string is used verbatim and a null type returns null.
	 */
	private String getUserAgentString(String userAgentType) {
		Map<String, String> lookup = new HashMap<String, String>();
		lookup.put("Internet Explorer 8.0", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1)");
		lookup.put("Internet Explorer 7.0", "Mozilla/4.0 (compatible; MSIE 7.0; Win32)");
		lookup.put("Internet Explorer 6.0", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		lookup.put("Firefox 3.0", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.10) Gecko/2009042316 Firefox/3.0.10");
		lookup.put("Firefox 1.5", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.0.4) Gecko/20060508 Firefox/1.5.0.4");
		lookup.put("Firefox 2.0", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8) Gecko/20060321 Firefox/2.0.0.4");
		lookup.put("Mozilla", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.0.1) Gecko/20060130 Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.7.13) Gecko/20060417");
		lookup.put("Opera", "Opera/8.51 (Windows NT 5.1; U; en) Opera/9.02 (Windows NT 5.0; U; en)");
		String userAgent = lookup.get(userAgentType);
		if (userAgent != null) {
			return userAgent;
		}
		return userAgentType;
	}

	private void validateInputs(List<UserCheckpoint> userCheckpoints) {
		WebAppMonitorPlayerValidator validator = new WebAppMonitorPlayerValidator();
		validator.setUserCheckpoints(userCheckpoints);
		if (!validator.isValid()) {
			// Marks parameter loading as failed and records CRIT with the validator's error text.
			parameterLoadingFailed = true;
			setState(ErdcTransientState.CRIT);
			setMessage(validator.getError());
		}
	}

	@Override
	protected void monitor() throws Exception {
		ThreadedPlayer threadedPlayer = new ThreadedPlayer();
		threadedPlayer.setUserAgentString(userAgentString);
		threadedPlayer.setTimeout(getTimeout());

		List<WebAppCheckpointTime> checkpointTimes = threadedPlayer.playback(userCheckpoints);
		// Timing variables are added only when playback finished without error.
		if (!threadedPlayer.isErrorEncountered()) {
			populateRangedVariables(checkpointTimes);
		}

		// "Finished playback" is the default message; it is overwritten below when the player or
		// the content check fails.
		setMessage("Finished playback");

		if (threadedPlayer.isErrorEncountered()) {
			setState(ErdcTransientState.CRIT);
			setMessage(threadedPlayer.getMessage());
		} else {
			// The content check runs only after an error-free playback, on the contents the player
			// collected.
			HttpResultsValidator httpValidator = new HttpResultsValidator();
			httpValidator.setMustAppear(mustAppear);
			httpValidator.setMustNotAppear(mustNotAppear);
			if (!httpValidator.isValid(threadedPlayer.getContents())) {
				setState(ErdcTransientState.CRIT);
				setMessage(httpValidator.getErrorMessage());
			}
		}
	}

	public void populateRangedVariables(List<WebAppCheckpointTime> checkpointTimes) {

		// A single checkpoint yields no variables. With two or more, each entry gets a number from
		// 1 in list order, and a null entry still uses up its number, so if the second entry is
		// null the third is still numbered "03".
		if (checkpointTimes.size() == 1) {
			return;
		}

		int count = 1;

		for(WebAppCheckpointTime checkpointTime : checkpointTimes) {
			MonitorVariable variable = convertToMonitorVariable(checkpointTime, count);
			if(variable != null) {
				addVariable(variable);
			}
			count++;
		}
	}

	/**
	 * Builds a checkpointTime variable in milliseconds under the object type WatmCheckpoint, named
	 * from the padded number and the checkpoint name: 2 and "Login" give "02 - Login". Returns
	 * null for a null input.
	 */
	public MonitorVariable convertToMonitorVariable(WebAppCheckpointTime checkpointTime, int checkpointNum) {
		if(checkpointTime == null) {
			return null;
		}
		MonitorVariable variable = new MonitorVariable();
		variable.setName("checkpointTime");
		variable.setObjectType("WatmCheckpoint");
		variable.setUnits("ms");

		String paddedNum = df.format(checkpointNum);

		variable.setObjectName(paddedNum + " - " + checkpointTime.getName());
		variable.setValue(checkpointTime.getTimeTaken().toString());

		return variable;
	}
}
