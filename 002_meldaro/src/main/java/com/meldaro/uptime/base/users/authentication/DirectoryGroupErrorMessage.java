/*
 * Maps a NamingException from a group lookup to a user-facing message and logs that message as a
 * warning. It uses the same tests as LdapConnectionException's NamingException constructor, but
 * without that constructor's referral case.
 */
package com.meldaro.uptime.base.users.authentication;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DirectoryGroupErrorMessage {

    private static final Logger logger = LogManager.getLogger(DirectoryGroupErrorMessage.class);

    public String createFrom(NamingException e) {
        String message = "Unable to verify existence of group. " +
                "Valid Group DN example: CN=uptime users, CN=Groups, DC=yourdomain, DC=com";
        // The group-not-found test runs first; if neither test matches, the generic group DN hint
        // stays.
        if (isGroupNotFound(e)) {
            message = "No Group exists under that Distinguished Name.";
        } else if (isInvalidCredentials(e)) {
            message = "Invalid credentials";
        }
        logger.warn(message);
        return message;
    }

    private boolean isInvalidCredentials(NamingException e) {
        // The trailing space keeps "error code 10 " from matching here.
        return e.getMessage().contains("error code 1 ");
    }

    private boolean isGroupNotFound(NamingException e) {
        return (e instanceof NameNotFoundException) && e.getMessage().contains("error code 32 ");
    }
}
