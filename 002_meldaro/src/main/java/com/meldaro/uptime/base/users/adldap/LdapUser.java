/*
 * Turns one directory member's attributes into an application User, using the parameters' map from
 * each LdapSyncMask field to a directory attribute name. createUptimeUser first has
 * LdapUserAttributeValidator check the attributes, including the Active Directory account-control
 * value, and returns null when the validator rejects them. Otherwise it fills a new User field by
 * field through that map. A field with no mapping, or with no value in the attributes, is left
 * null.
 */
package com.meldaro.uptime.base.users.adldap;

import com.meldaro.uptime.base.users.LdapSyncMask;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.StackLogger;

import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapUser {

    private final LdapParameters authConfig;
    private static final Logger logger = LogManager.getLogger(LdapUser.class);
    /**
     * Keys are the synchronized fields; each value names the directory attribute that field is
     * read from.
     */
    private final Map<LdapSyncMask, String> fieldMappings;

    public LdapUser(LdapParameters ldapParameters) {
        this.authConfig = ldapParameters;
        this.fieldMappings = ldapParameters.getSyncMaskMap();
        logSyncSettings(fieldMappings);
    }

    private boolean isActiveDirectory() {
        return this.authConfig.isActiveDirectory();
    }

    /**
     * Returns null, not an exception, for a member that fails validation, so callers must check
     * the result.
     */
    public User createUptimeUser(Attributes attributes, LdapMember ldapMemeber) {
        if (!shouldCreateUser(attributes, ldapMemeber)) {
            return null;
        }

        return createUser(attributes);
    }

    private User createUser(Attributes attributes) {
        User user = new User();

        // Marks every mapped field as synchronized, whether or not the attributes held a value for
        // it.
        user.setLdapSyncMask(this.fieldMappings.keySet());
        // No attribute is read into the password.
        user.setPlainPassword("");
        user.setUserName(getValue(attributes, LdapSyncMask.Username));
        user.setFirstName(getValue(attributes, LdapSyncMask.FirstName));
        user.setLastName(getValue(attributes, LdapSyncMask.LastName));
        user.setLocation(getValue(attributes, LdapSyncMask.Location));
        user.setEmailAddress(getValue(attributes, LdapSyncMask.EmailAddress));
        user.setMobileAddress(getValue(attributes, LdapSyncMask.MobileAddress));
        user.setWindowsHostName(getValue(attributes, LdapSyncMask.WindowsHost));
        user.setWindowsWorkgroupName(getValue(attributes, LdapSyncMask.WindowsWorkGroup));

        user.setLandingPage("MyPortal");
        return user;
    }

    private boolean shouldCreateUser(Attributes attributes, LdapMember ldapMemeber) {
        LdapUserAttributeValidator validator = new LdapUserAttributeValidator();
        validator.setActiveDirectory(this.isActiveDirectory());
        // The access level comes from userAccountControl, read by that fixed name rather than
        // through the field map; it is null when the attribute is absent.
        validator.setUserAccessLevel(this.getAccessLevel(attributes));
        String usernameFieldMapping = this.fieldMappings.get(LdapSyncMask.Username);
        validator.setUsernameFieldMapping(usernameFieldMapping);
        return validator.validate(attributes, ldapMemeber);
    }

    private Integer getAccessLevel(Attributes attributes) {
        String accessControlString = getValue(attributes, "userAccountControl");
        if (accessControlString == null) {
            return null;
        }
        // A non-numeric value makes parseInt throw NumberFormatException, which propagates out of
        // createUptimeUser.
        return Integer.parseInt(accessControlString);
    }

    /**
     * Resolves the field to its mapped attribute name; an unmapped field gives a null name, which
     * the overload below turns into a null result.
     */
    private String getValue(Attributes attributes, LdapSyncMask ldapSyncMask) {
        String field = this.fieldMappings.get(ldapSyncMask);
        return getValue(attributes, field);
    }

    private String getValue(Attributes attributes, String field) {
        if (field == null || attributes == null) {
            return null;
        }

        Attribute attribute = attributes.get(field);
        if (attribute != null) {
            try {
                // Only the first value of a multi-valued attribute is taken.
                Object compositeValue = attribute.get();
                if (compositeValue == null) {
                    return null;
                } else {
                    return compositeValue.toString();
                }
            } catch (NamingException e) {
                StackLogger.debug(this, e, "Error getting value: %s", field);
                return null;
            }
        }
        return null;
    }

    /**
     * Logs each field-to-attribute pair, joined by ", ", once per LdapUser construction.
     */
    private void logSyncSettings(Map<LdapSyncMask, String> fieldMappings) {
        Set<Map.Entry<LdapSyncMask, String>> entrySet = fieldMappings.entrySet();
        String pairString = Imploder.implode(", ", entrySet);
        logger.debug("Sychronizing on: " + pairString);
    }

}
