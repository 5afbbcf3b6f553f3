/*
 * Keeps, in order, the inputs whose host and display names pass the subclass's isUnique check.
 */
package com.meldaro.bulkcreation;

import java.util.ArrayList;
import java.util.List;

/**
 * Validate that a system name is correct
 *
 */
public abstract class SystemNameValidator {
	/**
	 * Subclasses append to this through addError. It is never cleared, so messages from every
	 * validateList call on one instance accumulate.
	 */
	private String error = "";

	public abstract boolean isUnique(String hostname, String displayname);
	
	public List<AddSystemInput> validateList(List<AddSystemInput> inputs) {
		List<AddSystemInput> result = new ArrayList<AddSystemInput>();
		
		for (AddSystemInput input: inputs) {
			if (isUnique(input.getHostname(), input.getDisplayName()))
				result.add(input);
		}
		
		return result;
	}
	
	public String getError() {
		return error;
	}
	
	public void addError(String errorMessage) {
		error = error + errorMessage;
	}
}
