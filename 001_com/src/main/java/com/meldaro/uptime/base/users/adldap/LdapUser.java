/*
 * Turns one directory entry's attributes into a User, using the configured map from each sync mask
 * to the name of the directory attribute that holds it. createUptimeUser first runs
 * LdapUserAttributeValidator, fed the directory type, the numeric userAccountControl value and the
 * attribute name mapped to Username. It returns null when validation fails. Otherwise each User
 * field is read from its mapped attribute and left null when the mask has no mapping or the
 * attribute is absent.
 */
package com.meldaro.uptime.base.users.adldap;

import com.meldaro.uptime.base.users.LdapSyncMask;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Imploder;

import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapUser {
    private final LdapParameters authConfig;
    private Logger logger = LogManager.getLogger(getClass());
    private Map<LdapSyncMask, String> fieldMappings;

    public LdapUser(LdapParameters ldapParameters) {
        authConfig = ldapParameters;
        // The mapping is read once here; later changes to the parameters are not seen by this
        // instance.
        fieldMappings = ldapParameters.getSyncMaskMap();

        logSyncSettings(fieldMappings);
    }

    private boolean isActiveDirectory() {
        return authConfig.isActiveDirectory();
    }

    public User createUptimeUser(Attributes attributes, LdapMember ldapMemeber) {
        if (shouldCreateUser(attributes, ldapMemeber)) {
            return createUser(attributes);
        }

        return null;
    }

    private User createUser(Attributes attributes) {
        User user = new User();
        // The masks are exactly the mapping's keys, so only fields that have a mapping are marked
        // for sync.
        user.setLdapSyncMask(fieldMappings.keySet());

        // Every created user gets an empty plain password.
        user.setPlainPassword("");
        user.setUserName(getValue(attributes, LdapSyncMask.Username));
        user.setFirstName(getValue(attributes, LdapSyncMask.FirstName));
        user.setLastName(getValue(attributes, LdapSyncMask.LastName));
        user.setLocation(getValue(attributes, LdapSyncMask.Location));
        user.setEmailAddress(getValue(attributes, LdapSyncMask.EmailAddress));
        user.setMobileAddress(getValue(attributes, LdapSyncMask.MobileAddress));
        user.setWindowsHostName(getValue(attributes, LdapSyncMask.WindowsHost));
        user.setWindowsWorkgroupName(getValue(attributes,
                LdapSyncMask.WindowsWorkGroup));

        return user;
    }

    private boolean shouldCreateUser(Attributes attributes,
            LdapMember ldapMemeber) {
        LdapUserAttributeValidator validator = new LdapUserAttributeValidator();

        validator.setActiveDirectory(isActiveDirectory());
        // The access level always comes from the userAccountControl attribute, whatever the
        // mappings say; the validator uses it only for Active Directory.
        validator.setUserAccessLevel(getAccessLevel(attributes));

        String usernameFieldMapping = fieldMappings.get(LdapSyncMask.Username);
        validator.setUsernameFieldMapping(usernameFieldMapping);

        return validator.validate(attributes, ldapMemeber);
    }

    private Integer getAccessLevel(Attributes attributes) {
        String accessControlString = getValue(attributes, "userAccountControl");

        // A missing attribute gives null, which the validator treats as disabled on Active
        // Directory. A numeric string such as "514" parses to 514, while a non-numeric value
        // throws NumberFormatException out of createUptimeUser.
        if (accessControlString == null) {
            return null;
        }

        return Integer.parseInt(accessControlString);
    }

    private String getValue(Attributes attributes, LdapSyncMask ldapSyncMask) {
        String field = fieldMappings.get(ldapSyncMask);
        return getValue(attributes, field);
    }

    private String getValue(Attributes attributes, String field) {
        String value = null;

        // A null field means the mask has no mapping; null attributes covers a lookup that failed
        // in the query executor.
        if ((field == null) || (attributes == null)) {
            return null;
        }

        Attribute attribute = attributes.get(field);

        if (attribute != null) {
            try {
                // Attribute.get yields a single value, so any further values of a multi-valued
                // attribute are ignored.
                Object compositeValue = attribute.get();

                if (compositeValue == null) {
                    return null;
                }

                value = compositeValue.toString();

            } catch (NamingException e) {
                // A read failure is printed and the field is left null.
                e.printStackTrace();
            }
        }

        return value;
    }

    private void logSyncSettings(Map<LdapSyncMask, String> fieldMappings) {
        Set<Map.Entry<LdapSyncMask, String>> entrySet = fieldMappings.entrySet();
        Imploder imploder = new Imploder();
        // The mapping entries are joined with ", " for a single debug line.
        String pairString = imploder.implode(", ", entrySet);

        logger.debug("Sychronizing on: " + pairString);
    }
}
