package com.meldaro.uptime.configuration;

import java.util.Properties;

/**
 * Settings of the NetFlow analyser the GUI links to: whether it is enabled, its host and port, and
 * the login passed to it.
 */
public class NetFlow {

    private boolean enabled;
    private String hostname;
    private Integer port;
    private String username;
    private String password;

    /**
     * Reads the "netflow.*" keys. NetFlow is enabled only by "true" (any case); a port that is not
     * a number is left unset.
     */
    public static NetFlow createFrom(Properties properties) {
        NetFlow netFlow = new NetFlow();
        // Trimmed before the test, so " TRUE " enables NetFlow; a missing, blank or any other
        // value disables it.
        netFlow.enabled = "true".equalsIgnoreCase(trimmed(properties.getProperty("netflow.enabled")));
        netFlow.hostname = trimmed(properties.getProperty("netflow.hostname"));
        netFlow.username = trimmed(properties.getProperty("netflow.username"));
        // Unlike the other keys, the password is not trimmed, so leading or trailing spaces stay
        // part of it.
        netFlow.password = properties.getProperty("netflow.password");
        String port = trimmed(properties.getProperty("netflow.port"));
        // A missing or blank port leaves port null, the same as a value that does not parse, such
        // as "99x".
        if (port != null) {
            try {
                netFlow.port = Integer.valueOf(port);
            } catch (NumberFormatException e) {
                netFlow.port = null;
            }
        }
        return netFlow;
    }

    /**
     * Null, empty and whitespace-only values all come back as null, so callers test one case.
     */
    private static String trimmed(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() == 0 ? null : value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
