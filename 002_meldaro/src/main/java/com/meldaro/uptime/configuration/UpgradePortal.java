package com.meldaro.uptime.configuration;

/**
 * Where the installation reports itself and asks for the latest version: protocol, host, port and
 * file of the upgrade portal, as read from the configuration.
 */
public class UpgradePortal {

    private String protocol;
    private String hostname;
    private String port;
    private String file;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * A portal is valid when hostname and file are given, the port is a number and the protocol is
     * http or https.
     */
    public boolean isValidPortal() {
        return isNonEmpty(hostname) && isNonEmpty(file) && isValidPort() && isValidProtocol();
    }

    private boolean isValidPort() {
        if (!isNonEmpty(port)) {
            return false;
        }
        try {
            // The port is trimmed before parsing, so "80" and " 80 " pass while "80a" does not.
            Integer.parseInt(port.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean isValidProtocol() {
        // Compared exactly, without trimming or lowercasing, so "HTTP" or " http" makes the portal
        // invalid.
        return "http".equals(protocol) || "https".equals(protocol);
    }

    private static boolean isNonEmpty(String value) {
        // A whitespace-only value counts as empty.
        return value != null && value.trim().length() > 0;
    }
}
