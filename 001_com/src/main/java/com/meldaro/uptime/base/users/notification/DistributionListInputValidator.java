/*
 * Checks user-supplied form fields for a distribution list, reporting a duplicate display name and
 * a missing name or email. The constructor reads the id, displayName and emailAddress entries.
 * validate runs the uniqueness check before the mandatory-field check, so errors appear in that
 * order.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.InstanceListLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionListInputValidator {

	private Long id = null;

	private String name;

	private String email;

	public DistributionListInputValidator(Map<String, String> userInput) {
		String idString = userInput.get("id");
		this.id = null;
		if (!isFieldEmpty(idString)) {
			// A blank or absent id leaves id null; a non-numeric id makes Long.parseLong throw
			// NumberFormatException.
			this.id = Long.parseLong(idString);
		}
		this.name = userInput.get("displayName");
		this.email = userInput.get("emailAddress");
	}

	public ValidationErrors validate() {
		ValidationErrors validationErrors = new ValidationErrors();
		processUniqueNames(validationErrors);
		processManditoryFields(validationErrors);
		return validationErrors;
	}

	private void processManditoryFields(ValidationErrors validationErrors) {
		if (isFieldEmpty(name)) {
			validationErrors.add("Display name is missing.");
		}
		if (isFieldEmpty(email)) {
			validationErrors.add("Email address is missing.");
		}
	}

	private void processUniqueNames(ValidationErrors validationErrors) {
		if (name == null) {
			return;
		}
		Map<Long, String> nameMap = getExistingNamesMap();
		// Keeping a list's own name is not a duplicate: with id 1 mapped to "Toronto" and name
		// "Toronto", the check is skipped. With a null id the lookup normally finds nothing, so
		// every existing name is compared.
		if (!name.equals(nameMap.get(id))) {
			Collection<String> existingNames = nameMap.values();
			if (existingNames.contains(name)) {
				validationErrors.add("Display name is already in use.");
			}
		}
	}

	private boolean isFieldEmpty(String value) {
		return value == null || "".equals(value.trim());
	}

	/**
	 * Loads every stored distribution list and maps each id to its name; the test overrides this
	 * to supply a fixed map.
	 */
	protected Map<Long, String> getExistingNamesMap() {
		InstanceListLoader<DistributionList> listLoader = new InstanceListLoader<DistributionList>(new DistributionListMetaData());
		List<DistributionList> allDistLists = listLoader.execute();
		HashMap<Long, String> result = new HashMap<Long, String>();
		for (DistributionList distributionList : allDistLists) {
			result.put(distributionList.getId(), distributionList.getName());
		}
		return result;
	}

}
