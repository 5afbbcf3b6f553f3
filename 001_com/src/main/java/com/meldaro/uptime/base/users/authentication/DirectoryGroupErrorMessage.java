/*
 * Maps a NamingException raised while checking a group to a short user-facing message and logs it
 * as a warning; the generic "unable to verify" text is the default when neither specific case
 * matches.
 */
package com.meldaro.uptime.base.users.authentication;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DirectoryGroupErrorMessage {
    private static final Logger logger = LogManager.getLogger(DirectoryGroupErrorMessage.class);

    public String createFrom(String groupName, NamingException e) {
        String message =  "Unable to verify existence of group. Valid Group DN example: CN=uptime users, CN=Groups, DC=yourdomain, DC=com";
        // The group-not-found test runs first, so an exception that matches both checks reports an
        // invalid DN.
        if (isGroupNotFound(e)) {
            message =  "Invalid Group DN. Valid example: CN=uptime users, CN=Groups, DC=yourdomain, DC=com";
        } else if (isInvalidCredentials(e)) {
            message =  "Invalid credentials";
        }

        logger.warn(message);
        return message;
    }

    private boolean isInvalidCredentials(NamingException e) {
        // The trailing space stops longer codes that start with 1 from matching.
        return e.getMessage().contains("error code 1 ");
    }

    private boolean isGroupNotFound(NamingException e) {
        return (e instanceof NameNotFoundException && e.getMessage().contains("error code 32 "));
    }
}
