package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Set;

/**
 * Checks the submitted global connection settings of one connection type (agent, WMI or SNMP).
 * Each error names the field it belongs to ("field:message"). Blank settings are only rejected
 * while some element still uses that connection type.
 */
public class GlobalElementSettingsValidator extends Validator {

    private static final String WMI_CREDENTIALS_REQUIRED = "To use global wmi settings both Username and Password are required";

    private final Set<Long> connectedHosts;
    private final PerformanceConnectionType connectionType;

    /**
     * The connection type comes from the "connection" parameter ("agent", "snmp", anything else is
     * WMI) and the elements using the global settings are loaded from the database.
     */
    public GlobalElementSettingsValidator(Parameters userInput) {
        this(userInput, null, getConnectionType(userInput));
    }

    public GlobalElementSettingsValidator(Parameters userInput, Set<Long> connectedHosts, PerformanceConnectionType connectionType) {
        super(userInput);
        this.connectedHosts = connectedHosts;
        this.connectionType = connectionType;
    }

    @Override
    public ValidationErrors validate() {
        switch (connectionType) {
            case Agent:
                validateAgent();
                break;
            case Snmp:
                validateSnmp();
                break;
            default:
                validateWmi();
        }
        return errors;
    }

    private void validateAgent() {
        if (isEmpty("agent_port")) {
            if (userInput.getBoolean("agent_use_ssl")) {
                addError("agent_port:You must specify a port to use ssl");
            } else {
                checkGlobalSettingsInUse("agent_port");
            }
        } else if (!isValidPort("agent_port")) {
            addError("agent_port:Invalid Port Number.");
        }
    }

    /**
     * Username and password must be both set or both empty; the domain is optional.
     */
    private void validateWmi() {
        boolean noUsername = isEmpty("wmi_username");
        boolean noPassword = isEmpty("wmi_password");
        if (noUsername && noPassword && isEmpty("wmi_domain")) {
            checkGlobalSettingsInUse("wmi_username");
            return;
        }
        if (noUsername) {
            addError("wmi_username:" + WMI_CREDENTIALS_REQUIRED);
        }
        if (noPassword) {
            addError("wmi_password:" + WMI_CREDENTIALS_REQUIRED);
        }
    }

    /**
     * Blanking the port and the credentials of the chosen version clears the settings, which is
     * only allowed while Is Device Pingable is false and no element uses them.
     */
    private void validateSnmp() {
        String version = userInput.getString("snmp_version");
        if (isSnmpCleared(version)) {
            if (userInput.getBoolean("device_pingable")) {
                addError("device_pingable:Is Device Pingable must be false in order to clear the SNMP Global Settings.");
            } else {
                checkGlobalSettingsInUse("snmp_version");
            }
            return;
        }
        if (!"v2".equals(version) && !"v3".equals(version)) {
            addError("snmp_version:SNMP Version must be set to v2 or v3.");
        }
        if (!isValidPort("snmp_port")) {
            addError("snmp_port:Invalid Port Number.");
        }
        if ("v2".equals(version) && isEmpty("snmp_read_community")) {
            addError("snmp_read_community:SNMP Read Community is required.");
        }
        if ("v3".equals(version) && isEmpty("snmp_auth_username")) {
            addError("snmp_auth_username:SNMP Authentication Username is required.");
        }
    }

    private boolean isSnmpCleared(String version) {
        if (!isEmpty("snmp_port")) {
            return false;
        }
        if ("v2".equals(version)) {
            return isEmpty("snmp_read_community");
        }
        return isEmpty("snmp_auth_username") && isEmpty("snmp_auth_password") && isEmpty("snmp_privacy_password");
    }

    private void checkGlobalSettingsInUse(String field) {
        Set<Long> hosts = getConnectedHosts();
        if (!hosts.isEmpty()) {
            addError(field + ":These settings are currently in use by " + hosts.size() + " Elements and cannot be blank");
        }
    }

    private Set<Long> getConnectedHosts() {
        if (connectedHosts != null) {
            return connectedHosts;
        }
        UptimeHostUsingGlobalSettingsListLoader loader = new UptimeHostUsingGlobalSettingsListLoader();
        loader.setConnectionType(connectionType);
        return loader.execute();
    }

    private boolean isValidPort(String field) {
        Integer port = userInput.getInteger(field);
        return port != null && port > 0 && port < 65536;
    }

    private boolean isEmpty(String settingName) {
        String value = userInput.getString(settingName);
        return value == null || value.isEmpty();
    }

    private static PerformanceConnectionType getConnectionType(Parameters userInput) {
        String connection = userInput.getString("connection");
        if ("agent".equals(connection)) {
            return PerformanceConnectionType.Agent;
        }
        if ("snmp".equals(connection)) {
            return PerformanceConnectionType.Snmp;
        }
        return PerformanceConnectionType.Wmi;
    }
}
