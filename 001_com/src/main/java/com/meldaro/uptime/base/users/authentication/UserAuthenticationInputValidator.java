/*
 * Checks a map of authentication-settings form input and collects one message per problem into a
 * ValidationErrors, adding them in the order the checks run. performValidation picks a branch by
 * the "auth_method" value: "AD" checks domain controller, port and domain, "LDAP" checks URL and
 * query, and any other non-empty value adds nothing. Both directory branches then run the sync
 * checks, which apply only when "sync" is "on": a sync period that TimeIntervalFormat can parse, a
 * group DN, the field mappings, and the user role and group. Every lookup goes through the parent
 * class's get and isEmpty on the same map.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.text.ParseException;
import java.util.Map;

/**
 * Performs validation of the user's authentication settings input.
 */
public class UserAuthenticationInputValidator extends UserAuthenticationValidator {
    public UserAuthenticationInputValidator(Map<String, String> userInput) {
        super(userInput);
    }

    /**
     * Returns an empty ValidationErrors when nothing fails; a missing or empty auth_method stops
     * all other checks, so only that one message can appear.
     */
    public ValidationErrors performValidation() {
        ValidationErrors errors = new ValidationErrors();
        if (isEmpty("auth_method")) {
            errors.add("Please select an Auth Method.");
        } else if (authMethodIsActiveDirectory()) {
            validateActiveDirectoryAuth(errors);
        } else if (authMethodIsLdap()) {
            validateLdapAuth(errors);
        }
        return errors;
    }

    private boolean authMethodIsLdap() {
        return "LDAP".equals(get("auth_method"));
    }

    private boolean authMethodIsActiveDirectory() {
        return "AD".equals(get("auth_method"));
    }

    private void validateLdapAuth(ValidationErrors errors) {
        if (isEmpty("ldap_url")) {
            errors.add("Missing LDAP URL.");
        }
        if (isEmpty("ldap_query")) {
            errors.add("Missing LDAP Query.");
        }
        validateDirectoryFields(errors);
    }

    private void validateActiveDirectoryAuth(ValidationErrors errors) {
        if (isEmpty("ad_primary_domain_controller")) {
            errors.add("Missing Primary Domain Controller.");
        }
        // A missing key and a non-integer value give the same single message, because the empty
        // test short-circuits; any value Integer.parseInt accepts passes, including a negative one
        // such as "-5".
        if (isEmpty("ad_port") || isNonNumeric("ad_port")) {
            errors.add("Invalid Port Number.");
        }
        if (isEmpty("ad_domain")) {
            errors.add("Missing Domain Name.");
        }
        validateDirectoryFields(errors);
    }

    /**
     * Only delegates to validateSync, so the AD and LDAP branches share every sync check.
     */
    private void validateDirectoryFields(ValidationErrors errors) {
        validateSync(errors);
    }

    /**
     * Reached only from validateSync, so role and group are required only while sync is on.
     */
    private void validateUserRoleAndGroup(ValidationErrors errors) {
        if (isEmpty("user_role")) {
            errors.add("Missing User Role.");
        }
        if (isEmpty("user_group")) {
            errors.add("Missing User Group.");
        }
    }

    private void validateSync(ValidationErrors errors) {
        // Only the exact string "on" enables the sync checks; a missing key or any other value
        // skips them all.
        if ("on".equals(get("sync"))) {
            if (isEmpty("sync_period")) {
                errors.add("Invalid Sync Period.");
            } else {
                try {
                    TimeIntervalFormat parser = new TimeIntervalFormat();
                    parser.setDefaultUnit(null);
                    // The parsed interval is discarded; only a ParseException matters, and "1h" is
                    // accepted.
                    parser.parse(get("sync_period"));
                } catch (ParseException e) {
                    errors.add("Invalid Sync Period.");
                }
            }
            // The two group DN checks differ only in the wording of the message.
            if (authMethodIsActiveDirectory()) {
                validateActiveDirectorySync(errors);
            } else if (authMethodIsLdap()) {
                validateLdapSync(errors);
            }
            // These run even when the sync period failed, so every problem is reported in one
            // pass.
            validateFieldMappings(errors);
            validateUserRoleAndGroup(errors);
        }
    }

    private void validateLdapSync(ValidationErrors errors) {
        if (isEmpty("group_dn")) {
            errors.add("Missing LDAP Group Distinguished Name.");
        }
    }

    private void validateActiveDirectorySync(ValidationErrors errors) {
        if (isEmpty("group_dn")) {
            errors.add("Missing AD Group Distinguished Name.");
        }
    }

    private void validateFieldMappings(ValidationErrors errors) {
        if (isEmpty("username_maps_to")) {
            errors.add("Missing Username field mapping.");
        }
        checkMapping(errors, "first_name");
        checkMapping(errors, "last_name");
        checkMapping(errors, "location");
        checkMapping(errors, "email_address");
        checkMapping(errors, "pager_address");
        checkMapping(errors, "desktop_name");
        checkMapping(errors, "desktop_workgroup");
    }

    /**
     * For "first_name" this reads "first_name_is_mapped" and, only if that is "on", requires
     * "first_name_maps_to", reporting "Missing First Name field mapping.".
     */
    private void checkMapping(ValidationErrors errors, String mappingName) {
        if ("on".equals(get(mappingName + "_is_mapped"))) {
            if (isEmpty(mappingName + "_maps_to")) {
                errors.add("Missing " + toCapitalizedEnglish(mappingName) + " field mapping.");
            }
        }
    }

    /**
     * Splits on underscores, upper-cases the first letter of each piece and joins the pieces with
     * single spaces; "email_address" gives "Email Address". Each piece must be non-empty, since
     * charAt(0) is read from every one.
     */
    protected String toCapitalizedEnglish(String underscore) {
        String english = "";
        String[] strings = underscore.split("_");
        // Stops one piece short so that the last word, added below, gets no trailing space.
        for (int i = 0; i < strings.length - 1; i++) {
            english += Character.toUpperCase(strings[i].charAt(0)) + strings[i].substring(1) + " ";
        }
        english += Character.toUpperCase(strings[strings.length - 1].charAt(0)) + strings[strings.length - 1].substring(1);
        return english;
    }
}
