/*
 * Tests DistributionListInputValidator against a fixed id-to-name map by overriding
 * getExistingNamesMap in an anonymous subclass. setUp gives the input a display name that already
 * belongs to list 1, so the name counts as a duplicate unless id 1 is also supplied.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class DistributionListInputValidatorTest extends TestCase {

	private Map<String, String> userInput;
	protected HashMap<Long, String> idNameMap;
	private String distributionListName;
	private Long distributionListId;

	@Override
	protected void setUp() throws Exception {
		userInput = new HashMap<String, String>();
		userInput.put("emailAddress", "test@example.com");
		distributionListName = "Toronto distribution list";
		userInput.put("displayName", distributionListName);

		idNameMap = new HashMap<Long, String>();
		distributionListId = 1L;
		idNameMap.put(distributionListId, distributionListName);
	}

	public void testMissingManditoryFields() throws Exception {
		userInput = new HashMap<String, String>();
		ValidationErrors errors = validate(userInput);
		// With no keys at all, the null name skips the uniqueness check, so only the two
		// missing-field errors appear, joined by a bar after the header line.
		assertEquals("#ERROR#\nDisplay name is missing.|Email address is missing.", errors.getFormattedErrors());
	}

	public void testBlankManditoryFields() throws Exception {
		// Empty strings are not null, so the uniqueness check runs here. No existing name is
		// empty, so only the missing-field errors are reported.
		userInput.put("displayName", "");
		userInput.put("emailAddress", "");
		ValidationErrors errors = validate(userInput);
		assertEquals("#ERROR#\nDisplay name is missing.|Email address is missing.", errors.getFormattedErrors());
	}

	public void testUniqueDisplayName() {
		ValidationErrors validate = validate(userInput);
		assertEquals("#ERROR#\nDisplay name is already in use.", validate.getFormattedErrors());
	}

	public void testNoErrorOnUpdatingToSameName() {
		userInput.put("id", distributionListId.toString());
		ValidationErrors validate = validate(userInput);
		// Supplying id 1, whose stored name matches the input, leaves no errors, and the formatter
		// then returns null.
		assertEquals(null, validate.getFormattedErrors());
	}

	private ValidationErrors validate(Map<String, String> userInput) {
		DistributionListInputValidator validator = new DistributionListInputValidator(userInput) {
			@Override
			protected Map<Long, String> getExistingNamesMap() {
				return idNameMap;
			}
		};
		return validator.validate();
	}
}
