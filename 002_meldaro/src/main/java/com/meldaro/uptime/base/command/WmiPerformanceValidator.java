/*
 * Validates WMI credentials. When use-global-wmi-credentials is true nothing is checked; otherwise
 * a message is produced for an empty username or an empty password.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class WmiPerformanceValidator extends Validator {

	   public WmiPerformanceValidator(Parameters userInput) {
	        super(userInput);
	    }

	@Override
	public ValidationErrors validate() {

		// The errors are collected in a new ValidationErrors created here and returned.
		ValidationErrors errors = new ValidationErrors();
		if (isGlobalSet()) return errors;
		errors.add(checkParameter("wmi-username","Username not specified"));
		errors.add(checkParameter("wmi-password","Password not specified"));
		return errors;
	}

	private boolean isGlobalSet() {
		return userInput.getBoolean("use-global-wmi-credentials");
	}

	/**
	 * Returns errorMessage when the parameter is empty, otherwise null.
	 */
	private String checkParameter(String parameter, String errorMessage) {
		String username = userInput.getString(parameter);
		if (ValidationConditions.isEmptyString(username)) {
			return errorMessage;
		}
		return null;
	}

}
