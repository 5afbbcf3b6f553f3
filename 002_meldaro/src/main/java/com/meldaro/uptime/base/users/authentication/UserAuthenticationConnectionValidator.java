/*
 * Checks submitted directory settings by really connecting. It first puts the stored or submitted
 * password into the input, then builds `LdapParameters` from it. It tries the primary controller
 * and, for AD with a backup set, the backup one, and each failure becomes one "field:message"
 * error. Sync is tried only if connecting succeeded and on-demand sync is on, and a failed member
 * query adds one more error.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.adldap.LdapQueryExecutor;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.dataservice.saver.AdLdapPasswordHelper;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationConnectionValidator extends UserAuthenticationValidator {

	private static final Logger logger = LogManager.getLogger(UserAuthenticationConnectionValidator.class);
	
	public UserAuthenticationConnectionValidator(Parameters userInput) {
		super(userInput);
	}
	
	@Override
	public ValidationErrors validate() {
		ValidationErrors configurationErrors = new ValidationErrors();
		LdapParameters ldapParameters = getLdapParameters();
		populateConnectionMessages(configurationErrors, ldapParameters);
		// Returns early so sync is not tried against a directory that could not be reached.
		if(configurationErrors.hasError())
			return configurationErrors;
		
		if (shouldValidateSync(ldapParameters)) 
			populateSyncMessages(configurationErrors, ldapParameters);
		
		return configurationErrors;
	}

	private boolean shouldValidateSync(LdapParameters ldapParameters) {
		return ldapParameters.shouldRunOnDemandSync();
	}

	private void populateSyncMessages(ValidationErrors errors,
			LdapParameters ldapParameters) {
		LdapQueryExecutor queryExecutor = new LdapQueryExecutor(ldapParameters);
		try {
			// Only the exception is used here; fetching the members shows whether the sync query
			// works.
			queryExecutor.getLdapMembers();
		} catch (LdapConnectionException e) {
			logMessage(e);
			errors.add(getBrowserMessage(e));
		}
		
		queryExecutor.close();
	}

	private void populateConnectionMessages(ValidationErrors errors,
			LdapParameters ldapParameters) {
		LdapConnector connector = new LdapConnector(ldapParameters);
		try {
			// The primary and backup attempts are in separate try blocks, so a primary failure
			// still lets the backup be tested and both errors are reported.
			connector.getPrimaryConnector();
		} catch (LdapConnectionException e) {
			logMessage(e);
			errors.add(getBrowserMessage(e));
		}
		
		try {
			if (hasSecondaryController(ldapParameters)) 
				connector.getBackupConnector();
		} catch (LdapConnectionException e) {
			logMessage(e);
			errors.add(getBrowserMessage(e));
		}
	}

	/**
	 * Same "field:message" form that the input validator uses for its errors.
	 */
	private String getBrowserMessage(LdapConnectionException e) {
		return e.getOffendingField() + ":" + e.getMessage();
	}

	private boolean hasSecondaryController(LdapParameters ldapParameters) {
		boolean isActiveDirectory = ldapParameters.isActiveDirectory();
		boolean haveSecondaryController = !isEmpty("ad_backup_domain_controller");
		return isActiveDirectory && haveSecondaryController;
	}

	private void logMessage(LdapConnectionException e) {
		String errorMessage = e.getMessage();
		logger.warn(errorMessage);
	}
	
	/**
	 * Writes the password into `userInput` before the map is copied out, so `LdapParameters` reads
	 * it under the `password` key.
	 */
	private LdapParameters getLdapParameters() {
		AdLdapPasswordHelper passwordHelper = new AdLdapPasswordHelper();
		String password = passwordHelper.getPassword(userInput);
		userInput.put("password", password);
		return new LdapParameters(userInput.toMap());
	}

}
