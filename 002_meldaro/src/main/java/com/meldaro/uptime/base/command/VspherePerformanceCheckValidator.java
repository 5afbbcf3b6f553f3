/*
 * Validates the vSphere performance check form: a required time interval, plus warn and crit
 * thresholds for two count rules and two percent rules. Parameter names are built from a prefix
 * and a suffix, for example "cpu" + "WarnThreshold" gives "cpuWarnThreshold". A threshold is
 * checked only when its matching comparison is non-empty. Count thresholds must be 0 or higher and
 * percent thresholds must fall in 0–100. Messages are appended to the inherited errors list in a
 * fixed order.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class VspherePerformanceCheckValidator extends Validator {

	/**
	 * Pairs the lowercase label used in messages with the parameter-name suffixes for that level.
	 */
	private enum ThresholdType {
		WARN("warn", "WarnComparison", "WarnThreshold"),
		CRIT("crit", "CritComparison", "CritThreshold");

		public String name;
		public String comparisonSuffix;
		public String thresholdSuffix;

		ThresholdType(String name, String comparisonSuffix, String thresholdSuffix) {
			this.name = name;
			this.comparisonSuffix = comparisonSuffix;
			this.thresholdSuffix = thresholdSuffix;
		}
	}

	public VspherePerformanceCheckValidator(Parameters userInput) {
		super(userInput);
	}

	@Override
	public ValidationErrors validate() {

		// The call order fixes the order of the messages, and the tests check that order.
		validateTimeInterval();
		validateGroup("powerOnVms", "Number of Running VMs");
		validateGroup("powerOnHosts", "Number of Running Hosts");
		validateGroupPercent("cpu", "CPU Consumed");
		validateGroupPercent("memory", "Memory Consumed");
		return errors;
	}

	private void validateGroup(String groupPrefix, String ruleName) {
		validateThresholdAndComparison(groupPrefix, ruleName, ThresholdType.WARN, false);
		validateThresholdAndComparison(groupPrefix, ruleName, ThresholdType.CRIT, false);
	}

	private void validateGroupPercent(String groupPrefix, String ruleName) {
		validateThresholdAndComparison(groupPrefix, ruleName, ThresholdType.WARN, true);
		validateThresholdAndComparison(groupPrefix, ruleName, ThresholdType.CRIT, true);
	}

	/**
	 * Example: prefix "powerOnVms" with WARN reads "powerOnVmsWarnThreshold" and
	 * "powerOnVmsWarnComparison". If the comparison is "is less than" and the threshold is -1, the
	 * error "Number of Running VMs - warn threshold must be an integer value of 0 or higher." is
	 * added.
	 */
	private void validateThresholdAndComparison(String groupPrefix, String ruleName, ThresholdType thresholdType, boolean isPercent) {
		Integer threshold = userInput.getInteger(groupPrefix + thresholdType.thresholdSuffix);
		String comparison = userInput.get(groupPrefix + thresholdType.comparisonSuffix);
		// An empty or absent comparison means the rule is unused, so its threshold is not checked
		// even when it is out of range.
		if (haveComparison(comparison)) {
			if (isPercent) {
				validateThresholdIsAPercent(ruleName, thresholdType, threshold);
			} else {
				validateThresholdIsAPositiveInteger(ruleName, thresholdType, threshold);
			}
		}
	}

	private boolean haveComparison(String comparison) {
		return comparison != null && !comparison.isEmpty();
	}

	private void validateThresholdIsAPositiveInteger(String ruleName, ThresholdType thresholdType, Integer threshold) {
		if (isThresholdZeroOrAPositiveInteger(threshold)) return;
		errors.add(ruleName + " - " + thresholdType.name + " threshold must be an integer value of 0 or higher.");
	}

	private void validateThresholdIsAPercent(String ruleName, ThresholdType thresholdType, Integer threshold) {
		if (isThresholdWithinPercentRange(threshold)) return;
		errors.add(ruleName + " - " + thresholdType.name + " threshold must be an integer value between 0-100.");
	}

	private void validateTimeInterval() {
		// The two checks are independent: an absent value adds both messages, while a non-numeric
		// one such as "dfa" fails only the integer check.
		if (!isParameterSet(userInput.get("timeInterval"))) {
			errors.add("Time interval must be specified.");
		}
		if (!isValidTimeInterval(userInput.getInteger("timeInterval"))) {
			errors.add("Time interval must be an integer value of 2 or higher.");
		}
	}

	private boolean isValidTimeInterval(Integer timeInterval) {
		// The upper bound is Integer.MAX_VALUE, so in effect any integer of 2 or more passes.
		return ValidationConditions.isInRange(timeInterval,2,Integer.MAX_VALUE);
	}

	private boolean isThresholdWithinPercentRange(Integer threshold) {
		return ValidationConditions.isPercentInRange(threshold);
	}

	private boolean isThresholdZeroOrAPositiveInteger(Integer threshold) {
		return ValidationConditions.isInRange(threshold,0,Integer.MAX_VALUE);
	}

	private boolean isParameterSet(String value) {
		return !ValidationConditions.isEmptyString(value);
	}

}
