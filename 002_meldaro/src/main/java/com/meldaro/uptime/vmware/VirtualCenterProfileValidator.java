/*
 * Validates an edited VirtualCenter profile in two stages: connection fields first, then the two
 * polling intervals.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class VirtualCenterProfileValidator extends VirtualCenterInfoValidator {

	public VirtualCenterProfileValidator(Parameters userInput) {
		super(userInput);
	}
	
	@Override
	public ValidationErrors validate() {
		// Connection checks run in a separate validator built from the same input, so its errors
		// are kept apart from this.errors.
		VirtualCenterInfoValidator virtualCenterValidator = new VirtualCenterInfoValidator(userInput);
		
		ValidationErrors connectionErrors = virtualCenterValidator.validate();
		
		// Polling intervals are checked only when the connection fields pass; otherwise only the
		// connection errors are returned.
		if(connectionErrors.hasError()) { 
			return connectionErrors;
		}
		
		validatePollIntervals();
		
		return this.errors;
	}
	
	protected void validatePollIntervals() {
		Long performancePollInterval = userInput.getLong("performance_data_polling_interval");
		// A missing or non-positive value is reported, which keeps the saver's minutes-to-seconds
		// conversion on positive numbers.
		if (!ValidationConditions.isPositiveNumber(performancePollInterval)) {
			addError("Performance Data Polling Interval has to be positive integer");
		}
		Long storagePollingInterval = userInput.getLong("storage_polling_interval");
		if (!ValidationConditions.isPositiveNumber(storagePollingInterval)) {
			addError("Storage Polling Interval has to be positive integer");
		}
	}
}
