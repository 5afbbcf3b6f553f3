/*
 * Plain holder: each setter stores its value as given and each getter returns it, with no
 * validation and no dependence between fields.
 */
package com.meldaro.bulkcreation;

/**
 * How to reach the agent (or SNMP, ESX, HMC service) of a system being added: its port, whether
 * to use SSL, and the credentials for it.
 */
public class AgentInfo {
    /**
     * Boxed, so it stays null when no port was supplied; unboxing it without a check would throw.
     */
    private Integer port;
    /**
     * Primitive, so false until set.
     */
    private boolean useSsl;
    private String username;
    private String password;
    /**
     * This field and the three after it are kept as raw strings; nothing here checks which of them
     * apply to a given connection type.
     */
    private String readCommunity;
    private String authenticationMethod;
    private String privacyPassword;
    private String privacyType;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * The is-prefix follows the bean convention for a primitive boolean.
     */
    public boolean isUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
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

    public String getReadCommunity() {
        return readCommunity;
    }

    public void setReadCommunity(String readCommunity) {
        this.readCommunity = readCommunity;
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    public void setPrivacyPassword(String privacyPassword) {
        this.privacyPassword = privacyPassword;
    }

    public String getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(String privacyType) {
        this.privacyType = privacyType;
    }
}
