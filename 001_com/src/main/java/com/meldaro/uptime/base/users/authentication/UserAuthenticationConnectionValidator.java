/*
 * Checks user-entered authentication settings by actually connecting: it opens the primary server
 * and, for Active Directory with a backup controller, the backup, collecting each failure message
 * into ValidationErrors. Only when every connection succeeds and on-demand sync is switched on
 * does it also run a member query to check the sync settings.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.adldap.LdapQueryExecutor;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationConnectionValidator extends UserAuthenticationValidator {
    private static final Logger logger = LogManager.getLogger(UserAuthenticationConnectionValidator.class);

    public UserAuthenticationConnectionValidator(Map<String, String> userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        ValidationErrors configurationErrors = new ValidationErrors();
        LdapParameters ldapParameters = getLdapParameters();
        populateConnectionMessages(configurationErrors, ldapParameters);
        // Any connection error returns at once, so sync checks never add messages on top of
        // connection failures.
        if (configurationErrors.hasError()) {
            return configurationErrors;
        }
        if (shouldValidateSync(ldapParameters)) {
            populateSyncMessages(configurationErrors, ldapParameters);
        }
        return configurationErrors;
    }

    private boolean shouldValidateSync(LdapParameters ldapParameters) {
        return ldapParameters.shouldRunOnDemandSync();
    }

    private void populateSyncMessages(ValidationErrors errors, LdapParameters ldapParameters) {
        LdapQueryExecutor queryExecutor = new LdapQueryExecutor(ldapParameters);
        try {
            queryExecutor.getLdapMembers();
        } catch (LdapConnectionException e) {
            logMessage(e);
            errors.add(e.getMessage());
        }
        // The executor is closed after the query whether or not the query threw
        // LdapConnectionException.
        queryExecutor.close();
    }

    /**
     * The returned contexts are not used; only a thrown LdapConnectionException matters, and its
     * message becomes a validation error after a warning log.
     */
    private void populateConnectionMessages(ValidationErrors errors, LdapParameters ldapParameters) {
        LdapConnector connector = new LdapConnector(ldapParameters);
        try {
            connector.getPrimaryConnector();
        } catch (LdapConnectionException e) {
            logMessage(e);
            errors.add(e.getMessage());
        }
        // Primary and backup are tried separately, so a failing primary does not stop the backup
        // check and both messages can be reported.
        try {
            if (hasSecondaryController(ldapParameters)) {
                connector.getBackupConnector();
            }
        } catch (LdapConnectionException e) {
            logMessage(e);
            errors.add(e.getMessage());
        }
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

    private LdapParameters getLdapParameters() {
        // Each call wraps the inherited fields map in a new LdapParameters, so no username or
        // password overrides are set.
        return new LdapParameters(fields);
    }
}
