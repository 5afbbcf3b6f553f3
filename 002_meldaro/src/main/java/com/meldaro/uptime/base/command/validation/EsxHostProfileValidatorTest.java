/*
 * JUnit 3 tests for EsxHostProfileValidator. They build user input as a map, wrap it in
 * Parameters, and compare getFormattedErrors with exact strings. evaluate replaces the licensing
 * check with a no-op and the ignored-id lookup with an empty set, so no Virtual Center is needed,
 * and it plugs in a FakeNameValidator whose known names the tests register. Several tests change
 * map entries after the Parameters is built and expect each later assertion to reflect them.
 */
package com.meldaro.uptime.base.command.validation;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.creator.FakeNameValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class EsxHostProfileValidatorTest extends TestCase {

    private FakeNameValidator nameValidator;

    @Override
    protected void setUp() throws Exception {
        nameValidator = new FakeNameValidator();
    }

    /**
     * With both sync flags at "0", blank names are expected to be reported one at a time, display
     * name before host name; filling both clears the errors.
     */
    public void testNonEmptyNames() {

        Map<String, String> userInput = getPollIntervalUserInput("3", "6");
        Parameters parameters = new Parameters(userInput);

        userInput.put("sync_display_name", "0");
        userInput.put("sync_hostname", "0");

        userInput.put("display_name", "");
        userInput.put("hostname", "");
        assertError(parameters, "#ERROR#\nDisplay name missing or blank");

        userInput.put("display_name", "web server!");
        userInput.put("hostname", "");
        assertError(parameters, "#ERROR#\nHost name missing or blank");

        userInput.put("hostname", "host1.example");
        assertOk(parameters);
    }

    /**
     * "esx1" is registered under entity 1 while this host has id 2. Reusing it as display name and
     * then as hostname is each expected to be reported as a duplicate, and a fresh hostname clears
     * the error.
     */
    public void testDuplicateDisplayNames() {
        Map<String, String> userInput = getPollIntervalUserInput("3", "6");
        Parameters parameters = new Parameters(userInput);

        nameValidator.addSingleName(1L, "esx1");

        userInput.put("id", "2");
        userInput.put("sync_display_name", "0");
        userInput.put("sync_hostname", "0");

        userInput.put("display_name", "esx1");
        userInput.put("hostname", "esx1");
        assertError(parameters, "#ERROR#\nAnother element (which you may not have permission to view) exists with this display name");

        userInput.put("display_name", "web server!");
        assertError(parameters, "#ERROR#\nAnother element (which you may not have permission to view) exists with this hostname");

        userInput.put("hostname", "host1.example");
        assertOk(parameters);
    }

    /**
     * The default input has both sync flags at "1" and valid intervals of 3 and 6, so no error is
     * expected.
     */
    public void testFieldsOK() {
        Map<String, String> userInput = getPollIntervalUserInput("3", "6");
        Parameters parameters = new Parameters(userInput);

        assertOk(parameters);
    }

    /**
     * Only the advanced interval is negative, so only its message appears.
     */
    public void testNegativeFields() {
        Map<String, String> userInput = getPollIntervalUserInput("3", "-6");
        Parameters parameters = new Parameters(userInput);

        assertError(parameters, "#ERROR#\nAdvanced Polling Interval Must be a positive integer.");

    }

    public void testNotNumberField() {
        Map<String, String> userInput = getPollIntervalUserInput("a", "6");
        Parameters parameters = new Parameters(userInput);

        assertError(parameters, "#ERROR#\nBasic Polling Interval Must be a positive integer.");
    }

    /**
     * Both intervals fail together, and the expected output joins the two messages with "|" after
     * the "#ERROR#" header line.
     */
    public void testEmptyFields() {
        Map<String, String> userInput = getPollIntervalUserInput("", "");
        Parameters parameters = new Parameters(userInput);

        assertError(parameters, "#ERROR#\nBasic Polling Interval Must be a positive integer.|Advanced Polling Interval Must be a positive integer.");
    }

    public void testNullFields() {
        Map<String, String> userInput = getPollIntervalUserInput(null, null);
        Parameters parameters = new Parameters(userInput);

        assertError(parameters, "#ERROR#\nBasic Polling Interval Must be a positive integer.|Advanced Polling Interval Must be a positive integer.");
    }


    private void assertError(Parameters parameters, String message) {
        ValidationErrors errors = evaluate(parameters);

        assertEquals(message, errors.getFormattedErrors());
    }

    /**
     * The single fake from setUp serves every evaluate call in a test, so its errors are cleared
     * before it is attached.
     */
    private ValidationErrors evaluate(Parameters parameters) {
        EsxHostProfileValidator validator = new EsxHostProfileValidator(parameters) {
            @Override
            protected void checkForLicensingViolation() {
            }

            @Override
            protected Set<Long> getEntityIdsToIgnoreForNameValidation() {
                return Sets.newTreeSet();
            }
        };
        nameValidator.clearErrors();
        validator.setValidator(nameValidator);

        return validator.validate();
    }

    private void assertOk(Parameters parameters) {
        ValidationErrors errors = evaluate(parameters);
        assertFalse(errors.getFormattedErrors(), errors.hasError());
    }


    /**
     * Sync flags default to "1"; the name tests override them with "0".
     */
    private Map<String, String> getPollIntervalUserInput(String ppgPollInterval, String advancedPpgPollInterval) {
        Map<String, String> userInput = new HashMap<String, String>();
        userInput.put("performance_data_polling_interval", ppgPollInterval);
        userInput.put("advanced_performance_data_polling_interval", advancedPpgPollInterval);
        userInput.put("sync_display_name", "1");
        userInput.put("sync_hostname", "1");
        return userInput;
    }

}
