/*
 * Checks orchestrator settings passed as command parameters and answers with the formatted list of
 * errors. The checks run only when the enabled flag is set: hostname, username and password must
 * not be empty, and port must parse to an integer of at least 1. Each check returns a message or
 * null, and addError drops nulls, so only failed checks reach the list.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.configuration.VmoConfig;

import java.io.IOException;

public class VmoValidator extends BaseCommand {

    private ValidationErrors validationErrors = new ValidationErrors();

    @Override
    public void execute() throws IOException {
	try {
	    if (vmoEnabled()) {
		addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.hostname));
		addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.username));
		addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.password));
		addError(validatePortIsNumber());
	    }
	    getCommunicator().answer(validationErrors.getFormattedErrors());
        } catch (Exception e) {
	    // When a step throws, its text goes into the list, but no answer is sent from here.
	    addError(e.toString());
        }
    }

    private boolean vmoEnabled() {
	return params.getBoolean(VmoConfig.VmoConfigOption.enabled.toString());
    }

    private String validateOptionNotEmpty(VmoConfig.VmoConfigOption option) {
	if (!optionProvided(option))
	    return option.name() + " must be provided.";
	return null;
    }

    /**
     * Only an exactly empty string counts as missing; a value made of spaces passes.
     */
    private boolean optionProvided(VmoConfig.VmoConfigOption option) {
       String optionString = params.get(option.toString());
       return !"".equals(optionString);
    }


    /**
     * "8281" passes; "0" or "-5" fails the range check; "abc" or a null value makes parseInt
     * throw, which yields the same message.
     */
    private String validatePortIsNumber() {
	String errorMessage = "Port must be a number greater than 0.";
	String proposedPort = params.get(VmoConfig.VmoConfigOption.port.toString());
	try{
	   int parsed = Integer.parseInt(proposedPort);
	   if (parsed < 1)
	       return errorMessage;
	   return null;
	} catch (Exception e) {
	   return errorMessage;
	}
    }

    private void addError(String error) {
	if (error != null)
	    validationErrors.add(error);
    }
}
