/*
 * Decides whether a directory member's attributes should become a user. The three setters must be
 * called first. validate then rejects, in this order, empty attributes, a blank username read
 * through usernameFieldMapping, a disabled Active Directory account, and the username "admin", and
 * it logs the reason for each rejection.
 */
package com.meldaro.uptime.base.users.adldap;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapUserAttributeValidator {

    private boolean isActiveDirectory;
    private String usernameFieldMapping;
    private Integer userAccessLevel;
    private static final Logger logger = LogManager.getLogger(LdapUserAttributeValidator.class);

    /**
     * The first check that fails decides the result; it logs the member string and returns false.
     */
    public boolean validate(Attributes attributes, LdapMember ldapMemeber) {
        String ldapMemeberString = ldapMemeber.getMember();
        if (isEmpty(attributes)) {
            logger.error("no attributes found for member: " + ldapMemeberString);
            return false;
        }

        String username = this.getUsername(attributes);
        if (isEmpty(username)) {
            logger.error("found no username for member: " + ldapMemeberString + ", using mapping: "
                    + this.usernameFieldMapping);
            return false;
        }

        // The disabled check runs before the admin check, so a disabled "admin" is logged as
        // disabled.
        if (isUserDisabled()) {
            logger.info("skipped disabled member: " + ldapMemeberString);
            return false;
        }

        // The match is exact, case-sensitive and on the untrimmed value, so "Admin" or " admin" is
        // accepted.
        if ("admin".equals(username)) {
            logger.info("skipped admin member: " + ldapMemeberString);
            return false;
        }

        return true;
    }

    private String getUsername(Attributes attributes) {
        // Only the first value is read; a missing attribute or a read failure gives null, which
        // the blank check then rejects.
        Attribute attribute = attributes.get(this.usernameFieldMapping);
        if (attribute == null) {
            return null;
        }
        String username = null;
        try {
            Object object = attribute.get();
            if (object != null) {
                username = object.toString();
            }
        } catch (NamingException e) {
        }

        return username;
    }

    private boolean isEmpty(String username) {
        // A username made only of whitespace counts as empty.
        return username == null || "".equals(username.trim());
    }

    private boolean isEmpty(Attributes attributes) {
        return attributes == null || attributes.size() == 0;
    }

    private boolean isUserDisabled() {
        // Outside Active Directory the access level is ignored.
        if (!this.isActiveDirectory) {
            return false;
        }
        return isUserDisabled(this.userAccessLevel);
    }

    private boolean isUserDisabled(Integer retrievedAcccessLevel) {
        // Example: 66 & 2 = 2, so the account is disabled; 64 & 2 = 0, so it is enabled.
        if (retrievedAcccessLevel != null) {
            // account-disabled flag within userAccountControl
            final int ACCOUNT_DISABLED_MASK = 2;
            int andedBits = ACCOUNT_DISABLED_MASK & retrievedAcccessLevel.intValue();
            return ACCOUNT_DISABLED_MASK == andedBits;
        } else {
            // In Active Directory mode a missing access level counts as disabled, so such members
            // are skipped.
            return true;
        }
    }

    public void setActiveDirectory(boolean isActiveDirectory) {
        this.isActiveDirectory = isActiveDirectory;
    }

    public void setUsernameFieldMapping(String usernameFieldMapping) {
        this.usernameFieldMapping = usernameFieldMapping;
    }

    public void setUserAccessLevel(Integer userAccessLevel) {
        this.userAccessLevel = userAccessLevel;
    }

}
