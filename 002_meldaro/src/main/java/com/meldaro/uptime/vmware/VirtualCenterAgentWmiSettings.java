/*
 * Holds one virtual center's WMI and agent options, keyed by virtualCenterId, and keeps the WMI
 * password only in encrypted form. setWmiPassword encrypts on write and getWmiPassword decrypts on
 * read, both through the instance's own encrypter. The encrypted accessors pass the stored text
 * through unchanged.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;

public class VirtualCenterAgentWmiSettings {
    private final PasswordEncrypter encrypter = new PasswordEncrypter();

    /**
     * Defaults: WMI follows the global settings and the agent does not; WMI, agent and SSL all
     * start off.
     */
    private boolean useGlobalWmiSettings = true;
    private boolean useWmi = false;
    private String wmiDomain;

    private String wmiUsername;
    /**
     * The only password field; no plain-text copy is kept.
     */
    private String encryptedWmiPassword;

    private Long virtualCenterId;
    private boolean useGlobalAgentSettings = false;
    private boolean useAgent = false;
    /**
     * Boxed, so an unset port stays null rather than 0.
     */
    private Integer agentPort;
    private boolean agentUseSsl = false;

    public boolean isUseAgent() {
        return useAgent;
    }

    public void setUseAgent(boolean useAgent) {
        this.useAgent = useAgent;
    }

    public Integer getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(Integer agentPort) {
        this.agentPort = agentPort;
    }

    public boolean isAgentUseSsl() {
        return agentUseSsl;
    }

    public void setAgentUseSsl(boolean agentUseSsl) {
        this.agentUseSsl = agentUseSsl;
    }

    public void setUseGlobalAgentSettings(boolean useGlobalAgentSettings) {
        this.useGlobalAgentSettings = useGlobalAgentSettings;
    }

    public boolean isUseGlobalAgentSettings() {
        return useGlobalAgentSettings;
    }

    public boolean isUseWmi() {
        return useWmi;
    }

    public void setUseGlobalWmiSettings(boolean useGlobalWmiSettings) {
        this.useGlobalWmiSettings = useGlobalWmiSettings;
    }

    public boolean isUseGlobalWmiSettings() {
        return useGlobalWmiSettings;
    }

    public void setUseWmi(boolean useWmi) {
        this.useWmi = useWmi;
    }

    public String getWmiDomain() {
        return wmiDomain;
    }

    public void setWmiDomain(String wmiDomain) {
        this.wmiDomain = wmiDomain;
    }

    public String getWmiUsername() {
        return wmiUsername;
    }

    public void setWmiUsername(String wmiUsername) {
        this.wmiUsername = wmiUsername;
    }

    /**
     * Decrypts on every call rather than caching the plain text.
     */
    public String getWmiPassword() {
        return encrypter.decrypt(encryptedWmiPassword);
    }

    public void setWmiPassword(String wmiPassword) {
        this.encryptedWmiPassword = encrypter.encrypt(wmiPassword);
    }

    public String getEncryptedWmiPassword() {
        return encryptedWmiPassword;
    }

    /**
     * Stores the value as given, without encrypting it; the table metadata maps the wmi_password
     * column to this property, not to wmiPassword.
     */
    public void setEncryptedWmiPassword(String encryptedWmiPassword) {
        this.encryptedWmiPassword = encryptedWmiPassword;
    }

    public void setVirtualCenterId(Long virtualCenterId) {
        this.virtualCenterId = virtualCenterId;
    }

    public Long getVirtualCenterId() {
        return this.virtualCenterId;
    }
}
