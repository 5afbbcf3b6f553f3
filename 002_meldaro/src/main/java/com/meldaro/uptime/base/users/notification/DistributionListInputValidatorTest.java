/*
 * Tests DistributionListInputValidator without a database by overriding getExistingNamesMap to
 * return idNameMap. setUp prepares input with a valid email and the display name "Toronto
 * distribution list", and registers an existing list with id 1 under that same name. Each test
 * then edits userInput before validating. The assertions compare formatted error text: an
 * "#ERROR#" line followed by the messages joined with "|", or null when there are none.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.util.Parameters;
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
        // An empty map makes both fields null. The uniqueness check returns early on a null name,
        // so only the two missing-field errors appear.
        userInput = new HashMap<String, String>();
        ValidationErrors errors = validate(userInput);
        assertEquals("#ERROR#\n" + "Display name is missing.|Email address is missing.", errors.getFormattedErrors());
    }

    public void testBlankManditoryFields() throws Exception {
        // Empty strings count as missing. An empty name matches no existing name, so no uniqueness
        // error is added.
        userInput.put("displayName", "");
        userInput.put("emailAddress", "");

        ValidationErrors errors = validate(userInput);

        assertEquals("#ERROR#\n" + "Display name is missing.|Email address is missing.", errors.getFormattedErrors());
    }

    public void testUniqueDisplayName() {
        // No id is given, so the validator's id is null, and the name already held by id 1 is
        // reported as in use.
        ValidationErrors validate = validate(userInput);

        assertEquals("#ERROR#\n" + "Display name is already in use.", validate.getFormattedErrors());
    }

    public void testNoErrorOnUpdatingToSameName() {
        // With the id set to 1, the validator finds its own current name under that id and accepts
        // it.
        userInput.put("id", distributionListId.toString());
        ValidationErrors validate = validate(userInput);
        assertEquals(null, validate.getFormattedErrors());
    }

    public void testBadEmailAddress() {
        // The name is changed so that no uniqueness error is added. contains is used, so the test
        // checks only that the malformed-email message is present.
        userInput.put("emailAddress", "testt@est@asd");
        userInput.put("displayName", "fresh one");
        ValidationErrors errors = validate(userInput);

        assertTrue(errors.getFormattedErrors().contains("Malformed email:Illegal character in domain"));
    }

    private ValidationErrors validate(final Map<String, String> userInput) {
        Parameters parameters = new Parameters(userInput);
        DistributionListInputValidator validator = new DistributionListInputValidator(parameters) {
            @Override
            protected Map<Long, String> getExistingNamesMap() {
                return idNameMap;
            }
        };
        return validator.validate();
    }

}
