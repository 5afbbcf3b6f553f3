/*
 * Validates WMI performance settings. When the global WMI credentials flag is set, no further
 * checks are made; otherwise the username and the password must each be present and non-empty.
 * Each check returns its message on failure or null on success, and that result is passed to
 * errors.add.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class WmiPerformanceValidator extends Validator {
	public WmiPerformanceValidator(Parameters userInput) {
		super(userInput);
	}
	
	public ValidationErrors validate() {
		ValidationErrors errors = new ValidationErrors();
		if( isGlobalSet() ) { return errors; }
		
		errors.add(checkParameter("wmi_username", "Username not specified"));
		errors.add(checkParameter("wmi_password", "Password not specified"));		
		return errors;
	}
	
	private boolean isGlobalSet() {
		return userInput.getBoolean("use-global-wmi-credentials");
	}
	
	private String checkParameter(String parameter, String errorMessage) {
		String username = userInput.getString(parameter);
		if(!isValidParameter(username)){
			return errorMessage;
		}
		return null;
	}
	
	private boolean isValidParameter(String username) {
		return username != null && !username.isEmpty();
	}
}
