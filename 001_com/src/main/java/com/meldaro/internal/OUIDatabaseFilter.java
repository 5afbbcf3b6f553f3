/*
 * Selects registry lines that start with a six-digit hex code and collapses their "(base 16)"
 * marker.
 */
package com.meldaro.internal;

import java.util.regex.Pattern;

public class OUIDatabaseFilter {

	private Pattern acceptableLine;

	public OUIDatabaseFilter() {
		acceptableLine = Pattern.compile("[0-9a-fA-F]{6} .*");
	}

	public boolean wants(String line) {
		return acceptableLine.matcher(line).matches();
	}

	public String map(String inputLine) {
		// Lines without the marker come back unchanged.
		return inputLine.replaceAll("\\s+\\(base 16\\)\\s+", " ");
	}

}
