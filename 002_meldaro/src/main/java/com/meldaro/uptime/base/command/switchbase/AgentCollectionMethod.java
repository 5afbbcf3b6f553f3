/*
 * Collection method that moves an element to the agent subtype of the ERDCwindows base, filling
 * the agent settings from form inputs. After each change, the post-change hook asks whether the
 * entity already has an instance of the "up.time Agent" base. Only when it has none does the hook
 * build a default monitor named after the host and save it with the inherited session. The monitor
 * is attached to the entity before it is saved. Configuration rescan is always requested.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.creator.DefaultMonitorCreator;
import com.meldaro.uptime.base.erdc.instance.EntityHasErdcInstanceByBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.HashMap;
import java.util.Map;

public class AgentCollectionMethod extends WindowsCollectionMethod{

    public AgentCollectionMethod(Parameters userInput) {
        super(userInput);
    }

    @Override
    protected String getErdcBaseName() {
        return "ERDCwindows";
    }

    @Override
    protected EntitySubTypes.SubType getSubType() {
        return EntitySubTypes.SubType.Agent;
    }

    @Override
    protected Map<String, String> getVariableToUserInputMap(ErdcConfiguration previousConfiguration) {
        // Maps ERDC variable names to values from the user input; previousConfiguration is not
        // used. Checkbox values are stored as the strings "true" or "false" through toString.
        Map<String, String> values = new HashMap<String, String>();
        Boolean isAgentGlobalSettings = getBooleanInput("checkbox_use-global-agent-settings");
        values.put("use-global-agent-settings", isAgentGlobalSettings.toString());
        values.put("port", getInput("agent_port"));
        Boolean booleanInput = getBooleanInput("checkbox_agent_ssl");
        values.put("use-ssl", booleanInput.toString());
        return values;
    }

    @Override
    protected void postChangeHook(Long entityId) {
        // This check keeps repeated conversions of the same element from adding a second default
        // monitor.
        if(isUptimeAgentMonitorOnEntity(entityId)) {
            return;
        }

        ErdcInstance uptimeMonitor = createUptimeMonitor(entityId);
        save(uptimeMonitor);
    }

    private Boolean isUptimeAgentMonitorOnEntity(Long entityId) {
        EntityHasErdcInstanceByBaseLoader loader = new EntityHasErdcInstanceByBaseLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcBaseName("up.time Agent");
        loader.setEntityId(entityId);
        // The loader's Boolean result is unboxed by the if in postChangeHook.
        return loader.execute();
    }

    private void save(ErdcInstance uptimeMonitor) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(uptimeMonitor);
    }

    private String getHostname(Long entityId) {
        UptimeHostSlimLoader uptimeHostSlimLoader = new UptimeHostSlimLoader();
        uptimeHostSlimLoader.setId(entityId);
        UptimeHost entity = uptimeHostSlimLoader.load(session);
        // The hostname read here feeds both the service name and the description of the default
        // monitor.
        return entity.getHostname();
    }

    private ErdcInstance createUptimeMonitor(Long entityId) {
        String hostname = getHostname(entityId);
        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setSession(session);
        creator.setErdcBaseName("up.time Agent");
        // For a host "web01", the service becomes "UPTIME-web01" and the description becomes
        // "Default uptime check for web01".
        creator.setServiceName("UPTIME-" + hostname);
        creator.setDescription("Default uptime check for " + hostname);
        // The monitor is created with an empty Parameters object, so the creator receives no user
        // input.
        creator.setParams(new Parameters());
        creator.setHostCheck(false);
        ErdcInstance uptimeMonitor = creator.createErdcInstance();
        // The entity id is set after creation so that the saved instance is attached to this
        // element.
        uptimeMonitor.setEntityId(entityId);
        return uptimeMonitor;
    }

    @Override
    protected boolean shouldRescanConfig() {
        return true;
    }
}
