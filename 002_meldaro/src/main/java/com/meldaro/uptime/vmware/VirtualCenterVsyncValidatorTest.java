/*
 * Tests VirtualCenterVsyncValidator on two raw string inputs and compares the exact formatted
 * error text. The expected format is an "#ERROR#" header, a newline, then the messages joined by
 * "|". The cases cover both fields missing or empty, and only the basic field missing, empty,
 * negative, decimal or text. A final case checks that "3" and "4" produce no error.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import junit.framework.TestCase;

public class VirtualCenterVsyncValidatorTest extends TestCase {

    public void testBothPpgEmpty() {
        Parameters userInput = getParameters(null, null);
        // Both messages appear, basic before advanced. This matches the order in which validate
        // runs its two checks.
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number|Default Advanced Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));

        userInput = getParameters("", "");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number|Default Advanced Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));
    }

    /**
     * Raw strings, null included, are stored under the two keys the validator reads, so the
     * parsing done by getInteger is part of each test.
     */
    private Parameters getParameters(String basicRate, String advancedRate) {
        Parameters userInput = new Parameters();
        userInput.put("basic_ppg_polling", basicRate);
        userInput.put("advanced_ppg_polling", advancedRate);
        return userInput;
    }

    public void testOnePpgEmpty() {
        Parameters userInput = getParameters(null, "4");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));

        userInput = getParameters("", "4");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));

    }


    public void testOnePpgNegative() {
        Parameters userInput = getParameters("-3", "4");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));
    }

    /**
     * The value "3.3" fails, so the validator does not accept decimals.
     */
    public void testOnePpgDecimal() {
        Parameters userInput = getParameters("3.3", "4");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));
    }

    public void testOnePpgText() {
        Parameters userInput = getParameters("asdf", "4");
        assertError("#ERROR#\nDefault Basic Performance Data Polling Interval must be a positive number",
                new VirtualCenterVsyncValidator(userInput));
    }

    public void testOk() {
        Parameters userInput = getParameters("3", "4");
        VirtualCenterVsyncValidator validator = new VirtualCenterVsyncValidator(userInput);
        ValidationErrors errors = validator.validate();
        assertFalse(errors.hasError());

    }


    /**
     * The test compares the full getFormattedErrors string, so any change to message text, order
     * or separator breaks every error test.
     */
    private void assertError(String errorMessage, VirtualCenterVsyncValidator validator) {
        ValidationErrors errors = validator.validate();
        assertEquals(errorMessage, errors.getFormattedErrors());
    }
}
