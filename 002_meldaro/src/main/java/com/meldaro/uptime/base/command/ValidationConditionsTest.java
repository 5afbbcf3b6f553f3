/*
 * Boundary tests for ValidationConditions. Each helper calls one check and asserts the expected
 * boolean. The cases sit on both sides of each bound and include null.
 */
package com.meldaro.uptime.base.command;

import junit.framework.TestCase;

public class ValidationConditionsTest extends TestCase {
	public void testPort() {
		assertPort(1, true);
		assertPort(65535, true);
		// 0 and 65536 fall just outside the accepted range 1-65535.
		assertPort(0, false);
		assertPort(65536, false);
		assertPort(null, false);
		assertPort(-1, false);
	}

	private void assertPort(Integer port, boolean isExpectedToBeValid) {
		boolean isValid = ValidationConditions.isPortValid(port);
		assertEquals(isExpectedToBeValid, isValid);
	}

	public void testPercent() {
		assertPercent(0, true);
		assertPercent(100, true);
		assertPercent(-1, false);
		assertPercent(101, false);
	}

	private void assertPercent(Integer percent, boolean isExpectedToBeValid) {
		boolean isValid = ValidationConditions.isPercentInRange(percent);
		assertEquals(isExpectedToBeValid, isValid);
	}

	public void testEmptyString() {
		// Here the expected flag means "expected to be blank", so "" and null give true.
		assertEmptyString("", true);
		assertEmptyString(null, true);
		assertEmptyString("asdf", false);

	}

	private void assertEmptyString(String testString, boolean isExpectedToBeValid) {
		boolean isValid = ValidationConditions.isEmptyString(testString);
		assertEquals(isExpectedToBeValid, isValid);
	}

    public void testPositiveNumber() {
        // Int arguments are boxed to Integer, while Long.MAX_VALUE is boxed to Long. Both go
        // through longValue.
        assertPositiveNumber(1, true);
        assertPositiveNumber(Long.MAX_VALUE, true);
        assertPositiveNumber(0, false);
        // Long.MIN_VALUE is negative, so it is rejected like 0.
        assertPositiveNumber(Long.MIN_VALUE, false);
    }

    private void assertPositiveNumber(Number testNumber, boolean isExpectedToBeValid) {
        boolean isValid = ValidationConditions.isPositiveNumber(testNumber);
        assertEquals(isExpectedToBeValid, isValid);
    }
}
