/*
 * Decides whether a directory entry should become a user. Callers set the directory type, the
 * attribute name that holds the username and the numeric access-control value before calling
 * validate. validate rejects, in order, entries with no attributes, a missing or blank username, a
 * disabled Active Directory account, and the username "admin". It logs the reason for each
 * rejection.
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
    /**
     * Null means no access-control value was found; on Active Directory that counts as disabled.
     */
    private Integer userAccessLevel;

    private Logger logger = LogManager.getLogger(getClass());

    public boolean validate(Attributes attributes, LdapMember ldapMemeber) {
        String ldapMemeberString = ldapMemeber.getMember();

        if (isEmpty(attributes)) {
            logger.error("no attributes found for member: "
                    + ldapMemeberString);
            return false;
        }

        String username = getUsername(attributes);

        if (isEmpty(username)) {
            logger.error("found no username for member: "
                    + ldapMemeberString + ", using mapping: "
                    + usernameFieldMapping);
            return false;
        }

        if (isUserDisabled(attributes)) {
            logger.info("skipped disabled member: " + ldapMemeberString);
            return false;
        }

        // An exact, case-sensitive match, so "Admin" is not skipped.
        if ("admin".equals(username)) {
            logger.info("skipped admin member: " + ldapMemeberString);
            return false;
        }

        return true;
    }

    private String getUsername(Attributes attributes) {
        Attribute attribute = attributes.get(usernameFieldMapping);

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
            // noop
        }

        return username;
    }

    private boolean isEmpty(String username) {
        // Whitespace-only names such as "  " count as empty.
        return username == null || "".equals(username.trim());
    }

    private boolean isEmpty(Attributes attributes) {
        return attributes == null || attributes.size() == 0;
    }

    private boolean isUserDisabled(Attributes attributes) {
        // Other directories skip the check entirely, whatever access level was set.
        if (!isActiveDirectory) {
            return false;
        }

        return isUserDisabled(userAccessLevel);
    }

    private boolean isUserDisabled(Integer retrievedAcccessLevel) {
        if (retrievedAcccessLevel != null) {
            // Only the bit with value 2 is tested: 514 & 2 = 2 means disabled, while 512 & 2 = 0
            // means enabled.
            int accountDisabledMask = 2;
            int andedBits = accountDisabledMask & retrievedAcccessLevel;

            return accountDisabledMask == andedBits;
        }

        // A missing access level is treated as disabled, so Active Directory entries without it
        // are skipped.
        return true;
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
