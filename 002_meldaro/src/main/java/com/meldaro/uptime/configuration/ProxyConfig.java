/*
 * Holds the proxy settings as plain mutable state with no checks: host and credentials stay null
 * until set, and the no-argument constructor also leaves the port unset.
 */
package com.meldaro.uptime.configuration;

/**
 * The HTTP proxy that outgoing web requests go through: host, port and optional credentials.
 */
public class ProxyConfig {

    private String host;
    /**
     * This is null until a port is given, which shows that none was set. The constructor and
     * setPort take an int that is boxed into this field, so once set it cannot be cleared back to
     * null.
     */
    private Integer port;
    private String username;
    private String password;

    public ProxyConfig() {
    }

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(int port) {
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
