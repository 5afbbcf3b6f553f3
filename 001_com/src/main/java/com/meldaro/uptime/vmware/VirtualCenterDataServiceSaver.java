/*
 * Handles edits to and deletion of an existing Virtual Center from a data-service form. populate
 * must run first: it stores the parameters and entity id, validates them, and tests connectivity
 * when connection fields differ; any error turns save into a no-op and is reported through
 * getLastResult. save updates the registered VirtualCenter, its settings and its health-check
 * alert profile, restarts its listener when connection, sync, WMI or agent settings differ from
 * the stored record, then persists the host and settings. A password field holding the mask means
 * unchanged, so the stored password is kept.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.HostCheckIdLoaderByEntityId;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcConfigurationAlertProfileUpdater;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

public class VirtualCenterDataServiceSaver extends DataServiceSaver {
    /**
     * The form sends this mask in place of a password the user did not touch; comparisons and
     * updates skip password fields that hold it.
     */
    private static final String Blank_Password = "******";
    private Parameters parameters;
    private Long entityId;
    /**
     * Set by populate and checked by both save and getLastResult.
     */
    private boolean haveErrors;
    private String errorMessage;
    private Session session;

    @Override
    public void populate(Parameters parameters) {
        this.parameters = parameters;
        this.entityId = getId(parameters);
        VirtualCenterPerformanceValidator validator = new VirtualCenterPerformanceValidator(parameters);
        errorMessage = validator.getErrorMessage();
        // The connection test runs even when validation failed, and its message replaces the
        // validator's; invalid input on an unreachable host reports "Cannot connect to Virtual
        // Center".
        if (!connectable(parameters)) {
            errorMessage = "Cannot connect to Virtual Center";
        }
        haveErrors = errorMessage != null;
    }

    /*
     * When the connection settings in the edit dialog change we should verify
     * that we are able to connect to the new virtual center with the proposed
     * settings.
     */
    protected boolean connectable(Parameters parameters) {
        // Compares against the registered in-memory settings, found by the entity id that populate
        // stored.
        VirtualCenterCollection vcColl = VirtualCenterCollection.getInstance();
        VirtualCenter virtualCenter = vcColl.getVirtualCenterByEntityId(entityId);
        VirtualCenterSettings settings = virtualCenter.getSettings();
        if (connectionSettingsChanged(settings, parameters)) {
            String password = parameters.get("password");
            // The mask is not a real password, so the test uses the stored one instead.
            if (Blank_Password.equals(password)) {
                parameters = new Parameters(parameters);
                parameters.put("password", settings.getPassword());
            }
            VirtualCenterConnectionTester tester = new VirtualCenterConnectionTester();
            return tester.canConnect(parameters);
        }
        // Unchanged connection fields skip the network test.
        return true;
    }

    @Override
    public void save(Session session) {
        this.session = session;
        // The session is stored even when errors stop the save.
        if (haveErrors) {
            return;
        }
        VirtualCenter virtualCenter = getVirtualCenter();
        updateVirtualCenter(virtualCenter);
        updateSettings(virtualCenter);
        updateHealthCheckAlerting(virtualCenter);
        // Compared with a copy freshly loaded from the database, because the registered object's
        // settings have just been overwritten with the form values.
        if (needToUpdateListener(getVirtualCenterInDB(), parameters)) {
            virtualCenter.updateListener();
        }
        // Host and settings are persisted last, after the listener update.
        saveVirtualCenter(virtualCenter);
    }

    protected void updateHealthCheckAlerting(VirtualCenter virtualCenter) {
        Long healthCheckConfigId = getHealthCheckMonitor(virtualCenter);
        Long alertProfileId = parameters.getLong("alert_profile_health_check");
        updateAlertProfiles(healthCheckConfigId, alertProfileId);
    }

    private void updateAlertProfiles(Long erdcConfigId, Long alertProfileId) {
        ErdcConfigurationAlertProfileUpdater updater = new ErdcConfigurationAlertProfileUpdater(erdcConfigId, alertProfileId);
        updater.save(session);
    }

    /**
     * Returns the configuration id of the host-check monitor rather than the monitor's own id, or
     * null when the entity has no host check.
     */
    private Long getHealthCheckMonitor(VirtualCenter virtualCenter) {
        HostCheckIdLoaderByEntityId loader = new HostCheckIdLoaderByEntityId();
        loader.setConnectorFromSession(session);
        loader.setEntityId(virtualCenter.getHostId());
        Long hostCheckId = loader.execute();
        if (hostCheckId == null) {
            return null;
        }
        return getErdcConfigId(hostCheckId);
    }

    private Long getErdcConfigId(Long erdcId) {
        ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
        loader.setConnectorFromSession(session);
        loader.setId(erdcId);
        ErdcInstance erdc = loader.execute();
        return erdc.getErdcConfigurationId();
    }

    /**
     * Any change in connection, sync, WMI or agent settings requires a listener update.
     */
    protected boolean needToUpdateListener(VirtualCenter oldVC, Parameters parameters) {
        VirtualCenterSettings oldSettings = oldVC.getSettings();
        return connectionSettingsChanged(oldSettings, parameters)
                || syncSettingChanged(oldSettings, parameters)
                || performanceErdcSettingsChanged(oldSettings, parameters);
    }

    private boolean connectionSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters) {
        boolean hostnameChanged = haveChanged(oldSettings.getHostname(),
                parameters.get("hostname"));
        boolean userChanged = haveChanged(oldSettings.getUsername(),
                parameters.get("username"));
        String newPassword = parameters.get("password");
        // A masked password counts as unchanged.
        boolean passwordChanged = !Blank_Password.equals(newPassword)
                && haveChanged(oldSettings.getPassword(), newPassword);
        return hostnameChanged || userChanged || passwordChanged;
    }

    private boolean syncSettingChanged(VirtualCenterSettings oldSettings, Parameters parameters) {
        return oldSettings.isSyncronized() != parameters.getBoolean("sync_enabled");
    }

    /**
     * Two nulls are unchanged, and a null new value against a non-null old one is a change;
     * otherwise the values are compared with equals, so old "vc01" and new "vc02" give true.
     */
    private boolean haveChanged(String oldValue, String newValue) {
        if (oldValue == null && newValue == null) {
            return false;
        } else if (newValue == null) {
            return true;
        } else {
            return !newValue.equals(oldValue);
        }
    }

    private boolean performanceErdcSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters) {
        return wmiSettingsChanged(oldSettings, parameters) || agentSettingsChanged(oldSettings, parameters);
    }

    private boolean wmiSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters) {
        boolean useWmiChanged = haveChanged(oldSettings.isUseWmi(), parameters.getBoolean("use-wmi"));
        boolean usernameChanged = haveChanged(oldSettings.getWmiUsername(), parameters.get("wmi-username"));
        String wmiPassword = parameters.get("wmi-password");
        boolean passwordChanged = false;
        if (!Blank_Password.equals(wmiPassword)) {
            passwordChanged = haveChanged(oldSettings.getWmiPassword(), wmiPassword);
        }
        boolean domainChanged = haveChanged(oldSettings.getWmiDomain(), parameters.get("wmi-domain"));
        return useWmiChanged || usernameChanged || passwordChanged || domainChanged;
    }

    private boolean agentSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters) {
        boolean useAgentChanged = haveChanged(oldSettings.isUseAgent(), parameters.getBoolean("use-agent"));
        // Boxed values are compared with equals, so the same port number on both sides counts as
        // unchanged.
        boolean agentPortChanged = !oldSettings.getAgentPort().equals(parameters.getInteger("agent-port"));
        boolean agentUseSslChanged = haveChanged(oldSettings.isAgentUseSsl(), parameters.getBoolean("agent-use-ssl"));
        return useAgentChanged || agentPortChanged || agentUseSslChanged;
    }

    private boolean haveChanged(boolean oldValue, boolean newValue) {
        return oldValue != newValue;
    }

    private void updateVirtualCenter(VirtualCenter vc) {
        vc.setDisplayName(parameters.getString("displayName"));
        vc.setDescription(parameters.getString("description"));
        // Trimmed so that " vc01 " is stored as "vc01".
        String hostname = parameters.getString("hostname");
        hostname = hostname.trim();
        vc.setHostname(hostname);
    }

    private VirtualCenterSettings updateSettings(VirtualCenter vc) {
        VirtualCenterSettings settings = vc.getSettings();
        // Takes the hostname already trimmed by updateVirtualCenter, which therefore must run
        // first.
        settings.setHostname(vc.getHostname());
        settings.setUsername(parameters.getString("username"));
        String password = parameters.getString("password");
        // The masked value keeps the stored password; the same rule applies to the WMI password
        // below.
        if (!Blank_Password.equals(password)) {
            settings.setPassword(password);
        }
        settings.setEntityId(vc.getHostId());
        settings.setSyncronized(parameters.getBoolean("sync_enabled"));

        settings.setUseWmi(parameters.getBoolean("use-wmi"));
        settings.setWmiDomain(parameters.getString("wmi-domain"));
        settings.setWmiUsername(parameters.getString("wmi-username"));
        String wmiPassword = parameters.getString("wmi-password");
        if (!Blank_Password.equals(wmiPassword)) {
            settings.setWmiPassword(wmiPassword);
        }

        settings.setUseAgent(parameters.getBoolean("use-agent"));
        settings.setAgentPort(parameters.getInteger("agent-port"));
        settings.setAgentUseSsl(parameters.getBoolean("agent-use-ssl"));

        settings.setLicensingUseGroupId(parameters.getLong("notify_license_violation"));
        settings.setAlertOnNewHosts(parameters.getBoolean("alert_on_new_host"));
        settings.setAlertProfileIdForNewHosts(parameters.getLong("alert_profile_host"));
        settings.setActionProfileIdForNewHosts(parameters.getLong("action_profile_host"));
        settings.setAlertOnNewVms(parameters.getBoolean("alert_on_new_vm"));
        settings.setAlertProfileIdForNewVms(parameters.getLong("alert_profile_vm"));
        settings.setActionProfileIdForNewVms(parameters.getLong("action_profile_vm"));
        settings.setAlertOnVmPoweredOn(parameters.getBoolean("alert_on_vm_power_on"));
        settings.setAlertProfileIdVmPoweredOn(parameters.getLong("alert_profile_vm_power_on"));
        settings.setActionProfileIdVmPoweredOn(parameters.getLong("action_profile_vm_power_on"));

        return settings;
    }

    /**
     * Looks up the registered object by the entity id that populate stored.
     */
    protected VirtualCenter getVirtualCenter() {
        VirtualCenterCollection coll = VirtualCenterCollection.getInstance();
        return coll.getVirtualCenterByEntityId(entityId);
    }

    /**
     * Scans every Virtual Center the loader returns and gives back the one with a matching host
     * id, or null when none matches.
     */
    protected VirtualCenter getVirtualCenterInDB() {
        VirtualCenterListLoader loader = new VirtualCenterListLoader();
        for (VirtualCenter vc : loader.load(session)) {
            if (vc.getHostId().equals(entityId)) {
                return vc;
            }
        }
        return null;
    }

    /**
     * Saves the host record first, then the settings.
     */
    protected void saveVirtualCenter(VirtualCenter vc) {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(vc);
        InstanceSaverCollection.save(vc.getSettings(), session);
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // On errors, returns a single row whose "result" column holds the message; otherwise the
        // superclass result.
        if (haveErrors) {
            BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
            resultSet.makeNewRow();
            resultSet.setValue("result", errorMessage);
            return resultSet;
        }
        return super.getLastResult();
    }

    @Override
    public void delete(Session session) {
        VirtualCenterDeleter deleter = new VirtualCenterDeleter();
        deleter.setVirtualCenterId(entityId);
        deleter.setSession(session);
        deleter.delete();
    }
}
