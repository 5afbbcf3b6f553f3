/*
 * Tests for VirtualMachineProfileValidator's numeric field checks, run through a subclass that
 * disables the licensing check. Each test builds a string map with both numeric fields and both
 * sync flags, wraps it in Parameters, and then asserts either that there are no errors or that the
 * formatted error text matches.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualMachineProfileValidatorTest extends TestCase {
    
    public void testFieldsOK() {
        Map<String,String> userInput = getUserInput("3", "6");
        Parameters parameters = new Parameters(userInput);

        assertNoError(parameters);
    }
    
    public void testFieldsOtherErrors() {
        // "a" is not numeric and "0.3" is not an integer, so both messages are expected.
        Map<String,String> userInput = getUserInput("a", "0.3");
        Parameters parameters = new Parameters(userInput);

        assertError(parameters,
                "#ERROR#\nNumber of processes to retrieve must be a positive integer.|Performance Polling Interval must be a positive integer.");
    }

    /**
     * The keys are still present with null values, so the presence check passes and both fields
     * fail validation.
     */
    public void testFieldsNull() {
        Map<String,String> userInput = getUserInput(null, null);
        Parameters parameters = new Parameters(userInput);

        assertError(parameters,
            "#ERROR#\nNumber of processes to retrieve must be a positive integer.|Performance Polling Interval must be a positive integer.");
    }

    public void testFieldsBlank() {
        Map<String,String> userInput = getUserInput("", "");
        Parameters parameters = new Parameters(userInput);

        assertError(parameters,
                "#ERROR#\nNumber of processes to retrieve must be a positive integer.|Performance Polling Interval must be a positive integer.");
        
    }

    /**
     * The expected text is a "#ERROR#" line followed by the messages joined with "|", in the order
     * validate added them.
     */
    private void assertError(Parameters parameters, String message) {
        VirtualMachineProfileValidator validator = getValidator(parameters);
        ValidationErrors errors = validator.validate();
        assertEquals(message, errors.getFormattedErrors() );
    }

    private void assertNoError(Parameters parameters) {
        VirtualMachineProfileValidator validator = getValidator(parameters);
        ValidationErrors errors = validator.validate();
        assertFalse(errors.hasError());
    }

    private VirtualMachineProfileValidator getValidator(Parameters parameters) {
        // The licensing check is overridden to do nothing, so these tests need no live
        // VirtualCenterCollection lookup.
        VirtualMachineProfileValidator validator = new VirtualMachineProfileValidator(parameters){
            @Override
            protected void checkForLicensingViolation() {
                //do nothing
            }
        };
        return validator;
    }

    private Map<String,String> getUserInput(String processToRetrieve, String pollInterval) {
        Map<String,String> userInput = new HashMap<String, String>();
        userInput.put("num_process_to_retrieve", processToRetrieve);
        userInput.put("performance_data_polling_interval", pollInterval);
        // Both sync flags are set, so if getBoolean reads "1" as true, shouldCheckNames returns
        // false and no name errors appear.
        userInput.put("sync_display_name", "1");
        userInput.put("sync_hostname", "1");
        return userInput;
    }
}
