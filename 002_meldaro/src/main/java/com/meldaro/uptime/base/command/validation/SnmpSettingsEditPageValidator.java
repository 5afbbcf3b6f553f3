/*
 * Collects every failing check on the SNMP fields into the inherited errors without stopping at
 * the first: the version, the port, then the credential the chosen version needs.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

/**
 * Validates an element's SNMP settings page (the snmp_* fields). Nothing is checked when the element
 * uses the global SNMP credentials. Each error names the field it belongs to ("field:message").
 */
public class SnmpSettingsEditPageValidator extends Validator {

    public SnmpSettingsEditPageValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        if (userInput.getBoolean("use_global_snmp_credentials")) {
            return errors;
        }
        String version = userInput.getString("snmp_version");
        // Any other value, null included, fails here and also skips both credential checks below,
        // since they compare exactly against v2 and v3.
        if (!"v2".equals(version) && !"v3".equals(version)) {
            addError("snmp_version:SNMP Version must be set to v2 or v3.");
        }
        Integer port = userInput.getInteger("snmp_port");
        // A null port fails as well; values such as 0 or 70000 fall outside the 1 to 65535 range.
        if (port == null || port < 1 || port > 65535) {
            addError("snmp_port:Invalid Port Number.");
        }
        if ("v2".equals(version) && ValidationConditions.isEmptyString(userInput.getString("snmp_read_community"))) {
            addError("snmp_read_community:SNMP Read Community is required.");
        }
        if ("v3".equals(version) && ValidationConditions.isEmptyString(userInput.getString("snmp_auth_username"))) {
            addError("snmp_auth_username:SNMP Authentication Username is required.");
        }
        return errors;
    }
}
