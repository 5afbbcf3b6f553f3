/*
 * Holds one virtual center's connection, discovery and polling settings as a mutable bean. The
 * password is kept only in encrypted form: setPassword encrypts through the instance's encrypter,
 * and getPassword decrypts on every call. Agent/WMI and action/alert properties are not fields
 * here. Their accessors forward to two nested settings objects, so replacing either object through
 * its setter changes what all of its forwarding getters return. getEsxErdcParameters gathers
 * hostname, username, decrypted password and port into a fresh parameter object.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;

public class VirtualCenterSettings {

    /**
     * The same encrypter serves setPassword and getPassword, so a value written by one can be read
     * back by the other; only encryptedPassword holds state.
     */
    private final PasswordEncrypter encrypter = new PasswordEncrypter();

    /**
     * Both nested objects are created up front so the forwarding accessors work on a fresh
     * instance. If either is later replaced with null, every accessor that forwards to it throws
     * NullPointerException.
     */
    private VirtualCenterAgentWmiSettings agentWmiSettings = new VirtualCenterAgentWmiSettings();
    private VirtualCenterActionAlertSettings actionAlertSettings = new VirtualCenterActionAlertSettings();

    /**
     * VirtualCenterSettingsSaver treats a null id as a virtual center that has not been saved yet.
     */
    private Long id;
    /**
     * The loader matches rows on this value, and the saver copies it into both nested settings as
     * their virtual center id.
     */
    private Long vmwareObjectId;
    private String hostname;
    private Integer webServicesPort;
    private String username;
    private String encryptedPassword;
    private String uuid;
    private Long discoveredHostsGroupId;
    private Long discoveredVMGroupId;
    /**
     * Defaults of 10 (basic) and 20 (advanced) apply to new instances and stay until a setter or a
     * loaded row replaces them.
     */
    private Integer basicHostPerformancePollingInterval = 10;
    private Integer advancedHostPerformancePollingInterval = 20;
    /**
     * Starts as an empty string rather than null, so reading it before any value is set returns a
     * non-null result.
     */
    private String apiVersion = "";

    private boolean syncDeletesPropagate = false;

    /**
     * Stored as whole minutes; the default of 180 reads back from getVmDiscoveryInterval as 180
     * minutes, which is 10800 seconds.
     */
    private Integer vmDiscoveryIntervalMinutes = 180;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDiscoveredVMGroupId(Long discoveredVMGroupId) {
        this.discoveredVMGroupId = discoveredVMGroupId;
    }

    public Long getDiscoveredVMGroupId() {
        return discoveredVMGroupId;
    }

    public void setDiscoveredHostsGroupId(Long discoveredHostsGroupId) {
        this.discoveredHostsGroupId = discoveredHostsGroupId;
    }

    public Long getDiscoveredHostsGroupId() {
        return discoveredHostsGroupId;
    }

    public VirtualCenterAgentWmiSettings getAgentWmiSettings() {
        return agentWmiSettings;
    }

    public void setAgentWmiSettings(VirtualCenterAgentWmiSettings agentWmiSettings) {
        this.agentWmiSettings = agentWmiSettings;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    /**
     * Stores the value exactly as given, with no encryption. setPassword writes the same field, so
     * whichever setter runs last decides the stored password.
     */
    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    /**
     * Only the encrypted result is kept; the plaintext argument is not stored anywhere in this
     * object.
     */
    public void setPassword(final String password) {
        this.encryptedPassword = encrypter.encrypt(password);
    }

    /**
     * Decrypts afresh on each call from encryptedPassword, so it reflects whichever setter last
     * wrote that field.
     */
    public String getPassword() {
        return this.encrypter.decrypt(this.encryptedPassword);
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Builds a new object on every call, so later changes to these settings do not reach
     * parameters already handed out. The password passed in is the decrypted one.
     */
    public EsxErdcParameters getEsxErdcParameters() {
        EsxErdcParameters esxErdcParameters = new EsxErdcParameters(getHostname(), getUsername(), getPassword());
        esxErdcParameters.setWebServicesPort(getWebServicesPort());
        return esxErdcParameters;
    }

    public boolean isUseAgent() {
        return agentWmiSettings.isUseAgent();
    }

    public void setUseAgent(boolean useAgent) {
        this.agentWmiSettings.setUseAgent(useAgent);
    }

    public Integer getAgentPort() {
        return agentWmiSettings.getAgentPort();
    }

    public void setAgentPort(Integer agentPort) {
        this.agentWmiSettings.setAgentPort(agentPort);
    }

    public boolean isAgentUseSsl() {
        return agentWmiSettings.isAgentUseSsl();
    }

    public void setAgentUseSsl(boolean agentUseSsl) {
        this.agentWmiSettings.setAgentUseSsl(agentUseSsl);
    }

    public String getAlertProfileIdForNewHosts() {
        return actionAlertSettings.getAlertProfileIdForNewHosts();
    }

    public void setAlertProfileIdForNewHosts(String alertProfileIdForNewHosts) {
        actionAlertSettings.setAlertProfileIdForNewHosts(alertProfileIdForNewHosts);
    }

    public String getActionProfileIdForNewHosts() {
        return actionAlertSettings.getActionProfileIdForNewHosts();
    }

    public void setActionProfileIdForNewHosts(String actionProfileIdForNewHosts) {
        actionAlertSettings.setActionProfileIdForNewHosts(actionProfileIdForNewHosts);
    }

    /**
     * Reads the property written by setAlertProfileIdForNewVms; the getter and setter differ in
     * name but share one value in the nested settings.
     */
    public String getAlertProfileIdsForNewVms() {
        return actionAlertSettings.getAlertProfileIdForNewVms();
    }

    public void setAlertProfileIdForNewVms(String alertProfileIdForNewVms) {
        actionAlertSettings.setAlertProfileIdForNewVms(alertProfileIdForNewVms);
    }

    /**
     * Reads the property written by setActionProfileIdForNewVms, despite the different name.
     */
    public String getActionProfileIdsForNewVms() {
        return actionAlertSettings.getActionProfileIdForNewVms();
    }

    public void setActionProfileIdForNewVms(String actionProfileIdForNewVms) {
        actionAlertSettings.setActionProfileIdForNewVms(actionProfileIdForNewVms);
    }

    public void setUseGlobalAgentSettings(boolean useGlobal) {
        agentWmiSettings.setUseGlobalAgentSettings(useGlobal);
    }

    public boolean isUseGlobalAgentSettings() {
        return agentWmiSettings.isUseGlobalAgentSettings();
    }

    public void setWebServicesPort(Integer webServicesPort) {
        this.webServicesPort = webServicesPort;
    }

    public Integer getWebServicesPort() {
        return webServicesPort;
    }

    /**
     * Converts the stored minute count on each call; for example, 60 minutes gives 3600 seconds. A
     * null minute count is passed to TimeInterval.minutes unchanged.
     */
    public TimeInterval getVmDiscoveryInterval() {
        return TimeInterval.minutes(this.vmDiscoveryIntervalMinutes);
    }

    public Integer getVmDiscoveryIntervalMinutes() {
        return vmDiscoveryIntervalMinutes;
    }

    public void setVmDiscoveryIntervalMinutes(Integer vmDiscoveryIntervalMinutes) {
        this.vmDiscoveryIntervalMinutes = vmDiscoveryIntervalMinutes;
    }

    public boolean isUseWmi() {
        return agentWmiSettings.isUseWmi();
    }

    public void setUseGlobalWmiSettings(boolean useGlobal) {
        agentWmiSettings.setUseGlobalWmiSettings(useGlobal);
    }

    public boolean isUseGlobalWmiSettings() {
        return agentWmiSettings.isUseGlobalWmiSettings();
    }

    public void setUseWmi(boolean useWmi) {
        agentWmiSettings.setUseWmi(useWmi);
    }

    public String getWmiDomain() {
        return agentWmiSettings.getWmiDomain();
    }

    public void setWmiDomain(String wmiDomain) {
        agentWmiSettings.setWmiDomain(wmiDomain);
    }

    public String getWmiUsername() {
        return agentWmiSettings.getWmiUsername();
    }

    public void setWmiUsername(String wmiUsername) {
        agentWmiSettings.setWmiUsername(wmiUsername);
    }

    public String getWmiPassword() {
        return agentWmiSettings.getWmiPassword();
    }

    public void setWmiPassword(String wmiPassword) {
        agentWmiSettings.setWmiPassword(wmiPassword);
    }

    /**
     * The encrypted and plain WMI password accessors both forward to the nested agent/WMI
     * settings, which decide how the two relate.
     */
    public String getEncryptedWmiPassword() {
        return agentWmiSettings.getEncryptedWmiPassword();
    }

    public void setEncryptedWmiPassword(String wmiEncryptedPassword) {
        agentWmiSettings.setEncryptedWmiPassword(wmiEncryptedPassword);
    }

    public void setSyncDeletesPropagate(boolean syncDeletesPropogate) {
        this.syncDeletesPropagate = syncDeletesPropogate;
    }

    public boolean isSyncDeletesPropagate() {
        return this.syncDeletesPropagate;
    }

    public VirtualCenterActionAlertSettings getActionAlertSettings() {
        return actionAlertSettings;
    }

    /**
     * The loader calls this to swap the default nested object for the one read from its own table.
     */
    public void setActionAlertSettings(VirtualCenterActionAlertSettings actionAlertSettings) {
        this.actionAlertSettings = actionAlertSettings;
    }


    public void setBasicHostPerformancePollingInterval(Integer basicHostPerformancePollingInterval) {
        this.basicHostPerformancePollingInterval = basicHostPerformancePollingInterval;
    }

    public Integer getBasicHostPerformancePollingInterval() {
        return basicHostPerformancePollingInterval;
    }

    public void setAdvancedHostPerformancePollingInterval(Integer advancedHostPerformancePollingInterval) {
        this.advancedHostPerformancePollingInterval = advancedHostPerformancePollingInterval;
    }

    public Integer getAdvancedHostPerformancePollingInterval() {
        return advancedHostPerformancePollingInterval;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiVersion() {
        return apiVersion;
    }
}
