/*
 * Unit tests for how the agent port is derived from a configuration's request parameters. setUp
 * replaces the configuration lookup with one that returns the test's own config field. Each test
 * edits that field, or nulls it, and then calls load with a null session. Port settings are added
 * as string-typed request parameters. The global-settings test also writes a global agent port
 * into the shared Uptime configuration.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.UptimeInstance;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.configuration.PerformanceConnection;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class AgentPortLoaderTest extends TestCase {

    private AgentPortByHostnameLoader loader;
    private ErdcConfiguration config;

    @Override
    protected void setUp() throws Exception {
        config = new ErdcConfiguration();
        // The anonymous subclass reads the config field on every load call, not once at setUp.
        // Reassigning config later in a test, even to null, therefore changes what load sees.
        loader = new AgentPortByHostnameLoader() {

            @Override
            protected ErdcConfiguration getPlatformGathererConfig(Session session) {
                return AgentPortLoaderTest.this.config;
            }

        };
    }

    /**
     * With no configuration at all, the loaded port is expected to be null rather than a default.
     */
    public void testNullPortWithNoConfig() {
        config = null;
        assertPort(null);
    }

    /**
     * config is the fresh, empty ErdcConfiguration from setUp, so this covers a configuration that
     * has no port parameter.
     */
    public void testNullPortWhenConfigHasNoPortParameter() {
        assertPort(null);
    }

    public void testGetAgentPortWithNullGlobalSetting() {
        addPortSetting(9998);
        assertPort(9998);
    }

    /**
     * The global port is 5555 and the local port parameter is 9998. load gives 9998 first, then
     * 5555 once use-global-agent-settings is true, then 9998 again when it is set to false. The
     * flag is updated in place, so only one such parameter ever exists.
     */
    public void testGetAgentPortWithGlobalSettings() {
        Integer globalAgentPort = 5555;
        setGlobalAgentPort(globalAgentPort);

        addPortSetting(9998);
        assertPort(9998);

        addRequestParameter("use-global-agent-settings", "true");
        assertPort(globalAgentPort);

        addRequestParameter("use-global-agent-settings", "false");
        assertPort(9998);
    }

    private void assertPort(Integer expected) {
        // A null session is enough here because the overridden getPlatformGathererConfig never
        // uses it.
        Integer load = loader.load(null);
        assertEquals(expected, load);
    }

    private void addPortSetting(Integer port) {
        addRequestParameter("port", port.toString());
    }

    /**
     * An existing parameter of the same name has its value replaced, so repeated calls never add
     * duplicates.
     */
    private void addRequestParameter(String name, String value) {
        ErdcRequestParameter requestParameterByName = config.getRequestParameterByName(name);
        if(requestParameterByName == null) {
            ErdcRequestParameter userInput = createNewUserInput(name, value);
            config.addRequestParameter(userInput);
        } else {
            requestParameterByName.setValue(value);
        }
    }

    private ErdcRequestParameter createNewUserInput(String name, String value) {
        ErdcParameter parameter = createDefinitionParameter(name);
        ErdcRequestParameter userInput = new ErdcRequestParameter();
        userInput.setParameter(parameter);
        userInput.setValue(value);
        return userInput;
    }

    /**
     * Every definition gets the gui type named string, so numeric values such as ports are stored
     * as their decimal text.
     */
    private ErdcParameter createDefinitionParameter(String name) {
        GuiTypeKey guiType = new GuiTypeKey();
        guiType.setName("string");

        ErdcParameter parameter = new ErdcParameter();
        parameter.setGuiType(guiType);
        parameter.setName(name);
        return parameter;
    }

    /**
     * The port is stored under the key agent_port. It is set both on a new UptimeConfig attached
     * to the current Uptime instance and on the object returned by Uptime.getConfiguration().
     * Nothing in this class resets that global state afterwards.
     */
    private void setGlobalAgentPort(Integer globalAgentPort) {
        Map<String, String> storedValues = new HashMap<>();
        storedValues.put("agent_port", globalAgentPort.toString());
        PerformanceConnection performanceConnection = PerformanceConnection.createFrom(storedValues);

        UptimeInstance uptimeInstance = Uptime.getUptimeInstance();
        UptimeConfig uptimeConfig = new UptimeConfig();
        uptimeConfig.setPerformanceConnection(performanceConnection);
        uptimeInstance.setUptimeConfig(uptimeConfig);

        Uptime.getConfiguration().setPerformanceConnection(performanceConnection);
    }
}
