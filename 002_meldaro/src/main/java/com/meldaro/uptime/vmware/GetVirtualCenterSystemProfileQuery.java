/*
 * Builds a one-row result set that describes one monitored vCenter: its names, the host's custom
 * fields, the monitoring flag, the polling intervals in minutes, credentials, a live connection
 * status, the WMI and agent settings, and the parent group. getResultSet finds the vCenter by the
 * query's id and fills the row in a fixed sequence. It hands the WMI and agent sections to
 * helpers, and each helper takes its values either from the global connection or from the
 * vCenter's own settings. A connection check runs every time the profile is built.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.json.EntityGroupNameFullPathLoader;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiLogin;

public class GetVirtualCenterSystemProfileQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        // The entity id from getId() selects the vCenter, and both the settings and the UptimeHost
        // below are read from that one object.
        VirtualCenter vc = getVirtualCenter();
        VirtualCenterSettings settings = vc.getSettings();
        UptimeHost host = vc.getUptimeHost();

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // Opens the single row that every setValue call below writes into.
        result.makeNewRow();

        result.setValue("display_name", vc.getDisplayName());
        result.setValue("hostname", settings.getHostname());
        result.setValue("description", vc.getDescription());
        result.setValue("custom_field_1", host.getCustom1());
        result.setValue("custom_field_2", host.getCustom2());
        result.setValue("custom_field_3", host.getCustom3());
        result.setValue("custom_field_4", host.getCustom4());

        result.setValue("monitored", host.isMonitored());

        // Each interval is stored in seconds on the named gatherer instance for this entity, and
        // getPollingIntervalFor turns it into whole minutes.
        result.setValue("performance_data_polling_interval",
                Integer.valueOf(getPollingIntervalFor("Platform Performance Gatherer")));
        result.setValue("storage_polling_interval", Integer.valueOf(getPollingIntervalFor("Storage Data Gatherer")));

        result.setValue("username", settings.getUsername());
        // A fixed mask is written here, not the stored password.
        result.setValue("password", "*****");
        result.setValue("port", settings.getWebServicesPort());

        // Contacts the vCenter each time: the value is "OK" on success, or else the failure's
        // message.
        result.setValue("connection_status", getConnectionMessage(vc));

        result.setValue("vm-rescan-interval", settings.getVmDiscoveryIntervalMinutes());

        result.setValue("use-wmi", settings.isUseWmi());
        // Adds global-wmi-configured and wmi-global, then the domain, user and masked password
        // from whichever source is chosen.
        this.getWmiConfigurations(settings, result);

        result.setValue("use-agent", settings.isUseAgent());
        this.getAgentConfigurations(settings, result);

        // The group's full path name is loaded separately from the raw group id that is stored
        // next to it.
        result.setValue("parent_group_name", getDiscoveredGroupFor(host.getEntityGroupId()));
        result.setValue("parent_group_id", host.getEntityGroupId());
        return result;
    }

    /**
     * Reports whether a global agent connection exists and whether this vCenter uses it, then
     * writes SSL and port from the chosen source.
     */
    private void getAgentConfigurations(VirtualCenterSettings settings, BasicDataServiceResultSet result) {
        result.setValue("global-agent-configured", isGlobalAgentConfigured());
        boolean isUsingGlobalAgent = settings.isUseGlobalAgentSettings();
        result.setValue("agent-global", isUsingGlobalAgent);
        if (isUsingGlobalAgent) {
            this.useGlobalAgentSettings(result);
        } else {
            this.useVCenterAgentSettings(settings, result);
        }
    }

    private void useVCenterAgentSettings(VirtualCenterSettings settings, BasicDataServiceResultSet result) {
        result.setValue("agent-use-ssl", settings.isAgentUseSsl());
        result.setValue("agent-port", settings.getAgentPort());
    }

    /**
     * Reads the global agent connection; when global-agent-configured reported it absent, no agent
     * fields are added.
     */
    private void useGlobalAgentSettings(BasicDataServiceResultSet result) {
        AgentSettings agentConfiguration = Uptime.getGlobalAgentConnection();
        if (agentConfiguration == null) {
            return;
        }
        result.setValue("agent-use-ssl", agentConfiguration.useSsl);
        result.setValue("agent-port", agentConfiguration.port);
    }

    private void getWmiConfigurations(VirtualCenterSettings settings, BasicDataServiceResultSet result) {
        result.setValue("global-wmi-configured", isGlobalWmiConfigured());
        boolean isUsingGlobalWmi = settings.isUseGlobalWmiSettings();
        result.setValue("wmi-global", isUsingGlobalWmi);
        if (isUsingGlobalWmi) {
            this.useGlobalWmiSettings(result);
        } else {
            this.useVCenterWmiSettings(settings, result);
        }
    }

    private void useVCenterWmiSettings(VirtualCenterSettings settings, BasicDataServiceResultSet result) {
        result.setValue("wmi-domain", settings.getWmiDomain());
        result.setValue("wmi-username", settings.getWmiUsername());
        result.setValue("wmi-password", "*****");
    }

    /**
     * When no global WMI connection exists, the three wmi fields are left out of the row, which
     * matches global-wmi-configured being false.
     */
    private void useGlobalWmiSettings(BasicDataServiceResultSet result) {
        WmiLogin wmiConfiguration = Uptime.getGlobalWmiConnection();
        if (wmiConfiguration == null) {
            return;
        }
        result.setValue("wmi-domain", wmiConfiguration.getDomain());
        result.setValue("wmi-username", wmiConfiguration.getUsername());
        result.setValue("wmi-password", "*****");
    }

    /**
     * Each call queries Uptime again, so one profile asks for the global agent connection twice
     * when the global settings are in use.
     */
    private boolean isGlobalAgentConfigured() {
        return Uptime.getGlobalAgentConnection() != null;
    }
    private boolean isGlobalWmiConfigured() {
        return Uptime.getGlobalWmiConnection() != null;
    }

    /**
     * Only VirtualCenterConnectionException becomes a status message; any other exception
     * propagates out of getResultSet.
     */
    private String getConnectionMessage(VirtualCenter vc) {
        try {
            VirtualCenterConnector connector = new VirtualCenterConnector();
            connector.checkConnection(vc.getCommunicator());
            return "OK";
        } catch (VirtualCenterConnectionException e) {
            return e.getMessage();
        }
    }

    private int getPollingIntervalFor(String name) {
        // Finds this entity's gatherer instance by its exact name, such as "Storage Data
        // Gatherer".
        ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
        loader.setEntityId(getId());
        loader.setInstanceName(name);
        ErdcInstance erdcInstance = loader.execute();
        // The Integer is unboxed in asMinute, so a null interval would throw NullPointerException.
        Integer checkInterval = erdcInstance.getConfiguration().getCheckIntervalAsSeconds();
        return asMinute(checkInterval);
    }

    private int asMinute(Integer checkInterval) {
        // Integer division truncates, so 90 seconds gives 1 minute and 59 seconds gives 0.
        return checkInterval / 60;
    }

    private VirtualCenter getVirtualCenter() {
        VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
        return virtualCenterCollection.getVirtualCenterByEntityId(getId());
    }

    private String getDiscoveredGroupFor(Long entityGroupId) {
        EntityGroupNameFullPathLoader loader = new EntityGroupNameFullPathLoader();
        loader.setEntityGroupId(entityGroupId);
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_SYSTEM_PROFILE";
    }
}
