/*
 * Validates a host system performance check form. It adds a message to the inherited errors
 * collection for each problem and returns that collection. The time interval is always checked.
 * Each of the seven metric rules (CPU, memory, swap, disk I/O, disk errors, network I/O, network
 * errors) is checked only when its metric parameter is non-empty. For an enabled rule, at least
 * one of its warn and crit thresholds must be filled in, and each filled threshold is then
 * range-checked: as a percentage when the metric is "Usage (%)", otherwise as a positive integer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.EnumSet;
import java.util.Set;

public class HostSystemPerformanceCheckValidator extends Validator {

    /**
     * Records which of a rule's two thresholds the user filled in, so the range checks skip the
     * empty one.
     */
    private static enum SelectedThreashold {
        Warn, Crit;
    }

    public HostSystemPerformanceCheckValidator(final Parameters userInput) {
        super(userInput);
    }

    /**
     * The checks run in a fixed order and all append to the same errors, so the messages come out
     * in this order and no check stops the ones after it.
     */
    @Override
    public ValidationErrors validate() {
        validateTimeInterval();
        validateCpuCheck();
        validateMemoryCheck();
        validateSwapCheck();
        validateDiskDeviceIOCheck();
        validateDiskDeviceErrorCheck();
        validateNetworkIOCheck();
        validateNetworkErrorCheck();

        return errors;
    }

    /**
     * The range check runs whether or not the first check found the field missing, so the two
     * conditions are tested independently.
     */
    private void validateTimeInterval() {
        if (!isParameterSet(userInput.get("timeInterval"))) {
            this.errors.add("Time interval must be specified.");
        }
        if (!isValidTimeInterval(this.userInput.getInteger("timeInterval"))) {
            this.errors.add("Time interval must be an integer value of 2 or higher.");
        }
    }

    /**
     * The lower bound 2 and upper bound Integer.MAX_VALUE are handed to
     * ValidationConditions.isInRange.
     */
    private boolean isValidTimeInterval(final Integer timeInterval) {
        return ValidationConditions.isInRange(timeInterval, 2, Integer.MAX_VALUE);
    }

    /**
     * The selected metric value itself is passed on, so validateThresholds can choose the percent
     * rule when it equals "Usage (%)".
     */
    private void validateCpuCheck() {
        final String cpuCheck = userInput.get("cpuMetric");

        if (isParameterSet(cpuCheck)) {
            final String warn = "cpuWarnThreshold";
            final String crit = "cpuCritThreshold";

            validateThresholds("CPU", cpuCheck, warn, crit);
        }
    }

    private void validateMemoryCheck() {
        final String memoryCheck = userInput.get("usedMemoryMetric");
        if (isParameterSet(memoryCheck)) {
            final String warn = "usedMemoryWarnThreshold";
            final String crit = "usedMemoryCritThreshold";
            validateThresholds("Memory", memoryCheck, warn, crit);
        }
    }

    private void validateSwapCheck() {
        final String swapCheck = userInput.get("swapMetric");
        if (isParameterSet(swapCheck)) {
            final String warn = "swapWarnThreshold";
            final String crit = "swapCritThreshold";
            validateThresholds("Swap", swapCheck, warn, crit);
        }
    }

    private void validateDiskDeviceIOCheck() {
        final String diskValue = userInput.get("diskDeviceIoMetric");
        if (isParameterSet(diskValue)) {
            final String warn = "diskDeviceIoWarnThreshold";
            final String crit = "diskDeviceIoCritThreshold";
            validateThresholds("Disk Device I/O", diskValue, warn, crit);
        }
    }

    private void validateDiskDeviceErrorCheck() {
        final String diskValue = userInput.get("diskDeviceErrorsMetric");
        if (isParameterSet(diskValue)) {
            final String warn = "diskDeviceErrorsWarnThreshold";
            final String crit = "diskDeviceErrorsCritThreshold";
            validateThresholds("Disk Device Errors", diskValue, warn, crit);
        }

    }

    private void validateNetworkIOCheck() {
        final String networkCheck = userInput.get("networkIoMetric");
        if (isParameterSet(networkCheck)) {
            final String warnParam = "networkIoWarnThreshold";
            final String critParam = "networkIoCritThreshold";
            validateMetricIsSet("networkIoMetric", "Usage (Kbps Total)");
            validateThresholds("Network I/O", networkCheck, warnParam, critParam);
        }
    }

    private void validateNetworkErrorCheck() {
        final String networkCheck = userInput.get("networkErrorMetric");
        if (isParameterSet(networkCheck)) {
            final String warnParam = "networkErrorWarnThreshold";
            final String critParam = "networkErrorCritThreshold";
            validateMetricIsSet("networkErrorMetric", "Packets Dropped (#/min)");
            validateThresholds("Network Errors", networkCheck, warnParam, critParam);
        }
    }

    /**
     * The range checks are skipped when no threshold is set, since validateAtLeastOneThresholdSet
     * has already reported that. For example, check "Usage (%)" with warn "80" and crit blank
     * yields {Warn}, so only 80 is tested against the percent range. Any other check value would
     * test 80 as a positive integer instead.
     */
    private void validateThresholds(final String ruleName, final String check, final String warnParam,
        final String critParam) {
        final Set<SelectedThreashold> thresholdsSet = validateAtLeastOneThresholdSet(ruleName, warnParam, critParam);
        if (!thresholdsSet.isEmpty()) {
            if ("Usage (%)".equals(check)) {
                validateThresholdPercent(ruleName, thresholdsSet, warnParam, critParam);
            } else {
                validateThresholdIsAPositiveInteger(ruleName, thresholdsSet, warnParam, critParam);
            }
        }
    }

    private void validateMetricIsSet(final String ruleName, final String processValue) {
        if (!isParameterSet(processValue)) {
            this.errors.add(ruleName + " - No metric selected");
        }
    }

    /**
     * Presence is judged on the raw strings before any integer parsing. An empty set adds one "at
     * least one threshold" message named after the rule.
     */
    private Set<SelectedThreashold> validateAtLeastOneThresholdSet(final String ruleName, final String warn,
        final String crit) {
        final String warnThreshold = userInput.get(warn);
        final String critThreshold = userInput.get(crit);
        final Set<SelectedThreashold> thresholdsSet = getThresholdsSet(warnThreshold, critThreshold);
        if (thresholdsSet.isEmpty()) {
            this.errors.add(ruleName + " - You must set at least one threshold.");
        }
        return thresholdsSet;
    }

    /**
     * Each threshold is tested only if it is in thresholdsSet, so a blank crit next to a valid
     * warn adds nothing.
     */
    private void validateThresholdPercent(final String ruleName, final Set<SelectedThreashold> thresholdsSet,
        final String warn, final String crit) {
        final Integer warnThreshold = userInput.getInteger(warn);
        final Integer critThreshold = userInput.getInteger(crit);

        if (thresholdsSet.contains(SelectedThreashold.Warn) && !isThresholdWithinPercentRange(warnThreshold)) {
            this.errors.add(ruleName + " - Warn threshold must be an integer value between 0-100.");
        }

        if (thresholdsSet.contains(SelectedThreashold.Crit) && !isThresholdWithinPercentRange(critThreshold)) {
            this.errors.add(ruleName + " - Crit threshold must be an integer value between 0-100.");
        }
    }

    /**
     * Same shape as the percent check, but each value must be a positive number. For example, warn
     * "0" with crit "5" reports only the warn threshold.
     */
    private void validateThresholdIsAPositiveInteger(final String ruleName,
        final Set<SelectedThreashold> thresholdsSet, final String warn, final String crit) {
        final Integer warnThreshold = userInput.getInteger(warn);
        final Integer critThreshold = userInput.getInteger(crit);

        if (thresholdsSet.contains(SelectedThreashold.Warn) && !isThresholdAPositiveInteger(warnThreshold)) {
            this.errors.add(ruleName + " - Warn threshold must be an integer value of 1 or higher.");
        }

        if (thresholdsSet.contains(SelectedThreashold.Crit) && !isThresholdAPositiveInteger(critThreshold)) {
            this.errors.add(ruleName + " - Crit threshold must be an integer value of 1 or higher.");
        }
    }

    /**
     * The result is empty, {Warn}, {Crit} or both, depending on which strings are non-empty.
     */
    private Set<SelectedThreashold> getThresholdsSet(final String warnThreshold, final String critThreshold) {
        final Set<SelectedThreashold> thresholdsSet = EnumSet.noneOf(SelectedThreashold.class);

        if (isThresholdSet(warnThreshold)) {
            thresholdsSet.add(SelectedThreashold.Warn);
        }
        if (isThresholdSet(critThreshold)) {
            thresholdsSet.add(SelectedThreashold.Crit);
        }
        return thresholdsSet;
    }

    private boolean isThresholdSet(final String threshold) {
        return !ValidationConditions.isEmptyString(threshold);
    }

    private boolean isThresholdWithinPercentRange(final Integer threshold) {
        return ValidationConditions.isPercentInRange(threshold);
    }

    private boolean isThresholdAPositiveInteger(final Integer threshold) {
        return ValidationConditions.isPositiveNumber(threshold);
    }

    /**
     * Same emptiness test as isThresholdSet, used here for metric selections and the time
     * interval.
     */
    private boolean isParameterSet(final String processToCheck) {
        return !ValidationConditions.isEmptyString(processToCheck);
    }

}
