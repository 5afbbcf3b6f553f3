/*
 * Turns one block of "key:value" lines into an AddSystemInput. parseHostInput hands each line to
 * parsePair, which splits it with getKey and getValue and calls the setter for the matching key.
 * Any line error recorded in errors makes the result null.
 */
package com.meldaro.bulkcreation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class SingleSystemConfigurationParser {
	/**
	 * Grows by one message per line that has no colon and is never cleared, so after one failure
	 * every later call on this instance returns null.
	 */
	private String errors = "";

	public AddSystemInput parseHostInput(String hostInputText)
			throws IOException {
		AddSystemInput addSystemInput = new AddSystemInput();

		BufferedReader reader = new BufferedReader(
				new StringReader(hostInputText));

		String row = null;
		// A trailing newline adds no extra line, but an empty line inside the text has no colon
		// and counts as an error. Empty text yields a fresh input.
		while ((row = reader.readLine()) != null)
			parsePair(addSystemInput, row);
		
		if (hasErrors())
			return null;

		return addSystemInput;
	}

	private boolean hasErrors() {
		return ("".equals(errors))? false : true;
	}

	private void parsePair(AddSystemInput addSystemInput, String row) {
		String key = getKey(row);
		// Keys are matched ignoring case. Keys that match no name are ignored, and a repeated key
		// calls its setter again, so the last value wins. A null key matches nothing.
		if ("Host Name".equalsIgnoreCase(key))
			addSystemInput.setHostname(getValue(row));
		else if ("Display name".equalsIgnoreCase(key))
			addSystemInput.setDisplayName(getValue(row));
		else if ("Description".equalsIgnoreCase(key))
			addSystemInput.setDescription(getValue(row));
		else if ("Type".equalsIgnoreCase(key))
			addSystemInput.setType(getValue(row));
		else if ("Port".equalsIgnoreCase(key))
			addSystemInput.setPort(getValue(row));
		else if ("Use SSL".equalsIgnoreCase(key))
			addSystemInput.setUseSsl(getValue(row));
		else if ("Group".equalsIgnoreCase(key))
			addSystemInput.setEntityGroupName(getValue(row));
		else if ("Service Group".equalsIgnoreCase(key))
			addSystemInput.setServiceGroupName(getValue(row));
		else if ("Pingable".equalsIgnoreCase(key))
			addSystemInput.setPingable(getValue(row));
		else if ("Username".equalsIgnoreCase(key))
			addSystemInput.setUsername(getValue(row));
		else if ("Password".equalsIgnoreCase(key))
			addSystemInput.setPassword(getValue(row));
		else if ("Read Community".equalsIgnoreCase(key))
			addSystemInput.setReadCommunity(getValue(row));
		else if ("Authentication Method".equalsIgnoreCase(key))
			addSystemInput.setAuthenticationMethod(getValue(row));
		else if ("Privacy Password".equalsIgnoreCase(key))
			addSystemInput.setPrivacyPassword(getValue(row));
		else if ("Privacy Type".equalsIgnoreCase(key))
			addSystemInput.setPrivacyType(getValue(row));
		else if ("HMC Host Name".equalsIgnoreCase(key))
			addSystemInput.setHmcHostname(getValue(row));
		else if ("Managed Server".equalsIgnoreCase(key))
			addSystemInput.setManagedServer(getValue(row));
		else if ("Wmi Username".equalsIgnoreCase(key))
			addSystemInput.setWmiUsername(getValue(row));
		else if ("Wmi Password".equalsIgnoreCase(key))
			addSystemInput.setWmiPassword(getValue(row));
		else if ("Wmi Domain".equalsIgnoreCase(key))
			addSystemInput.setWmiDomain(getValue(row));
	}

	private String getKey(String keyValuePair) {
		// The key is the untrimmed text before the first colon, so "Host Name :x" gives "Host Name
		// " and matches no key.
		if (!keyValuePair.contains(":")) {
			errors += keyValuePair + " is an invalid line of data.";
			return null;
		}else
			return keyValuePair
					.substring(0, keyValuePair.indexOf(":"));
	}

	private String getValue(String keyValuePair) {
		// The value is the trimmed text after the first colon, so "Description:a:b" keeps "a:b"; a
		// blank value becomes null.
		String value = keyValuePair.substring(
				keyValuePair.indexOf(":") + 1).trim();
		if ("".equals(value))
			return null;
		else
			return value;
	}

	public String getErrors() {
		return errors;
	}
}
