/*
 * Exception that carries a user-facing message together with the name of the settings field to
 * blame, which callers read through getOffendingField. One constructor classifies a connection
 * failure by its root cause and connection type. Another classifies a failed group lookup by the
 * NamingException's type and message text. The two-argument constructor takes both values
 * directly.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.authentication.LdapParameters.ConnectionType;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.naming.AuthenticationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapConnectionException extends Exception {

    private String offendingField;
    /**
     * Shadows the Throwable message, because no message is passed to the superclass; getMessage
     * below returns this field.
     */
    private String message;
    private static final Logger logger = LogManager.getLogger(LdapConnectionException.class);

    public LdapConnectionException(String message, String offendingField) {
        this.message = message;
        this.offendingField = offendingField;
    }

    /**
     * Checks run in order: unknown host, no service, bad credentials, then a generic fallback;
     * only the credentials case does not log.
     */
    public LdapConnectionException(NamingException e, LdapParameters parameters, ConnectionType type) {
        Throwable rootCause = e.getRootCause();
        if (isUnknownHost(rootCause)) {
            this.message = parameters.getConnectionErrorMessageForUnknownHost(type);
            setBadUrl(type, parameters);
            logger.error(this.message);
        } else if (hasNoService(e, rootCause)) {
            this.message = parameters.getConnectionErrorMessageForNoService(type);
            setBadUrl(type, parameters);
            logger.error(this.message);
        } else if (isInvalidCredential(e)) {
            this.message = "Invalid credentials";
            // A credentials failure blames the password field rather than a URL.
            this.offendingField = "password";
        } else {
            this.message = "Connection issues (check settings)";
            setBadUrl(type, parameters);
            // The fallback logs the detailed message from the parameters but shows the user only
            // the short text.
            logger.error(parameters.getConnectionErrorMessage());
        }
    }

    public LdapConnectionException(NamingException e) {
        // Each branch also sets offendingField, and every branch except the credentials one points
        // at group_dn.
        if (isGroupNotFound(e)) {
            this.message = "No Group exists under that Distinguished Name.";
            this.offendingField = "group_dn";
        } else if (isInvalidCredentials(e)) {
            this.message = "Invalid credentials";
            this.offendingField = "password";
        } else if (isReferralError(e)) {
            this.message = "Server can not find entry under Distinguished Name, but an referrer may.";
            this.offendingField = "group_dn";
        } else {
            this.message = "Unable to verify existence of group. Valid Group DN example: "
                    + "CN=uptime users, CN=Groups, DC=yourdomain, DC=com";
            this.offendingField = "group_dn";
        }
        logger.warn(this.message);
    }

    /**
     * Under Active Directory this blames the primary or the backup controller field, depending on
     * the connection type, and any other type leaves the field unset; under plain LDAP it always
     * blames ldap_url.
     */
    private void setBadUrl(ConnectionType type, LdapParameters parameters) {
        if (parameters.isActiveDirectory()) {
            if (type.equals(ConnectionType.Primary)) {
                this.offendingField = "ad_primary_domain_controller";
            } else if (type.equals(ConnectionType.Secondary)) {
                this.offendingField = "ad_backup_domain_controller";
            }
        } else {
            this.offendingField = "ldap_url";
        }
    }

    private boolean isReferralError(NamingException e) {
        return e.getMessage().contains("error code 10 ");
    }

    private boolean isInvalidCredentials(NamingException e) {
        // Because of the trailing space, "error code 10 " does not match here, so referral errors
        // reach isReferralError.
        return e.getMessage().contains("error code 1 ");
    }

    private boolean isGroupNotFound(NamingException e) {
        return (e instanceof NameNotFoundException) && e.getMessage().contains("error code 32 ");
    }

    public String getOffendingField() {
        return offendingField;
    }

    @Override
    public String getMessage() {
        return message;
    }

    private boolean isInvalidCredential(NamingException e) {
        // Unlike isInvalidCredentials, this also accepts an AuthenticationException whatever its
        // message says.
        return e instanceof AuthenticationException || e.getMessage().contains("error code 1 ");
    }

    private boolean hasNoService(NamingException e, Throwable rootCause) {
        return e instanceof ServiceUnavailableException || rootCause instanceof ConnectException;
    }

    private boolean isUnknownHost(Throwable rootCause) {
        return rootCause instanceof UnknownHostException;
    }

}
