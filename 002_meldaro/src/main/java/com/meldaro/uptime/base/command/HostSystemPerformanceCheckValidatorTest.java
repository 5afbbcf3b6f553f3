/*
 * Checks the rules of the host system performance validator by filling one shared Parameters map
 * with form values and running a fresh validator over it after each change. Each test changes one
 * metric or threshold, then expects either no errors or one exact message among the raw errors.
 * The private helpers change the same map, so their effects carry into the next helper: the range
 * helpers remove their threshold when they finish, which leaves the metric chosen but with no
 * thresholds for the later not-provided check. The order of helper calls inside a test is
 * therefore part of what the test proves.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

import junit.framework.TestCase;

public class HostSystemPerformanceCheckValidatorTest extends TestCase {

    /**
     * Rebuilt in setUp before every test with a valid interval of 15 and an empty CPU metric, so
     * each test starts from input that passes, and each error it expects comes from its own
     * changes.
     */
    private Parameters userInput;

    @Override
    protected void setUp() throws Exception {
        userInput = new Parameters();
        userInput.put("timeInterval", "15");
        // An empty cpuMetric means the CPU rule is not selected, so no CPU threshold rules apply
        // to this baseline.
        userInput.put("cpuMetric", "");
    }

    public void testTimeIntervalSet() {
        userInput.put("timeInterval", "");
        assertExpectedError("Time interval must be specified.");
    }

    public void testTimeIntervalGreaterThanOneMinute() {
        // A value of 1 is one below the smallest accepted interval of 2.
        userInput.put("timeInterval", "1");
        assertExpectedError("Time interval must be an integer value of 2 or higher.");
    }

    public void testCPUCheckNotSelected() {
        userInput.put("cpuMetric", "");
        assertHasNoErrors();
    }

    public void testCPUCheckNoThresholdSpecified() {
        String ruleName = "CPU";
        // Selects the CPU metric while neither CPU threshold is set, then sets both thresholds to
        // empty strings, so missing keys and blank values both lead to the same message.
        assertErrorThresholdNotProvided("cpuMetric", ruleName, "Usage (%)");
        assertErrorForEmptyThreshold("cpuWarnThreshold", "cpuCritThreshold", ruleName);
    }

    public void testCPUCheckValidThreshold() {
        userInput.put("cpuMetric", "Usage (%)");
        assertWarnThresholdRange("CPU", "cpuWarnThreshold");
        assertCritThresholdRange("CPU", "cpuCritThreshold");
    }

    public void testCPUCheckUsagePercent() {
        userInput.put("cpuMetric", "Usage (%)");
        assertWarnThresholdRange("CPU", "cpuWarnThreshold");
        assertCritThresholdRange("CPU", "cpuCritThreshold");
    }

    public void testCPUCheckUsage() {
        userInput.put("cpuMetric", "Usage (MHz)");
        assertWarnThresholdIsAPositiveNumber("CPU", "cpuWarnThreshold");
        assertCritThresholdIsAPositiveNumber("CPU", "cpuCritThreshold");
    }

    public void testMemoryCheck() {
        userInput.put("usedMemoryMetric", "Usage (%)");
        // Metric and warn checks run first because the range helpers remove their parameter at the
        // end, which leaves the memory metric set with no thresholds for the not-provided check
        // that follows.
        assertWarnThresholdRange("Memory", "usedMemoryWarnThreshold");
        assertCritThresholdRange("Memory", "usedMemoryCritThreshold");
        assertErrorThresholdNotProvided("usedMemoryMetric", "Memory", "Usage (%)");
        assertErrorForEmptyThreshold("usedMemoryWarnThreshold", "usedMemoryCritThreshold", "Memory");
    }

    public void testMemoryCheckConsumed() {
        userInput.put("usedMemoryMetric", "Memory Consumed (MB)");
        assertWarnThresholdIsAPositiveNumber("Memory", "usedMemoryWarnThreshold");
        assertCritThresholdIsAPositiveNumber("Memory", "usedMemoryCritThreshold");
        assertErrorThresholdNotProvided("usedMemoryMetric", "Memory", "Memory Consumed (MB)");
        assertErrorForEmptyThreshold("usedMemoryWarnThreshold", "usedMemoryCritThreshold", "Memory");
    }

    public void testSwapCheck() {
        userInput.put("swapMetric", "Usage (MB)");
        assertWarnThresholdIsAPositiveNumber("Swap", "swapWarnThreshold");
        assertCritThresholdIsAPositiveNumber("Swap", "swapCritThreshold");
        assertErrorThresholdNotProvided("swapMetric", "Swap", "Usage (MB)");
        assertErrorForEmptyThreshold("swapWarnThreshold", "swapCritThreshold", "Swap");
    }

    public void testDiskIOCheck() {
        userInput.put("diskDeviceIoMetric", "Usage (Kbps)");
        String ruleName = "Disk Device I/O";
        assertWarnThresholdIsAPositiveNumber(ruleName, "diskDeviceIoWarnThreshold");
        assertCritThresholdIsAPositiveNumber(ruleName, "diskDeviceIoCritThreshold");
        assertErrorThresholdNotProvided("diskDeviceIoMetric", ruleName, "Usage (Kbps)");
        assertErrorForEmptyThreshold("diskDeviceIoWarnThreshold", "diskDeviceIoCritThreshold", ruleName);
    }

    public void testDiskErrorCheck() {
        userInput.put("diskDeviceErrorsMetric", "Command Aborts (#/min)");
        String ruleName = "Disk Device Errors";
        assertWarnThresholdIsAPositiveNumber(ruleName, "diskDeviceErrorsWarnThreshold");
        assertCritThresholdIsAPositiveNumber(ruleName, "diskDeviceErrorsCritThreshold");
        assertErrorThresholdNotProvided("diskDeviceErrorsMetric", ruleName, "Command Aborts (#/min)");
        assertErrorForEmptyThreshold("diskDeviceErrorsWarnThreshold", "diskDeviceIoCritThreshold", ruleName);
    }

    public void testNetworkIONoThresholdSpecified() {
        String ruleName = "Network I/O";
        String value = "Usage (Kbps Total)";
        assertErrorThresholdNotProvided("networkIoMetric", ruleName, value);
        assertErrorForEmptyThreshold("networkIoWarnThreshold", "networkIoCritThreshold", ruleName);
    }

    public void testNetworkIOCheck() {
        userInput.put("networkIoMetric", "Usage (Kbps Total)");
        assertWarnThresholdIsAPositiveNumber("Network I/O", "networkIoWarnThreshold");
        assertCritThresholdIsAPositiveNumber("Network I/O", "networkIoCritThreshold");
    }

    public void testNetworkErrorNoThresholdSpecified() {
        String ruleName = "Network Errors";
        String value = "Packets Dropped (#/min)";
        assertErrorThresholdNotProvided("networkErrorMetric", ruleName, value);
        assertErrorForEmptyThreshold("networkErrorWarnThreshold", "networkErrorCritThreshold", ruleName);
    }

    public void testNetworkErrorCheck() {
        userInput.put("networkErrorMetric", "Packets Dropped (#/min)");
        assertWarnThresholdIsAPositiveNumber("Network Errors", "networkErrorWarnThreshold");
        assertCritThresholdIsAPositiveNumber("Network Errors", "networkErrorCritThreshold");
    }

    private void assertErrorForEmptyThreshold(String warnThreshold, String critThreshold, String ruleName) {
        userInput.put(warnThreshold, "");
        userInput.put(critThreshold, "");
        // The message is the same one expected when the threshold keys are absent, so a blank
        // string counts as not set.
        assertExpectedError(ruleName + " - You must set at least one threshold.");
    }

    private void assertErrorThresholdNotProvided(String metric, String ruleName, String value) {
        userInput.put(metric, value);
        assertExpectedError(ruleName + " - You must set at least one threshold.");
    }

    private void assertCritThresholdRange(String ruleName, String paramName) {
        userInput.put(paramName, "50");
        // Passing with only this one threshold set shows that a single threshold satisfies the
        // at-least-one rule.
        assertHasNoErrors();
        userInput.put(paramName, "-1");
        assertExpectedError(ruleName + " - Crit threshold must be an integer value between 0-100.");
        userInput.put(paramName, "101");
        assertExpectedError(ruleName + " - Crit threshold must be an integer value between 0-100.");
        userInput.put(paramName, "asdf");
        assertExpectedError(ruleName + " - Crit threshold must be an integer value between 0-100.");
        // Without this removal "asdf" would stay in the map and make the next helper's first
        // no-errors check fail.
        userInput.remove(paramName);
    }

    private void assertWarnThresholdRange(String ruleName, String paramName) {
        userInput.put(paramName, "50");
        assertHasNoErrors();
        userInput.put(paramName, "-1");
        assertExpectedError(ruleName + " - Warn threshold must be an integer value between 0-100.");
        userInput.put(paramName, "101");
        assertExpectedError(ruleName + " - Warn threshold must be an integer value between 0-100.");
        userInput.put(paramName, "asdf");
        assertExpectedError(ruleName + " - Warn threshold must be an integer value between 0-100.");
        userInput.remove(paramName);
    }

    private void assertCritThresholdIsAPositiveNumber(String ruleName, String paramName) {
        userInput.put(paramName, "50");
        assertHasNoErrors();
        // Unlike the percent metrics, 101 is accepted here, so these metrics have only a lower
        // bound and no 0-100 cap.
        userInput.put(paramName, "101");
        assertHasNoErrors();
        userInput.put(paramName, "-1");
        assertExpectedError(ruleName + " - Crit threshold must be an integer value of 1 or higher.");
        userInput.put(paramName, "asdf");
        assertExpectedError(ruleName + " - Crit threshold must be an integer value of 1 or higher.");
        userInput.remove(paramName);
    }

    private void assertWarnThresholdIsAPositiveNumber(String ruleName, String paramName) {
        userInput.put(paramName, "50");
        assertHasNoErrors();
        userInput.put(paramName, "101");
        assertHasNoErrors();
        userInput.put(paramName, "-1");
        assertExpectedError(ruleName + " - Warn threshold must be an integer value of 1 or higher.");
        userInput.put(paramName, "asdf");
        assertExpectedError(ruleName + " - Warn threshold must be an integer value of 1 or higher.");
        userInput.remove(paramName);
    }

    private void assertHasNoErrors() {
        ValidationErrors errors = validate(userInput);
        // The joined error text is the failure message, so a failing test shows which rule fired.
        assertFalse(errors.getFormattedErrors(), errors.hasError());
    }

    private void assertExpectedError(String expected) {
        assertError(expected);
    }

    private void assertError(String expected) {
        ValidationErrors errors = validate(userInput);
        List<String> rawErrors = errors.getRawErrors();
        String errorList = Imploder.implode(", ", rawErrors);
        // Uses contains, so other errors may be present at the same time; the check only needs the
        // expected text to appear exactly, and the failure message lists every raw error joined by
        // commas.
        assertTrue(expected + " error not in: " + errorList, rawErrors.contains(expected));
    }

    private ValidationErrors validate(Parameters userInput) {
        // A new validator on every call reads the map as it is at that moment, so changes made
        // earlier in a helper are seen.
        HostSystemPerformanceCheckValidator validator = new HostSystemPerformanceCheckValidator(userInput);
        return validator.validate();
    }
}
