/*
 * Applies edited rescan-interval, WMI and agent settings to the virtual center that the helper
 * returns for a given id. populate stores the parameters, and save later reads them, so populate
 * must come first. save updates the settings in place and compares the new WMI and agent values
 * with the copy loaded from the database. It asks for an inventory rescan when any of them differ,
 * then saves through the helper.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

public class VirtualCenterAgentWmiDataServiceSaver extends DataServiceSaver {

    /**
     * Null until populate is called; save reads every value from here.
     */
    private Parameters parameters;

    @Override
    public String getName() {
        return "VIRTUAL_CENTER_AGENT_WMI_DATA_SERVICE_SAVER";
    }

    @Override
    public void populate(Parameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void save(Session session) {
        VirtualCenterInfoUpdateHelper helper = getVirtualCenterInfoUpdateHelper();
        Long virtualCenterId = parameters.getLong("id");
        VirtualCenter virtualCenter = helper.getVirtualCenter(virtualCenterId);
        updateSettings(virtualCenter);
        // The comparison is made against the database copy, not the object updateSettings has just
        // changed.
        if (needToRescanInventory(helper.getVirtualCenterInDB(virtualCenterId, session), parameters, helper)) {
            virtualCenter.rescanInventory();
        }
        helper.saveVirtualCenter(virtualCenter, session);
    }

    /**
     * Protected so that a subclass can override it and supply a different helper.
     */
    protected VirtualCenterInfoUpdateHelper getVirtualCenterInfoUpdateHelper() {
        return new VirtualCenterInfoUpdateHelper();
    }

    private VirtualCenterSettings updateSettings(VirtualCenter vc) {
        VirtualCenterSettings settings = vc.getSettings();
        settings.setVmDiscoveryIntervalMinutes(parameters.getInteger("vm-rescan-interval"));
        updateWmiSettings(settings);
        updateAgentSettings(settings);
        return settings;
    }

    /**
     * The use-global flag is written only when a global agent connection exists; otherwise the
     * stored flag is kept.
     */
    private void updateAgentSettings(VirtualCenterSettings settings) {
        if (hasGlobalAgentConfigured()) {
            settings.setUseGlobalAgentSettings(parameters.getBoolean("agent-global"));
        }
        settings.setUseAgent(parameters.getBoolean("use-agent"));
        settings.setAgentPort(parameters.getInteger("agent-port"));
        settings.setAgentUseSsl(parameters.getBoolean("agent-use-ssl"));
    }

    private boolean hasGlobalAgentConfigured() {
        return Uptime.getGlobalAgentConnection() != null;
    }

    /**
     * Same pattern as the agent settings, plus the masked-password rule below.
     */
    private void updateWmiSettings(VirtualCenterSettings settings) {
        if (hasGlobalWmiConfigured()) {
            settings.setUseGlobalWmiSettings(parameters.getBoolean("wmi-global"));
        }
        settings.setUseWmi(parameters.getBoolean("use-wmi"));
        settings.setWmiDomain(parameters.getString("wmi-domain"));
        settings.setWmiUsername(parameters.getString("wmi-username"));
        String wmiPassword = parameters.getString("wmi-password");
        // A masked password means the user left it unchanged
        if (!"*****".equals(wmiPassword)) {
            settings.setWmiPassword(wmiPassword);
        }
    }

    /**
     * Differences in either the WMI or the agent values trigger a rescan; a change to the rescan
     * interval alone does not.
     */
    public boolean needToRescanInventory(VirtualCenter oldVC, Parameters parameters, VirtualCenterInfoUpdateHelper helper) {
        VirtualCenterSettings oldSettings = oldVC.getSettings();
        return wmiSettingsChanged(oldSettings, parameters, helper) || agentSettingsChanged(oldSettings, parameters, helper);
    }

    /**
     * A masked password counts as unchanged, matching updateWmiSettings. For example, a stored
     * password "a" with the parameter "*****" gives passwordChanged false.
     */
    private boolean wmiSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters, VirtualCenterInfoUpdateHelper helper) {
        boolean useWmiChanged = helper.haveChanged(oldSettings.isUseWmi(), parameters.getBoolean("use-wmi"));
        boolean usernameChanged = helper.haveChanged(oldSettings.getWmiUsername(), parameters.get("wmi-username"));
        String wmiPassword = parameters.get("wmi-password");
        boolean passwordChanged = false;
        if (!"*****".equals(wmiPassword)) {
            passwordChanged = helper.haveChanged(oldSettings.getWmiPassword(), wmiPassword);
        }
        boolean domainChanged = helper.haveChanged(oldSettings.getWmiDomain(), parameters.get("wmi-domain"));
        return useWmiChanged || usernameChanged || passwordChanged || domainChanged;
    }

    private boolean agentSettingsChanged(VirtualCenterSettings oldSettings, Parameters parameters, VirtualCenterInfoUpdateHelper helper) {
        boolean useAgentChanged = helper.haveChanged(oldSettings.isUseAgent(), parameters.getBoolean("use-agent"));
        // The port is compared with equals directly rather than through the helper.
        boolean agentPortChanged = !oldSettings.getAgentPort().equals(parameters.getInteger("agent-port"));
        boolean agentUseSslChanged = helper.haveChanged(oldSettings.isAgentUseSsl(), parameters.getBoolean("agent-use-ssl"));
        return useAgentChanged || agentPortChanged || agentUseSslChanged;
    }

    private boolean hasGlobalWmiConfigured() {
        return Uptime.getGlobalWmiConnection() != null;
    }
}
