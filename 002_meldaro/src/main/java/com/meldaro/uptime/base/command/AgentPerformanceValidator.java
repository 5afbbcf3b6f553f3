/*
 * Checks the agent performance form: the process count is always checked, while the port is
 * checked only when the global agent settings are not selected.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class AgentPerformanceValidator extends Validator {

	public AgentPerformanceValidator(Parameters userInput) {
		super(userInput);
	}

	@Override
	public ValidationErrors validate() {
		ValidationErrors errors = new ValidationErrors();

		// Added before the global check, so the process count error is reported even when global
		// settings are in use.
		errors.add(validateProcessNumbers());

		// With global agent settings, the form's port is not used, so it is not validated.
		if (isGlobalSet()) {
			return errors;
		}

		errors.add(validatePort());
		return errors;
	}

	private String validateProcessNumbers() {
		Integer integer = userInput.getInteger("num_procs_to_retrieve");
		if (!ValidationConditions.isPositiveNumber(integer)) {
			return "Number of processes must be greater than or equal to zero";
		}
		return "";
	}

	private boolean isGlobalSet() {
		return userInput.getBoolean("use-global-agent-settings");
	}

	private String validatePort() {
		Integer port = userInput.getInteger("port");
		if (!ValidationConditions.isPortValid(port)) {
			return "Invalid Port Number.";
		}
		return null;
	}
}
