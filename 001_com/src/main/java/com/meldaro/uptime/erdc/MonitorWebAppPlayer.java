/*
 * Plays back a scripted web session and reports per-checkpoint timings plus text checks on the
 * returned content. setParameters parses the script into checkpoints, maps a display browser name
 * to a user-agent header, and validates the checkpoints last; a failed validation marks parameter
 * loading as failed and sets CRIT. monitor() replays the checkpoints with a ThreadedPlayer under
 * the monitor timeout. When playback succeeds, the timings become numbered variables and the page
 * contents are checked against the must-appear and must-not-appear texts. A playback error or a
 * failed text check turns the final state into CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.webappmonitor.ScriptParser;
import com.meldaro.webappmonitor.ThreadedPlayer;
import com.meldaro.webappmonitor.UserCheckpoint;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MonitorWebAppPlayer extends Monitor {
	public Logger logger = Logger.getLogger(MonitorWebAppPlayer.class);

	private List<UserCheckpoint> userCheckpoints;
	private String userAgentString;
	/**
	 * Pads checkpoint numbers to at least two digits, so 1 becomes "01" and 12 stays "12", which
	 * keeps object names in order when sorted as text.
	 */
	private DecimalFormat df = new DecimalFormat("00");
	private String mustNotAppear;
	private String mustAppear;

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		// Response time is always shown in this monitor's message, whatever the parameters say.
		this.setShowResponseTimeInMessage(true);
		userCheckpoints = getCheckPoints(params);
		mustNotAppear = params.get("textMustNotAppear");
		mustAppear = params.get("textMustAppear");
		String rawAgentType = params.get("userAgentType");
		userAgentString = getUserAgentString(rawAgentType);
		// Validation runs after every field is set, so a CRIT from it leaves the other settings
		// loaded.
		validateInputs(userCheckpoints);
	}
	
	private List<UserCheckpoint> getCheckPoints(Parameters params) {
		ScriptParser parser = new ScriptParser();
		String script = params.get("script");
		List<UserCheckpoint> checkpoints = parser.parseScript(script);
		return checkpoints;
	}

	/**
	 * Known browser names are swapped for full header strings; any other value, including null, is
	 * passed through unchanged, so a custom user-agent string can be given directly.
	 */
	private String getUserAgentString(String rawAgentType) {
		Map<String, String>agentMap = new HashMap<String, String>();
		agentMap.put("Internet Explorer 8.0", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1)");
		agentMap.put("Internet Explorer 7.0", "Mozilla/4.0 (compatible; MSIE 7.0; Win32)");
		agentMap.put("Internet Explorer 6.0", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		agentMap.put("Firefox 3.0", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.10) Gecko/2009042316 Firefox/3.0.10");
		agentMap.put("Firefox 1.5", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.0.4) Gecko/20060508 Firefox/1.5.0.4");
		agentMap.put("Firefox 2.0", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8) Gecko/20060321 Firefox/2.0.0.4");
		agentMap.put("Mozilla", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.0.1) Gecko/20060130 Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.7.13) Gecko/20060417");
		agentMap.put("Opera", "Opera/8.51 (Windows NT 5.1; U; en) Opera/9.02 (Windows NT 5.0; U; en)");

		String agentLookup = agentMap.get(rawAgentType);
		if (agentLookup != null) {
			return agentLookup;
		}
		return rawAgentType;
	}

	private void validateInputs(List<UserCheckpoint> userCheckpoints) {
		WebAppMonitorPlayerValidator validator = new WebAppMonitorPlayerValidator();
		validator.setUserCheckpoints(userCheckpoints);
		if (!validator.isValid()) {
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
		// Playback blocks until the player returns a time for each checkpoint.
		List<WebAppCheckpointTime> checkpointTimes = threadedPlayer.playback(userCheckpoints);
		// Timing variables are added only after an error-free run, so a failed run reports no
		// partial timings.
		if (!threadedPlayer.isErrorEncountered()) {
			populateRangedVariables(checkpointTimes);
		}
		// TBD is the result for an error-free run whose content passes both text checks.
		setState(ErdcTransientState.TBD);
		setMessage("Finished playback");

		if (threadedPlayer.isErrorEncountered()) {
			setState(ErdcTransientState.CRIT);
			setMessage(threadedPlayer.getMessage());
		} else {
			HttpResultsValidator httpValidator = new HttpResultsValidator();
			httpValidator.setMustAppear(mustAppear);
			httpValidator.setMustNotAppear(mustNotAppear);
			if (!httpValidator.isValid(threadedPlayer.getContents())) {
				setState(ErdcTransientState.CRIT);
				setMessage(httpValidator.getErrorMessage());
			}
		}
	}

	/**
	 * Ranged variables are not reported when there is exactly one checkpoint.
	 */
	public void populateRangedVariables(List<WebAppCheckpointTime> checkpointTimes) {
		if (checkpointTimes.size() == 1) return;
		int count = 1;
		for (WebAppCheckpointTime checkpointTime : checkpointTimes) {
			MonitorVariable variable = convertToMonitorVariable(checkpointTime, count);
			if (variable != null) {
				addVariable(variable);
			}	
			count++;
		}
	}

	/**
	 * Returns null for a null checkpoint; otherwise the value is the time taken as text in
	 * milliseconds, and the object name joins the padded number with the checkpoint name, for
	 * example "01 - checkpointName".
	 */
	public MonitorVariable convertToMonitorVariable(WebAppCheckpointTime checkpointTime, int checkpointNum) {
		if (checkpointTime == null) return null;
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
