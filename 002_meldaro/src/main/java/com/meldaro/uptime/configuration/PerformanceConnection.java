/*
 * Turns a map of stored per-element connection values into agent, WMI and SNMP connection objects.
 * createFrom copies each value into a field, treating missing or empty strings and unparsable
 * numbers as null, and booleans as false unless the text is "true". Each getter then builds its
 * connection object only when the fields it needs are present, and returns null otherwise.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.Map;

public class PerformanceConnection {

    private Integer port;
    private boolean useSsl;

    private String wmiDomain;
    private String wmiUsername;
    private String wmiPassword;

    private String snmpVersion;
    private Integer snmpPort;
    private String snmpReadCommunity;
    private String snmpAuthUsername;

    private String snmpAuthType;
    private String snmpPrivacyType;
    private String snmpAuthPassword;
    private String snmpPrivacyPassword;

    private boolean devicePingable;

    
    public static PerformanceConnection createFrom(final Map<String, String> storedValues) {
        final PerformanceConnection settings = new PerformanceConnection();
        // Example: "" or "abc" for agent_port both leave port null, which later makes
        // getAgentSettings return null.
        settings.port = getInt(storedValues, "agent_port");
        settings.useSsl = getBoolean(storedValues, "agent_use_ssl");
        
        settings.wmiDomain = get(storedValues, "wmi_domain");
        settings.wmiUsername = get(storedValues, "wmi_username");
        settings.wmiPassword = get(storedValues, "wmi_password");
        
        settings.snmpVersion = get(storedValues, "snmp_version");
        settings.snmpPort = getInt(storedValues, "snmp_port");
        settings.snmpReadCommunity = get(storedValues, "snmp_read_community");
        
        settings.snmpAuthUsername = get(storedValues, "snmp_auth_username");
        settings.snmpAuthPassword = get(storedValues, "snmp_auth_password");
        settings.snmpAuthType = get(storedValues, "snmp_auth_type");
        settings.snmpPrivacyPassword = get(storedValues, "snmp_privacy_password");
        settings.snmpPrivacyType = get(storedValues, "snmp_privacy_type");
        
        settings.devicePingable = getBoolean(storedValues, "device_pingable");
        return settings;
    }

    public AgentSettings getAgentSettings() {
        // useSsl is passed even when false; only a missing or non-numeric port disables agent
        // settings.
        if (port != null) return new AgentSettings(port, useSsl);
        return null;
    }

    public WmiLogin getWmiSettings() {
        // Needs both username and password; the domain may still be null.
        if (wmiUsername != null && wmiPassword != null) return new WmiLogin(wmiDomain, wmiUsername, wmiPassword);
        return null;
    }

    public SnmpConnectionDefinition getSnmpConnectionDefinition() {
        if (isGlobalSnmpEnabled()) {
            final SnmpSettings snmpSettings = new SnmpSettings();
            snmpSettings.setVersionString(snmpVersion);
            snmpSettings.setPort(snmpPort);
            snmpSettings.setReadCommunity(snmpReadCommunity);
    
            snmpSettings.setAuthUsername(snmpAuthUsername);
            snmpSettings.setAuthPassword(snmpAuthPassword);
            snmpSettings.setAuthTypeString(snmpAuthType);
    
            snmpSettings.setPrivacyPassword(snmpPrivacyPassword);
            snmpSettings.setPrivacyTypeString(snmpPrivacyType);
    
            // The definition is always built with the use-global-settings flag off.
            snmpSettings.setUseGlobalSettings(false);
            return SnmpConnectionDefinition.createFrom(snmpSettings);
        }
        return null;
    }

    public boolean getDevicePingable() {
        return devicePingable;
    }

    /**
     * Only the exact strings "v2" and "v3" can enable SNMP. Example: version "v2" with no port or
     * community but device_pingable "true" still returns true, so a definition is built with a
     * null port and community. For v3, the auth and privacy types alone do not count.
     */
    private boolean isGlobalSnmpEnabled() {
        if ("v2".equals(snmpVersion)) {
            return exists(snmpPort) || exists(snmpReadCommunity) || devicePingable;
        } else if ("v3".equals(snmpVersion)) {
            return exists(snmpPort) || exists(snmpAuthUsername) || exists(snmpAuthPassword)
                || exists(snmpPrivacyPassword) || devicePingable;
        }
        return false;
    }

    private boolean exists(final Object toCheck) {
        return toCheck != null;
    }

    private static boolean getBoolean(final Map<String, String> performanceConnection, final String key) {
        final String value = get(performanceConnection, key);
        // Boolean.parseBoolean gives true only for "true", ignoring case, and false for null.
        return Boolean.parseBoolean(value);
    }
    private static Integer getInt(final Map<String, String> performanceConnection, final String key) {
        final String string = get(performanceConnection, key);
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both map to null.
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String get(final Map<String, String> performanceConnection, final String key) {
        final String value = performanceConnection.get(key);
        // Empty strings are treated like missing keys, so every reader sees null for both.
        if (value == null || value.isEmpty()) return null;
        return value;
    }

}
