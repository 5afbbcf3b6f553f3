/*
 * JUnit 3 tests that build Parameters by hand, run the validator, and compare the raw error list
 * by exact text and order. Each test sets only the time interval and at most one rule's keys, so
 * every other rule stays unchecked and the expected errors come only from the input under test.
 * The cases cover empty input, a valid interval, a non-numeric interval, a comparison without a
 * threshold, and out-of-range percent and count thresholds.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

import junit.framework.TestCase;

public class VspherePerformanceCheckValidatorTest extends TestCase {

	/**
	 * With no input, both time interval messages appear, "specified" first.
	 */
	public void testEmptyParameters() {

		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(new Parameters());
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(2, rawErrors.size());
		assertEquals("Time interval must be specified.", rawErrors.get(0));
		assertEquals("Time interval must be an integer value of 2 or higher.", rawErrors.get(1));
	}

	/**
	 * An interval of 15 passes the minimum of 2, and with no comparisons set no thresholds are
	 * checked.
	 */
	public void testTimeIntervalOnly() {

		Parameters params = new Parameters();
		params.put("timeInterval", "15");
		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(params);
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(0, rawErrors.size());
	}

	/**
	 * "dfa" is non-empty, so the "specified" check passes, but it fails the integer range check.
	 */
	public void testBadTimeInterval() {
		Parameters params = new Parameters();
		params.put("timeInterval", "dfa");
		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(params);
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(1, rawErrors.size());
		assertEquals("Time interval must be an integer value of 2 or higher.", rawErrors.get(0));
	}

	/**
	 * A comparison without its threshold still triggers the percent check, which fails on the
	 * missing value.
	 */
	public void testMissingThreshold() {
		Parameters params = new Parameters();
		params.put("timeInterval", "15");
		params.put("cpuWarnComparison", "is less than");
		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(params);
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(1, rawErrors.size());
		assertEquals("CPU Consumed - warn threshold must be an integer value between 0-100.", rawErrors.get(0));
	}

	/**
	 * 101 is one above the percent maximum of 100.
	 */
	public void testCPUThresholdOutOfRange() {
		Parameters params = new Parameters();
		params.put("timeInterval", "15");
		params.put("cpuWarnThreshold", "101");
		params.put("cpuWarnComparison", "is less than");
		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(params);
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(1, rawErrors.size());
		assertEquals("CPU Consumed - warn threshold must be an integer value between 0-100.", rawErrors.get(0));
	}

	/**
	 * -1 is below the count minimum of 0, so the count wording is used instead of the 0-100
	 * wording.
	 */
	public void testVmsPowerStateThresholdOutOfRange() {
		Parameters params = new Parameters();
		params.put("timeInterval", "15");
		params.put("powerOnVmsWarnThreshold", "-1");
		params.put("powerOnVmsWarnComparison", "is less than");
		VspherePerformanceCheckValidator validator = new VspherePerformanceCheckValidator(params);
		ValidationErrors errors = validator.validate();
		List<String> rawErrors = errors.getRawErrors();
		assertEquals(1, rawErrors.size());
		assertEquals("Number of Running VMs - warn threshold must be an integer value of 0 or higher.", rawErrors.get(0));
	}
}
