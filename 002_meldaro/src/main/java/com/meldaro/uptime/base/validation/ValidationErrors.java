/*
 * Gathers non-empty error messages and renders them as one marker-prefixed string, or null when
 * none were added.
 */
package com.meldaro.uptime.base.validation;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class ValidationErrors {
	
	private final List<String> errors = new ArrayList<String>();
	
	public void add(String errorText) {
		if (! ValidationConditions.isEmptyString(errorText)) {
			errors.add(errorText);
		}
	}
	
	public String getFormattedErrors() {
		if (errors.isEmpty()) {
			return null;
		}
		// For errors a and b the result is "#ERROR#", then a newline, then "a|b".
		String errorString = Imploder.implode("|", errors);
		return "#ERROR#\n" + errorString;
	}

	public boolean hasError() {
		return !errors.isEmpty();
	}
	
	public List<String> getRawErrors() {
		return errors;
	}
	
}
