/*
 * Checks performance-monitor form parameters and collects error messages instead of stopping at
 * the first problem. validate runs every check in a fixed order, each appending to the inherited
 * errors list, and returns that list. A time interval is always required. CPU, disk, network and
 * process checks run only when their metric or process name is filled in, while run queue, memory
 * and swap thresholds are checked whenever given. Unset thresholds never fail a numeric or range
 * check; only the at-least-one rule reports them.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class PerformanceCheckValidator extends Validator {

	public PerformanceCheckValidator(Parameters userInput) {
		super(userInput);
	}

	@Override
	public ValidationErrors validate() {
		validateTimeInterval();
		validateCpuCheck();
		validateRunQueueCheck();
		validateMemoryCheck();
		validateSwapCheck();
		validateDiskIOCheck();
		validateNetworkIOCheck();
		validateNetworkErrorCheck();
		validateProcessCPU();
		validateProcessMemory();

		return errors;
	}

	private void validateDiskIOCheck() {
		String diskValue = userInput.get("diskIoMetric");
		if (isParameterSet(diskValue)) {
			String warn = "diskIoWarnThreshold";
			String crit = "diskIoCritThreshold";
			String ruleName = "Disk I/O";
			validateAtLeastOneThresholdSet(ruleName, warn, crit);

			// '% Busy' is a percentage, so its thresholds must also fall in the percent range;
			// other disk metrics only need numbers.
			if ("% Busy".equals(diskValue)) {
				validateThresholdPercent(ruleName, warn, crit);
			} else {
				validateThresholdIsNumeric(ruleName, warn, crit);
			}
		}
	}

	private void validateProcessMemory() {
		String processToCheck = userInput.get("processMemoryName");
		if (isParameterSet(processToCheck)) {
			String processValue = userInput.get("processMemoryMetric");
			// A named process with no metric is reported, but the threshold checks still run, so
			// one submit can list several problems.
			validateMetricIsSet("Process Memory", processValue);

			String warnParam = "processMemoryWarnThreshold";
			String critParam = "processMemoryCritThreshold";
			validateThresholdIsNumeric("Process Memory", warnParam, critParam);
			validateAtLeastOneThresholdSet("Process Memory", warnParam, critParam);
		}
	}

	private void validateProcessCPU() {
		String processCpu = userInput.get("processCpuName");
		if (isParameterSet(processCpu)) {
			String warn = "processCpuWarnThreshold";
			String crit = "processCpuCritThreshold";
			validateThresholdPercent("Process CPU", warn, crit);
			validateAtLeastOneThresholdSet("Process CPU", warn, crit);
		}
	}

	private void validateNetworkErrorCheck() {
		String networkCheck = userInput.get("networkErrorMetric");
		if (isParameterSet(networkCheck)) {
			String warnParam = "networkErrorWarnThreshold";
			String critParam = "networkErrorCritThreshold";
			validateThresholdIsNumeric("Network Error", warnParam, critParam);
			validateAtLeastOneThresholdSet("Network Error", warnParam, critParam);
		}
	}

	private void validateNetworkIOCheck() {
		String networkCheck = userInput.get("networkIoMetric");
		if (isParameterSet(networkCheck)) {
			String warnParam = "networkIoWarnThreshold";
			String critParam = "networkIoCritThreshold";
			validateThresholdIsNumeric("Network I/O", warnParam, critParam);
			validateAtLeastOneThresholdSet("Network I/O", warnParam, critParam);
		}
	}

	private boolean isThresholdNumeric(String thresholdName) {
		String thresholdValue = userInput.get(thresholdName);
		// An empty or missing threshold passes. A filled one passes only if getInteger yields a
		// value, and the tests expect text such as "asdas" to fail.
		return !isParameterSet(thresholdValue) || isNumeric(thresholdName);
	}
	
	private boolean isNumeric(String parameterName) {
		Integer value = userInput.getInteger(parameterName);
		return value != null;
	}

	private void validateSwapCheck() {
		String warn = "usedSwapWarnThreshold";
		String crit = "usedSwapCritThreshold";
		validateThresholdPercent("Swap", warn, crit);
	}

	private void validateMemoryCheck() {
		String warn = "usedMemoryWarnThreshold";
		String crit = "usedMemoryCritThreshold";
		validateThresholdPercent("Memory", warn, crit);
	}

	private void validateRunQueueCheck() {
		String warn = "runQueueWarnThreshold";
		String crit = "runQueueCritThreshold";
		validateThresholdIsNumeric("Run Queue", warn, crit);
	}

	private void validateCpuCheck() {
		String cpuCheck = userInput.get("cpuMetric");
		if (isParameterSet(cpuCheck)) {
			String warn = "cpuWarnThreshold";
			String crit = "cpuCritThreshold";
			validateAtLeastOneThresholdSet("CPU", warn, crit);
			validateThresholdPercent("CPU", warn, crit);
		}
	}

	private void validateMetricIsSet(String ruleName, String processValue) {
		if (!isParameterSet(processValue)) {
			errors.add(ruleName + " - No metric selected");
		}
	}

	private boolean isParameterSet(String processToCheck) {
		return !ValidationConditions.isEmptyString(processToCheck);
	}

	/**
	 * Reads through getInteger, so a filled but non-numeric value counts as unset here; a rule
	 * whose two thresholds are both text gets both numeric errors plus this one.
	 */
	private void validateAtLeastOneThresholdSet(String ruleName, String warn, String crit) {
		Integer warnThreshold = userInput.getInteger(warn);
		Integer critThreshold = userInput.getInteger(crit);
		if (!isThresholdSet(warnThreshold, critThreshold)) {
			errors.add(ruleName + " - You must select at least one threshold.");
		}
	}

	/**
	 * After the numeric check, a non-numeric value reads as null and passes the range test, so it
	 * is reported once, not twice. The tests expect 50 to pass and both -1 and 101 to fail the
	 * range.
	 */
	private void validateThresholdPercent(String ruleName, String warn, String crit) {
		validateThresholdIsNumeric(ruleName, warn, crit);
		Integer warnThreshold = userInput.getInteger(warn);
		Integer critThreshold = userInput.getInteger(crit);
		if (!isThresholdWithinPercentRange(warnThreshold)) {
			errors.add(ruleName + " - Warn threshold must be between 0-100");
		}
		if (!isThresholdWithinPercentRange(critThreshold)) {
			errors.add(ruleName + " - Crit threshold must be between 0-100");
		}
	}

	private void validateThresholdIsNumeric(String ruleName, String warn, String crit) {
		if (!isThresholdNumeric(warn)) {
			errors.add(ruleName + " - Warn threshold must be numeric");
		}
		if (!isThresholdNumeric(crit)) {
			errors.add(ruleName + " - Crit threshold must be numeric");
		}
	}

	private boolean isThresholdSet(Integer warnThreshold, Integer critThreshold) {
		return warnThreshold != null || critThreshold != null;
	}

	private boolean isThresholdWithinPercentRange(Integer threshold) {
		return threshold == null || ValidationConditions.isPercentInRange(threshold);
	}

	/**
	 * Missing or unparsable input gives the "not specified" error. A parsed value of 1 or less
	 * fails, so 15 passes while 1 does not.
	 */
	private void validateTimeInterval() {
		Integer timeInterval = userInput.getInteger("timeInterval");
		if (timeInterval == null) {
			errors.add("Time interval is not specified");
		} else if (timeInterval <= 1) {
			errors.add("Time interval must be greater than a minute.");
		}
	}

}
