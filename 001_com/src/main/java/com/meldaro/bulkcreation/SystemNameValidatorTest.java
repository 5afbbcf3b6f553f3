package com.meldaro.bulkcreation;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Each test overrides isUnique, so these tests cover only how validateList filters inputs and
 * collects errors, not real uniqueness lookups.
 */
public class SystemNameValidatorTest extends TestCase {
	
	private List<AddSystemInput> inputs;
	private String input1Name = "input1"; 

	protected void setUp() throws Exception {
		// Two inputs: the first has hostname "input1", which the overrides treat as a duplicate;
		// the second has no hostname and stays null.
		inputs = new ArrayList<AddSystemInput>();
		AddSystemInput input1 = new AddSystemInput();
		input1.setHostname(input1Name);
		inputs.add(input1);
		AddSystemInput input2 = new AddSystemInput();
		inputs.add(input2);
	}
	
	/**
	 * Check to ensure we return an empty list when all names are not valid, and
	 * we get the correct error message.
	 */
	public void testValidateListAllInvalid() {
		SystemNameValidator validator = new SystemNameValidator() {
			public boolean isUnique(String hostname, String displayName) {
				// True for every hostname except "input1", so the null hostname of the second
				// input also passes this check.
				boolean result = !input1Name.equals(hostname);
				if (!result) {
					addError("Not creating system " + hostname + ": Host name already exists\n");
				}
				if (hostname == null) {
					addError("Not creating system, Host name missing or blank\n");
				}
				// Always false, so both inputs are rejected whatever the checks above found.
				return false;
			}
		};
		List<AddSystemInput> result = validator.validateList(inputs);
		assertTrue(result.isEmpty());
		// The expected text is the two messages joined with nothing in between, because each
		// already ends in a newline.
		String expectedError = "Not creating system " + input1Name + ": Host name already exists\n" +
			"Not creating system, Host name missing or blank\n";
		assertEquals(expectedError, validator.getError());
	}
	
	/**
	 * Check to ensure all systems are returned in the list when all names are
	 * valid.
	 */
	public void testValidateListAllValid() {
		SystemNameValidator validator = new SystemNameValidator() {
			public boolean isUnique(String hostname, String displayName) {
				return true;
			}
		};
		List<AddSystemInput> result = validator.validateList(inputs);
		// Both inputs are kept, the one with a null hostname included, because the override
		// accepts everything.
		assertEquals(2, result.size());
	}

	/**
	 * Check that systems returned in the list are those for which name is valid.
	 */
	public void testValidateListSomeAreValid() {
		SystemNameValidator validator = new SystemNameValidator() {
			public boolean isUnique(String hostname, String displayName) {
				boolean result = !input1Name.equals(hostname);
				if (!result) {
					addError("Not creating system " + hostname + ": Host name already exists");
				}
				return result;
			}
		};
		List<AddSystemInput> result = validator.validateList(inputs);
		// Only the second input is kept, since its null hostname is not "input1".
		assertEquals(1, result.size());
		String expectedError = "Not creating system " + input1Name + ": Host name already exists";
		assertEquals(expectedError, validator.getError());
	}
}
