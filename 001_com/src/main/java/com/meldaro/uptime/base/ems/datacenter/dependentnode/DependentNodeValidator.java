package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.List;

/**
 * Checks name and hostname uniqueness within one Datacenter plus the required fields, then answers
 * with all errors together.
 */
public class DependentNodeValidator extends BaseCommand {
	
	private ValidationErrors validationErrors = new ValidationErrors();

	@Override
	public void execute() throws IOException {
		// Runs before the required-field check; a missing name or hostname is skipped
		// here and reported by that check.
		processUniqueNames();
		processManditoryFields();
		
		getCommunicator().answer(validationErrors.getFormattedErrors());
	}

	private void processUniqueNames() {
		Long dataCenterId = params.getLong("dataCenterId");
		Long nodeId = params.getLong("id");
		DependentNodeByDataCenterListLoader listLoader = new DependentNodeByDataCenterListLoader();
		listLoader.setDataCenterId(dataCenterId);
		List<DependentNode> nodes = listLoader.load();
		String name = params.get("name");
		String hostname = params.get("hostname");
		for (DependentNode dependentNode : nodes) {
			// Skips the node being edited so it is not compared with itself. For a new node the id
			// is null, so every node is compared.
			if (dependentNode.getId().equals(nodeId)) {
				continue;
			}
			validateDependentNodeName(name, dependentNode.getName());
			validateHostName(hostname, dependentNode.getHostname());
		}	
	}

	private void validateHostName(String hostname, String loadedHostname) {
		// Case-insensitive match, so host names that differ only in case clash.
		if (hostname != null && hostname.equalsIgnoreCase(loadedHostname)) {
			addError("Another dependent node associated with this Datacenter "
				+ "has this hostname");
		}
	}

	private void validateDependentNodeName(String name, String loadedName) {
		if (name != null && name.equalsIgnoreCase(loadedName)) {
			addError("Another dependent node associated with this Datacenter "
				+ "has this name");
		} 
	}

	private void processManditoryFields() {
		if (isManditoryFieldMissing("name")) {
			addError("Name is missing");
		}
		if (isManditoryFieldMissing("hostname")) {
			addError("Hostname is missing");
		}
	}
	
	/**
	 * Adds an error to the list if the error string is not null
	 * 
	 * @param error
	 */
	private void addError(String error) {
		if (error != null) {
			validationErrors.add(error);
		}
	}
	
	/**
	 * Validates that the given field is present and not empty.
	 * 
	 * @param field the name of the field to check.
	 * @return true if the field is missing, false otherwise.
	 */
	private boolean isManditoryFieldMissing(String field) {
		String value = params.get(field);
		return value == null || value.trim().length() == 0;
	}
}
