package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Set;

/**
 * Checks the submitted global connection settings; each check adds null when it passes.
 */
public class GlobalElementSettingsValidator extends Validator {

    public GlobalElementSettingsValidator(Parameters userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        ValidationErrors errors = new ValidationErrors();

        if (isAgentMethod()) {
            errors.add(checkPort());
        }

        if (isWMIMethod()) {
            errors.add(checkUsernamePasswordConstraint());
        }

        // Blank settings are only rejected while some element still uses this connection type.
        if (isEmptyGlobalSettings()) {
            errors.add(checkGlobalSettingsInUse());
        }

        return errors;
    }

    private String checkGlobalSettingsInUse() {
        UptimeHostUsingGlobalSettingsListLoader loader = new UptimeHostUsingGlobalSettingsListLoader();
        loader.setConnectionType(getConnectionType());

        Set<Long> hosts = loader.execute();
        if (!hosts.isEmpty()) {
            return "These settings are currently in use by " + hosts.size() + " Elements and cannot be blank";
        }

        return null;
    }

    private String checkUsernamePasswordConstraint() {
        if (isUsernamePasswordConstraintViolated()) {
            return "Username and Password are both required or leave them empty";
        }

        return null;
    }

    private String checkPort() {
        Integer agentPort = userInput.getInteger("agent_port");

        if (!isValidPort(agentPort)) {
            return "Invalid Port Number.";
        }

        return null;
    }

    private boolean isEmptyPort() {
        // Assumes a missing agent_port reads back as an empty string rather than null.
        return userInput.getString("agent_port").isEmpty();
    }

    private boolean isValidPort(Integer agentPort) {
        // An empty port is allowed; otherwise it must parse and lie in 1 to 65535.
        return isEmptyPort() || (agentPort != null && isPortInRange(agentPort));
    }

    private boolean isPortInRange(Integer agentPort) {
        return agentPort > 0 && agentPort < 65536;
    }

    /**
     * Username and password must be both set or both empty; one without the other is an error.
     */
    private boolean isUsernamePasswordConstraintViolated() {
        return (isEmpty("wmi_username") && !isEmpty("wmi_password")) ||
                (!isEmpty("wmi_username") && isEmpty("wmi_password"));
    }

    /**
     * Agent settings count as empty only when the port is blank and SSL is off; WMI needs domain,
     * username and password all blank.
     */
    private boolean isEmptyGlobalSettings() {
        if (isAgentMethod()) {
            return isEmpty("agent_port") && !isSslSet();
        } else {
            return isEmpty("wmi_domain") && isEmpty("wmi_username") && isEmpty("wmi_password");
        }
    }

    private boolean isSslSet() {
        return userInput.getBoolean("use_ssl");
    }

    private boolean isEmpty(String settingName) {
        return !userInput.containsKey(settingName) || userInput.getString(settingName).isEmpty();
    }

    private UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType getConnectionType() {
        String connection = userInput.getString("connection");

        // Anything other than exactly "agent", including a missing value, is treated as WMI.
        if ("agent".equals(connection)) {
            return UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Agent;
        } else {
            return UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Wmi;
        }
    }

    private boolean isAgentMethod() {
        UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType method = getConnectionType();
        return method.equals(UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Agent);
    }

    private boolean isWMIMethod() {
        UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType method = getConnectionType();
        return method.equals(UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Wmi);
    }
}
