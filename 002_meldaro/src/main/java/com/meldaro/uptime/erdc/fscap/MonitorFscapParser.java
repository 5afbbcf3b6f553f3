/*
 * Reads filesystem-capacity thresholds from a monitor's string parameters and turns them into rule
 * objects. Each rule setting is a two-word value such as "GB Free" or "Percent Used". The first
 * word picks a percent rule or a memory-unit rule, the second picks free or used, and the numeric
 * threshold comes from a separate key. The global warn/crit pair, up to five exclude globs and
 * five per-mount special cases are each built when asked for, from the same parameters, and no
 * results are kept between calls.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Parses out all the parameters for monitor fscap
 * 
 */
public class MonitorFscapParser implements FscapParser {
	private static final String PERCENT = "Percent";
	private static final String FREE = "Free";
	private static final String USED = "Used";

	/**
	 * The only state held; every getter reads its keys from here on each call.
	 */
	private final CommonMonitorParameters parameters;

	public MonitorFscapParser(CommonMonitorParameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public FscapRulePair getGlobalRulePair() {
		return new FscapRulePair(getGlobalWarn(), getGlobalCrit());
	}

	/**
	 * If global_warn_rule is missing or empty, both unit and type come back null, constructRule
	 * falls through every equals check, and this rule is null.
	 */
	private FscapRule getGlobalWarn() {
		String unit = getRuleUnit("global_warn_rule");
		String freeOrUsed = getRuleType("global_warn_rule");
		Long threshold = getLong("warn");
		return constructRule(unit, freeOrUsed, threshold);
	}

	/**
	 * Returns null for an absent key; any other value must parse as a long, or Long.parseLong
	 * throws NumberFormatException.
	 */
	private Long getLong(String field) {
		String value = parameters.getStringParameter(field);
		if (value == null) {
			return null;
		}
		return Long.parseLong(value);
	}

	private FscapRule getGlobalCrit() {
		String unit = getRuleUnit("global_crit_rule");
		String freeOrUsed = getRuleType("global_crit_rule");
		Long threshold = getLong("crit");
		return constructRule(unit, freeOrUsed, threshold);
	}

	@Override
	public List<GlobPattern> getExcludes() {
		List<GlobPattern> excludedRules = new ArrayList<GlobPattern>();
		// Looks only at exclude1 through exclude5 and skips missing slots, so the list holds zero
		// to five patterns in slot order.
		for (int x = 1; x <= 5; x++) {
			String pattern = parameters.getStringParameter("exclude" + x);
			if (pattern != null) {
				GlobPattern excludePattern = new GlobPattern(pattern);
				excludedRules.add(excludePattern);
			}
		}
		return excludedRules;
	}

	@Override
	public List<SpecialCase> getSpecialCase() {
		List<SpecialCase> specialRules = new ArrayList<SpecialCase>();
		// Yields exactly five entries, one per slot fs1..fs5. An incomplete slot adds null, so
		// index i-1 still belongs to slot i.
		for (int i = 1; i <= 5; i++) {
			String mountPoint = parameters.getStringParameter("fs" + i);
			Long warnThreshold = getLong("warn" + i);
			String warnRuleUnit = getRuleUnit("warn_rule_" + i);
			String warnFreeOrUsed = getRuleType("warn_rule_" + i);
			Long critThreshold = getLong("crit" + i);
			String critRuleUnit = getRuleUnit("crit_rule_" + i);
			String critfreeOrUsed = getRuleType("crit_rule_" + i);
			// A slot needs a mount point, both rule units and both thresholds; the free/used words
			// are not checked here.
			if (isset(mountPoint) && isset(warnRuleUnit) && isset(critRuleUnit)
					&& warnThreshold != null && critThreshold != null) {
				FscapRule warnRule = constructRule(warnRuleUnit, warnFreeOrUsed, warnThreshold);
				FscapRule critRule = constructRule(critRuleUnit, critfreeOrUsed, critThreshold);
				FscapRulePair rulePair = new FscapRulePair(warnRule, critRule);
				SpecialCase specialRule = new SpecialCase(new GlobPattern(mountPoint), rulePair);
				specialRules.add(specialRule);
			} else {
				specialRules.add(null);
			}
		}
		return specialRules;
	}

	private String getRuleType(String ruleName) {
		// For "GB Free" the split gives ["GB", "Free"], and this returns "Free".
		String[] ruleType = toArray(parameters.getStringParameter(ruleName));
		if (ruleType != null) {
			return ruleType[1];
		} else {
			return null;
		}
	}

	private String getRuleUnit(String ruleName) {
		String[] ruleType = toArray(parameters.getStringParameter(ruleName));
		if (ruleType != null) {
			return ruleType[0];
		} else {
			return null;
		}
	}

	/**
	 * A first word of Percent keeps the threshold as a percent rule; any other first word is taken
	 * as a memory-unit name. For "Percent Used" with 80 this gives a percent-used rule of 80; if
	 * the second word is neither Free nor Used, the result is null.
	 */
	private FscapRule constructRule(String unit, String freeOrUsed, Long threshold) {
		if (PERCENT.equals(unit)) {
			return constructPercentRule(freeOrUsed, threshold);
		}

		return constructUnitRule(unit, freeOrUsed, threshold);

	}

	/**
	 * The unit word goes straight to MemoryUnit.valueOf, so it must spell one of its constant
	 * names, such as GB or MB.
	 */
	private FscapRule constructUnitRule(String unit, String freeOrUsed, Long threshold) {
		if (FREE.equals(freeOrUsed)) {
			return new FscapUnitFreeRule(MemoryUnit.valueOf(unit), threshold);
		} else if (USED.equals(freeOrUsed)) {
			return new FscapUnitUsedRule(MemoryUnit.valueOf(unit), threshold);
		}
		return null;
	}

	private FscapRule constructPercentRule(String freeOrUsed, Long threshold) {

		if (FREE.equals(freeOrUsed)) {
			return new FscapPercentFreeRule(threshold);
		} else if (USED.equals(freeOrUsed)) {
			return new FscapPercentUsedRule(threshold);
		}
		return null;
	}

	/**
	 * Empty input counts as null, so callers need one null check. Words are split on single
	 * spaces, so "GB  Free" with two spaces yields an empty middle word.
	 */
	private String[] toArray(String input) {
		if (input == null || input.isEmpty()) {
			return null;
		}
		return input.split(" ");
	}

	private boolean isset(String val) {
		return val != null && !"".equals(val);
	}
}
