/*
 * Unit tests for the performance-check validator, each driving one shared Parameters map and
 * asserting on the error strings it produces. setUp gives a valid baseline, so a test sees only
 * errors from the fields it changes. Helpers put a bad value, assert the expected message, then
 * remove the key so that later steps in the same test start clean. Every assertion builds a new
 * validator and runs validate again.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

import junit.framework.TestCase;

public class PerformanceCheckValidatorTest extends TestCase {

	private Parameters userInput;

	@Override
	protected void setUp() throws Exception {
		userInput = new Parameters();
		// 15 clears the one-minute floor, and an empty cpuMetric keeps the CPU rule off, so this
		// baseline validates with no errors.
		userInput.put("timeInterval", "15");
		userInput.put("cpuMetric", "");
	}

	public void testTimeIntervalSet() {
		userInput.put("timeInterval", "");
		assertExpectedError("Time interval is not specified");
	}

	public void testTimeIntervalGreaterThanOneMinute() {
		userInput.put("timeInterval", "1");
		assertExpectedError("Time interval must be greater than a minute.");
	}

	public void testCPUCheckNotSelected() {
		userInput.put("cpuMetric", "");
		assertHasNoErrors();
	}

	public void testCPUCheckNoThresholdSpecified() {
		String ruleName = "CPU";
		assertErrorThresholdNotProvided("cpuMetric", ruleName, "System");
		assertErrorForEmptyThreshold("cpuWarnThreshold", "cpuCritThreshold", ruleName);
	}
	
	public void testCPUCheckValidThreshold() {
		userInput.put("cpuMetric", "System");
		assertWarnThresholdRange("CPU", "cpuWarnThreshold");
		assertCritThresholdRange("CPU", "cpuCritThreshold");
	}

	public void testRunQueueCheck() {
		// Run queue has no metric gate, so its thresholds are checked with only the baseline set.
		assertNumericWarnThreshold("Run Queue", "runQueueWarnThreshold");
		assertNumericCritThreshold("Run Queue", "runQueueCritThreshold");
	}

	public void testMemoryCheck() {
		assertWarnThresholdRange("Memory", "usedMemoryWarnThreshold");
		assertCritThresholdRange("Memory", "usedMemoryCritThreshold");
	}
	
	public void testSwapCheck() {
		assertWarnThresholdRange("Swap", "usedSwapWarnThreshold");
		assertCritThresholdRange("Swap", "usedSwapCritThreshold");
	}
	
	public void testDiskIOCheck() {
		userInput.put("diskIoMetric", "Queued Requests");
		String ruleName = "Disk I/O";
		assertNumericWarnThreshold(ruleName, "diskIoWarnThreshold");
		assertNumericCritThreshold(ruleName, "diskIoCritThreshold");
		// Runs after the numeric helpers have removed both thresholds, so setting the metric alone
		// must trigger the at-least-one error.
		assertErrorThresholdNotProvided("diskIoMetric", ruleName, "Queued Requests");
		assertErrorForEmptyThreshold("diskIoWarnThreshold", "diskIoCritThreshold", ruleName);
	}

	public void testDiskIOPercentBusy() {
		userInput.put("diskIoMetric", "% Busy");
		assertWarnThresholdRange("Disk I/O", "diskIoWarnThreshold");
		assertCritThresholdRange("Disk I/O", "diskIoCritThreshold");
	}

	public void testNetworkIONoThresholdSpecified() {
		String ruleName = "Network I/O";
		String value = "Send or Receive Rate";
		assertErrorThresholdNotProvided("networkIoMetric", ruleName, value);
		assertErrorForEmptyThreshold("networkIoWarnThreshold", "networkIoCritThreshold", ruleName);
	}
	
	public void testNetworkIOCheck() {
		userInput.put("networkIoMetric", "Send or Receive Rate");
		assertNumericWarnThreshold("Network I/O", "networkIoWarnThreshold");
		assertNumericCritThreshold("Network I/O", "networkIoCritThreshold");
	}

	public void testNetworkErrorNoThresholdSpecified() {
		String ruleName = "Network Error";
		String value = "Send or Receive Rate";
		assertErrorThresholdNotProvided("networkErrorMetric", ruleName, value);
		assertErrorForEmptyThreshold("networkErrorWarnThreshold", "networkErrorCritThreshold", ruleName);
	}
	
	public void testNetworkErrorCheck() {
		userInput.put("networkErrorMetric", "Collisions");
		assertNumericWarnThreshold("Network Error", "networkErrorWarnThreshold");
		assertNumericCritThreshold("Network Error", "networkErrorCritThreshold");
	}
	
	public void testProcessCPUCheck() {
		userInput.put("processCpuName", "httpd");
		// Leaves both thresholds as empty strings. The range helpers that follow set one of them
		// to 50 while the other stays empty, which satisfies the at-least-one rule.
		assertErrorForEmptyThreshold("processCpuWarnThreshold", "processCpuCritThreshold", "Process CPU");
		assertWarnThresholdRange("Process CPU", "processCpuWarnThreshold");
		assertCritThresholdRange("Process CPU", "processCpuCritThreshold");
	}
	
	public void testProcessMemory() {
		userInput.put("processMemoryName", "process name");
		String ruleName = "Process Memory";
		// A process name with no metric must report the missing metric before any thresholds are
		// given.
		assertErrorProcessValueNotSet(ruleName);
		
		userInput.put("processMemoryMetric", "Private Memory / RSS");
		assertNumericWarnThreshold(ruleName, "processMemoryWarnThreshold");
		assertNumericCritThreshold(ruleName, "processMemoryCritThreshold");
	}

	private void assertErrorProcessValueNotSet(String ruleName) {
		assertExpectedError(ruleName + " - No metric selected");
	}

	private void assertErrorForEmptyThreshold(String warnThreshold, String critThreshold, String ruleName) {
		userInput.put(warnThreshold, "");
		userInput.put(critThreshold, "");
		assertExpectedError(ruleName + " - You must select at least one threshold.");
	}
	
	private void assertErrorThresholdNotProvided(String metric, String ruleName, String value) {
		userInput.put(metric, value);
		assertExpectedError(ruleName + " - You must select at least one threshold.");
	}
	
	private void assertCritThresholdRange(String ruleName, String paramName) {
		assertNumericCritThreshold(ruleName, paramName);
		userInput.put(paramName, "50");
		// Expects no errors at all, so at this point every other field must be valid, including
		// any gating metric.
		assertHasNoErrors();
		userInput.put(paramName, "-1");
		assertExpectedError(ruleName + " - Crit threshold must be between 0-100");
		userInput.put(paramName, "101");
		assertExpectedError(ruleName + " - Crit threshold must be between 0-100");
		// Removing the key rather than blanking it returns the rule to the state it had before
		// this helper ran.
		userInput.remove(paramName);
	}

	private void assertWarnThresholdRange(String ruleName, String paramName) {
		assertNumericWarnThreshold(ruleName, paramName);
		userInput.put(paramName, "50");
		assertHasNoErrors();
		userInput.put(paramName, "-1");
		assertExpectedError(ruleName + " - Warn threshold must be between 0-100");
		userInput.put(paramName, "101");
		assertExpectedError(ruleName + " - Warn threshold must be between 0-100");
		userInput.remove(paramName);
	}
	
	private void assertNumericCritThreshold(String ruleName, String paramName) {
		// Any non-integer text works here; the validator treats it as filled but unparsable.
		userInput.put(paramName, "asdas");
		assertExpectedError(ruleName + " - Crit threshold must be numeric");
		userInput.remove(paramName);
	}

	private void assertNumericWarnThreshold(String ruleName, String paramName) {
		userInput.put(paramName, "asdas");
		assertExpectedError(ruleName + " - Warn threshold must be numeric");
		userInput.remove(paramName);
	}
	
	private void assertHasNoErrors() {
		ValidationErrors errors = validate(userInput);
		// Passes the formatted errors as the failure message, so a failing run shows what was
		// reported.
		assertFalse(errors.getFormattedErrors(), errors.hasError());
	}

	private void assertExpectedError(String expected) {
		assertError(expected);
	}

	/**
	 * Checks containment rather than an exact list, so other errors in the same run do not fail
	 * the test; the failure message lists every raw error.
	 */
	private void assertError(String expected) {
		ValidationErrors errors = validate(userInput);
		List<String> rawErrors = errors.getRawErrors();
		String errorList = Imploder.implode(", ", rawErrors);
		assertTrue(expected + " error not in: " + errorList, rawErrors.contains(expected));
	}
	
	private ValidationErrors validate(Parameters userInput) {
		// A new validator per call, since validate only appends to the errors list and never
		// clears it.
		PerformanceCheckValidator validator = new PerformanceCheckValidator(userInput);
		return validator.validate();
	}
}
