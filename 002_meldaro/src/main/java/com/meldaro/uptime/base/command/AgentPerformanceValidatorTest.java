/*
 * Unit tests for AgentPerformanceValidator that keep form input in a map. Each check wraps the
 * current map in new Parameters, so values put earlier in a test stay in effect for later checks.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class AgentPerformanceValidatorTest extends TestCase {
	private Map<String, String> userInput;

	@Override
	protected void setUp() throws Exception {
		// The valid port is set so that only the process count field can produce the errors under
		// test.
		userInput = new HashMap<String, String>();
		userInput.put("port", "1233");
	}

	public void testNumberOfProcesses() {
		// A non-numeric value and a negative value must both produce the process count error, and
		// 223 must produce no errors.
		input("num_procs_to_retrieve", "asda");
		assertError("Number of processes must be greater than or equal to zero");
		input("num_procs_to_retrieve", "-123");
		assertError("Number of processes must be greater than or equal to zero");

		input("num_procs_to_retrieve", "223");
		assertNoErrors();
	}

	private void assertNoErrors() {
		ValidationErrors validate = validate();
		// Requires the raw error list to be empty, so any error entry makes this check fail.
		assertTrue(validate.getRawErrors().isEmpty());
	}

	private void assertError(String expectedError) {
		ValidationErrors errors = validate();
		List<String> rawErrors = errors.getRawErrors();
		// Passes as soon as one raw error equals the expected text exactly; otherwise the failure
		// shows all formatted errors.
		for (String rawError : rawErrors) {
			if (rawError.equals(expectedError)) {
				return;
			}
		}
		fail("Didn't find error message: " + expectedError + ", in " + errors.getFormattedErrors());
	}

	private ValidationErrors validate() {
		Parameters parameters = new Parameters(userInput);
		AgentPerformanceValidator validator = new AgentPerformanceValidator(parameters);
		ValidationErrors errors = validator.validate();
		return errors;
	}

	private void input(String field, String value) {
		userInput.put(field, value);
	}
}
