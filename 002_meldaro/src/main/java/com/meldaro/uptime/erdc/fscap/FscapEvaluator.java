/*
 * Decides a single OK, WARN or CRIT state for a set of file systems. evaluate() asks FscapFilter
 * which rule pair applies to each file system and checks crit before warn for each. Offenders are
 * recorded in the shared status tracker and in per-level rule lists. getMessage() and
 * getWorstFileSystem() only read that state, so they give meaningful results only after evaluate()
 * has run.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FscapEvaluator {

	private final FscapParser parser;
	private FSData[] dataSet;
	private final WorstMonitorStatus<FSData> statusTracker = new WorstMonitorStatus<FSData>();
	/**
	 * Rules that fired at crit or warn level, one entry per violation found, so the same rule
	 * object can appear more than once.
	 */
	private final List<FscapRule> fsInCrit = new ArrayList<FscapRule>();
	private final List<FscapRule> fsInWarn = new ArrayList<FscapRule>();

	public FscapEvaluator(FscapParser parser, FSData[] data) {
		this.parser = parser;
		// A null array becomes an empty one, so later code never checks for null and an absent
		// data set takes the empty-set WARN path.
		if (data == null) {
			dataSet = new FSData[0];
		} else {
			dataSet = data;
		}
	}

	public ErdcTransientState evaluate() {
		FscapFilter filter = new FscapFilter(parser);
		Map<FscapRulePair, FSData> fsdataToEvaluate = filter
				.getDataToEvaluate(dataSet);
		for (Map.Entry<FscapRulePair, FSData> fsdataAndRule : fsdataToEvaluate
				.entrySet()) {
			evaluateRulePair(fsdataAndRule.getKey(), fsdataAndRule.getValue());
		}
		return getDataSetState();
	}

	private ErdcTransientState getDataSetState() {
		ErdcTransientState state;
		// An empty data set is reported as WARN regardless of what the tracker holds.
		if (dataSet.length == 0) {
			state = ErdcTransientState.WARN;
		} else if (statusTracker.toString().equals("OK")) {
			state = ErdcTransientState.OK;
		} else {
			// Any other tracker text is mapped by enum name, so it must spell an
			// ErdcTransientState constant such as WARN or CRIT, or valueOf throws.
			state = ErdcTransientState.valueOf(statusTracker.toString());
		}
		return state;
	}

	public String getMessage() {
		String status = statusTracker.toString();
		// Only the list for the level reached is reported, so at CRIT the warn-level offenders are
		// left out of the message.
		if ("WARN".equals(status)) {
			return getMessagesFromRules(fsInWarn);
		} else if ("CRIT".equals(status)) {
			return getMessagesFromRules(fsInCrit);
		} else if (dataSet.length == 0) {
			return "No file systems to process";
		}
		return "All file systems are within acceptable levels";
	}

	public FSData getWorstFileSystem() {
		if (statusTracker != null) {
			return statusTracker.getFirstOffender();
		}
		return null;
	}

	private void evaluateRulePair(FscapRulePair rulePair, FSData fs) {
		final FscapRule warnRule = rulePair.getWarnRule();
		final FscapRule critRule = rulePair.getCritRule();
		// Check the rules in order of precedence; crit then warn
		if (critRule.isThresholdViolated(fs)) {
			statusTracker.setCrit(fs);
			// The rule keeps only the last file system passed here, and its message is built from
			// that one.
			critRule.addOffendingFs(fs);
			fsInCrit.add(critRule);
		} else if (warnRule.isThresholdViolated(fs)) {
			statusTracker.setWarn(fs);
			warnRule.addOffendingFs(fs);
			fsInWarn.add(warnRule);
		}
	}

	private String getMessagesFromRules(List<FscapRule> offendingFs) {
		Collection<String> messages = new ArrayList<String>();
		for (FscapRule rule : offendingFs) {
			messages.add(rule.getOffendersMessage());
		}
		return formatMessages(messages);
	}

	private String formatMessages(Collection<String> messages) {
		// Joins with a comma and a space, so two warnings A and B become "A, B", as the
		// multi-system test expects.
		return Imploder.implode(", ", messages);
	}

}
