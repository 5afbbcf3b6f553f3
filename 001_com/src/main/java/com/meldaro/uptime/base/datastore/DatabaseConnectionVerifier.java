/*
 * Checks that a connection definition has its required settings and builds a message naming the
 * missing ones. isValidDefinition records the name of each null value in missingParameters, then
 * updateErrorMessage words the message from that list. The result is true only when the list is
 * empty. The port is not checked.
 */
package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class DatabaseConnectionVerifier {

	private String errorMessage;
	private List<String> missingParameters = new ArrayList<String>();

	public boolean isValidDefinition(ConnectionDefinition definition) {
		if (definition == null) {
			errorMessage = "There is no connection definition.";
			return false;
		}
		checkMissingParameter("dbDriver", definition.getDriver());
		// The type is null when its string matched no known database, so an unrecognised type is
		// reported as a missing dbType.
		checkMissingParameter("dbType", definition.getDatabaseType());
		checkMissingParameter("dbHostname", definition.getHostname());
		checkMissingParameter("dbName", definition.getDatabasename());
		checkMissingParameter("dbUsername", definition.getUsername());
		checkMissingParameter("dbPassword", definition.getPassword());

		updateErrorMessage();
		return missingParameters.isEmpty();
	}

	private void updateErrorMessage() {
		if (missingParameters.isEmpty()) {
			return;
		}

		// One missing name gives a singular message; two or more are joined with ", ", for example
		// "dbDriver, dbPassword".
		if (missingParameters.size() == 1) {
			errorMessage = "You are missing the " + missingParameters.get(0) + " parameter in uptime.conf";
		} else {
			errorMessage = "The following database parameters are missing from uptime.conf: ";
			Imploder imploder = new Imploder();
			String missingList = imploder.implode(", ", missingParameters);
			errorMessage += missingList;
		}
	}

	private void checkMissingParameter(String parameterName, Object parameter) {
		if (parameter == null) {
			missingParameters.add(parameterName);
		}
	}

	/**
	 * @return errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
