/*
 * Turns a NamingException from opening a directory context into the text carried by
 * LdapConnectionException, classifying it by exception type and root cause. Host and port messages
 * come from LdapParameters for the given primary or secondary connection, and every case except
 * bad credentials is logged as an error.
 */
package com.meldaro.uptime.base.users.authentication;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapConnectionErrorMessage {
    private static final Logger logger = LogManager.getLogger(LdapConnectionErrorMessage.class);

    public String getMessage(NamingException e, LdapParameters ldapParameters, LdapParameters.ConnectionType connectionType) {
        Throwable rootCause = e.getRootCause();
        String message;
        // Checks run in order: unknown host, then unreachable port, then authentication, so a root
        // cause of UnknownHostException wins over the outer exception type.
        if (isUnknownHost(rootCause)) {
            message = ldapParameters.getConnectionErrorMessageForUnknownHost(connectionType);
            logger.error(message);
        } else if (isBadPort(e, rootCause)) {
            message = ldapParameters.getConnectionErrorMessageForBadPortNumber(connectionType);
            logger.error(message);
        } else if(isInvalidCredential(e)) {
            message = "Invalid credentials";
        } else {
            message = "Connection issues (check settings)";
            // The caller receives only the generic text; the full description of the attempted
            // settings goes to the log.
            logger.error(ldapParameters.getConnectionErrorMessage());
        }
        return message;
    }

    private boolean isInvalidCredential(NamingException e) {
        return e instanceof AuthenticationException;
    }

    private boolean isBadPort(NamingException e, Throwable rootCause) {
        return (e instanceof ServiceUnavailableException) || (rootCause instanceof ConnectException);
    }

    private boolean isUnknownHost(Throwable rootCause) {
        return rootCause instanceof UnknownHostException;
    }
}
