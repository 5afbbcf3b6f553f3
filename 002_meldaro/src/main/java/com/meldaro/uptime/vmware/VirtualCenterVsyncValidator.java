/*
 * Checks that both default polling intervals, basic and advanced, are positive numbers. It adds
 * one message for each failing field to the inherited errors, basic first, and returns those
 * errors.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class VirtualCenterVsyncValidator extends Validator {

    public VirtualCenterVsyncValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        validateDefaultPollIntervalAreNumbers();
        return errors;
    }


    private void validateDefaultPollIntervalAreNumbers() {
        validateBasicPpgPolling();
        validateAdvancedPpgPolling();
    }

    /**
     * The raw input goes through getInteger and then isPositiveNumber. The test class shows that
     * missing, empty, negative, decimal ("3.3") and text input all end up with this message.
     */
    private void validateBasicPpgPolling() {
        Integer pollingInterval = userInput.getInteger("basic_ppg_polling");
        if (ValidationConditions.isPositiveNumber(pollingInterval)) {
            return;
        }
        errors.add("Default Basic Performance Data Polling Interval must be a positive number");
    }

    private void validateAdvancedPpgPolling() {
        Integer pollingInterval = userInput.getInteger("advanced_ppg_polling");
        if (ValidationConditions.isPositiveNumber(pollingInterval)) {
            return;
        }
        errors.add("Default Advanced Performance Data Polling Interval must be a positive number");
    }
}
