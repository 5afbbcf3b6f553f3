/*
 * Reads agent and WMI connection settings from a map of stored string values, treating missing or
 * empty entries as absent. createFrom fills the fields, and then each getter builds its settings
 * object only when the required values exist. getAgentSettings needs a port that parsed, and
 * getWmiSettings needs both a username and a password; otherwise each returns null.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.Map;

public class PerformanceConnection {
    /**
     * An Integer, so a missing or non-numeric agent_port can be null, which getAgentSettings
     * checks.
     */
    private Integer port;

    private boolean useSsl;

    private String wmiDomain;
    private String wmiUsername;
    private String wmiPassword;

    public static PerformanceConnection createFrom(Map<String, String> storedValues) {
        PerformanceConnection settings = new PerformanceConnection();
        settings.port = getInt(storedValues, "agent_port");
        // Boolean.parseBoolean returns true only for "true" in any case; a missing value becomes
        // null and so gives false.
        settings.useSsl = getBoolean(storedValues, "agent_use_ssl");
        settings.wmiDomain = get(storedValues, "wmi_domain");
        settings.wmiUsername = get(storedValues, "wmi_username");
        settings.wmiPassword = get(storedValues, "wmi_password");
        return settings;
    }

    public AgentSettings getAgentSettings() {
        if (port != null) {
            return new AgentSettings(port, useSsl);
        } else {
            return null;
        }
    }

    public WmiLogin getWmiSettings() {
        // The domain is not checked and may be null.
        if (wmiUsername != null && wmiPassword != null) {
            return new WmiLogin(wmiDomain, wmiUsername, wmiPassword);
        } else {
            return null;
        }
    }

    private static boolean getBoolean(Map<String, String> performanceConnection, String key) {
        String value = get(performanceConnection, key);
        return Boolean.parseBoolean(value);
    }

    private static Integer getInt(Map<String, String> performanceConnection, String key) {
        String string = get(performanceConnection, key);
        try {
            // A missing key reaches here as null, and parseInt(null) throws NumberFormatException,
            // so it lands in the catch as well; "1234" gives 1234, and "abc" or absence gives
            // null.
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Turns empty strings into null so that callers only need to test for null.
     */
    private static String get(Map<String, String> performanceConnection, String key) {
        String value = performanceConnection.get(key);
        if (value == null || value.isEmpty()) {
            return null;
        }
        else {
            return value;
        }
    }
}
