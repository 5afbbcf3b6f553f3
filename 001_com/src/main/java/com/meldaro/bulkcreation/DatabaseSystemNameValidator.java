/*
 * Checks each host and display name pair with the platform NameValidator; on failure it records a
 * line for that host and rejects the pair.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.creator.NameValidator;

public class DatabaseSystemNameValidator extends SystemNameValidator {

	public boolean isUnique(String hostname, String displayName) {
		NameValidator nameValidator = new NameValidator();
		
		if (nameValidator.areNamesValid(hostname, displayName))
			return true;
		
		addError("Not creating " + hostname + ": " + nameValidator.getErrorMessage() + "\n");
		return false;
	}

}
