/*
 * Validates a virtual machine profile form. The process count and the performance polling interval
 * must each be positive when their key is present. The licensing check and the name check
 * inherited from VmwareLeafValidator follow. Every check adds to the same errors collection, so
 * all problems are reported together.
 */
package com.meldaro.uptime.base.command.validation;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Set;

public class VirtualMachineProfileValidator extends VmwareLeafValidator {

    public VirtualMachineProfileValidator(Parameters userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        Integer numProcessToRetrieve = userInput.getInteger("num_process_to_retrieve");
        // A key that is absent is skipped. A key that is present with a null, blank or non-numeric
        // value still fails, as the tests show.
        if (isFieldAvailable(userInput, "num_process_to_retrieve")
            && !isNumberValid(numProcessToRetrieve)) {
            errors.add("Number of processes to retrieve must be a positive integer.");
        }

        Integer basicPollInterval = userInput.getInteger("performance_data_polling_interval");
        if (isFieldAvailable(userInput, "performance_data_polling_interval")
            && !isNumberValid(basicPollInterval)) {
            errors.add("Performance Polling Interval must be a positive integer.");
        }

        checkForLicensingViolation();

        // Name validation runs after the licensing check, so both kinds of error can appear in one
        // result.
        validateNames();

        return errors;
    }

    private boolean isFieldAvailable(Parameters userInput, String field) {
        return userInput.containsKey(field);
    }

    private boolean isNumberValid(Number interval) {
        return ValidationConditions.isPositiveNumber(interval);
    }

    /**
     * The profile's own id is excluded, so its current names are not reported as clashing with
     * itself.
     */
    @Override
    protected Set<Long> getEntityIdsToIgnoreForNameValidation() {
        return Sets.newHashSet(userInput.getLong("id"));
    }
}
