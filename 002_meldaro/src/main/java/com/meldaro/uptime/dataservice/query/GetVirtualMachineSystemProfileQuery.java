/*
 * Fills the virtual-machine-specific part of a system profile, as the hook that
 * HostAndVirtualMachineProfileQueryBase calls with its result set and its vmwareObject. It adds
 * the parent ESX host's name, id and visibility, the host's process-count setting, and then
 * connection details from the VM's performance monitor configuration. Agent and WMI details each
 * come either from the global connection settings or from the configuration's own request
 * parameters. The configuration's "use-global-…" flag picks between them, but only when a global
 * setting exists.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.HostSystemByVirtualMachineLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.wmi.WmiLogin;

public class GetVirtualMachineSystemProfileQuery extends HostAndVirtualMachineProfileQueryBase {
    public String getName() {
        return "GET_VIRTUAL_MACHINE_SYSTEM_PROFILE";
    }

    /**
     * Writes nothing about agent or WMI when the entity has no performance monitor instance;
     * otherwise the agent and WMI checks run independently, so a configuration matching both would
     * write both groups of keys.
     */
    protected void setVmwareTypeSpecificData(BasicDataServiceResultSet result) {
        HostSystem hostSystem = getParentHostSystem();
        result.setValue("host_system_name", hostSystem.getDisplayName());
        result.setValue("host_system_id", hostSystem.getEntityId());
        // isEntityVisible is inherited, so the visibility flag follows whatever rule the base
        // query applies to other entities.
        result.setValue("host_system_is_visible", isEntityVisible(hostSystem));

        UptimeHost uptimeHost = vmwareObject.getUptimeHost();
        result.setValue("num_process_to_retrieve", uptimeHost.getNumProcsToGet()) ;

        ErdcConfiguration configuration = getPerformanceConfiguration(vmwareObject.getEntityId());
        if (configuration != null) {
            if (isAgent(configuration)){
                injectAgentInformation(configuration, result);
            }
            if (isWmi(configuration)){
                injectWmiInformation(configuration, result);
            }
        }
    }

    private HostSystem getParentHostSystem() {
        HostSystemByVirtualMachineLoader loader = new HostSystemByVirtualMachineLoader();
        // The cast assumes this query only runs for virtual machines; any other VMware object type
        // would throw ClassCastException here.
        loader.setVirtualMachine((VirtualMachine) vmwareObject);
        return loader.execute();
    }

    /**
     * Takes the global branch only if a global WMI login exists and the configuration flag is
     * exactly "true". Both branches write the same five keys, so consumers always see a consistent
     * shape.
     */
    private void injectWmiInformation(ErdcConfiguration configuration, BasicDataServiceResultSet result) {
        WmiLogin wmiSettings = Uptime.getGlobalWmiConnection();

        if (isUsingGlobalWmiSettings(wmiSettings) && toBoolean(configuration.getRequestParameterByName("use-global-wmi-credentials"))) {
            result.setValue("wmi-domain" , wmiSettings.getDomain());
            result.setValue("wmi-username", wmiSettings.getUsername());
            result.setValue("wmi-password", wmiSettings.getPassword());
            result.setValue("use-global-wmi-credentials", true);
            result.setValue("is-global-wmi-set", true);
            return;
        }

        // Parameters the configuration lacks come out as empty strings through getValue rather
        // than null.
        ErdcRequestParameter domain = configuration.getRequestParameterByName("wmi-domain");
        ErdcRequestParameter username = configuration.getRequestParameterByName("wmi-username");
        ErdcRequestParameter password = configuration.getRequestParameterByName("wmi-password");
        result.setValue("wmi-domain", getValue(domain));
        result.setValue("wmi-username", getValue(username));
        result.setValue("wmi-password", getValue(password));
        result.setValue("use-global-wmi-credentials", false);
        // Reports whether a global WMI login exists even though this configuration does not use
        // it, so a form can offer the global option.
        result.setValue("is-global-wmi-set", isGlobalWmiSet(wmiSettings));
    }

    /**
     * Turns a missing parameter into "", which also lets toBoolean treat it as false.
     */
    private String getValue(ErdcRequestParameter parameter) {
        if (parameter == null) {
            return "";
        }
        return parameter.getValue();
    }

    private boolean isUsingGlobalWmiSettings(WmiLogin wmiSettings) {
        return wmiSettings != null;
    }

    private boolean isWmi(ErdcConfiguration configuration) {
        return ErdcBaseCategories.isWmiBased(configuration.getErdcBase());
    }

    /**
     * Like the WMI case, the global settings win only if they exist and the configuration opts in;
     * otherwise port and SSL come from the configuration's own parameters.
     */
    private void injectAgentInformation(ErdcConfiguration configuration, BasicDataServiceResultSet result) {
        AgentSettings globalAgentConnection = Uptime.getGlobalAgentConnection();
        if (isUsingGlobalAgentConnection(globalAgentConnection, configuration)){
            result.setValue("agent-port" , globalAgentConnection.port);
            result.setValue("use-ssl", globalAgentConnection.useSsl);
            result.setValue("use-global-agent-settings", true);
            result.setValue("is-global-agent-set", true);
        } else {
            ErdcRequestParameter port = configuration.getRequestParameterByName("port");
            ErdcRequestParameter useSsl = configuration.getRequestParameterByName("use-ssl");

            result.setValue("agent-port", getValue(port));
            // use-ssl is true only for the exact string "true"; a missing parameter gives false.
            result.setValue("use-ssl", toBoolean(useSsl));
            result.setValue("use-global-agent-settings", false);
            result.setValue("is-global-agent-set", isGlobalAgentSet(globalAgentConnection));
        }
    }

    private boolean isUsingGlobalAgentConnection(AgentSettings globalAgentConnection, ErdcConfiguration configuration) {
        return (isGlobalAgentSet(globalAgentConnection) && toBoolean(configuration.getRequestParameterByName("use-global-agent-settings")));
    }

    private boolean isGlobalAgentSet(AgentSettings globalAgentConnection) {
        return globalAgentConnection != null;
    }

    private boolean isGlobalWmiSet(WmiLogin wmiLogin) {
        return wmiLogin != null;
    }

    /**
     * Comparison is exact and case-sensitive: "true" gives true, while "TRUE", "yes" or a missing
     * parameter give false.
     */
    private boolean toBoolean(ErdcRequestParameter requestParameter) {
        return getValue(requestParameter).equals("true");
    }

    private boolean isAgent(ErdcConfiguration configuration) {
        return ErdcBaseCategories.isAgentBased(configuration.getErdcBase());
    }

    /**
     * Returns null when no performance monitor instance is tied to the entity, which the caller
     * checks before looking at agent or WMI details.
     */
    private ErdcConfiguration getPerformanceConfiguration(Long entityId) {
        PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
        loader.setEntityId(entityId);
        ErdcInstance ppg = loader.load();
        if (ppg == null) return null;
        return ppg.getConfiguration();
    }
}
