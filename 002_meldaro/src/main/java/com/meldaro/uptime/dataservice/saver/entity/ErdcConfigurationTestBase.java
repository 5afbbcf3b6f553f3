/*
 * Gives request parameter tests a fresh configuration and an empty user-input map before each
 * test. It also provides helpers that seed the configuration with preset parameters and assertions
 * that read them back by name. A test seeds with addAgentParameters or addWmiParameters, records
 * what the user typed with input, applies that input in its own code, then checks the result.
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Shared fixture for the request parameter tests: a configuration holding file system settings
 * plus agent or WMI connection settings, and the user input to apply to it.
 */
public abstract class ErdcConfigurationTestBase extends TestCase {

    protected ErdcConfiguration configuration;
    protected Map<String, String> userInput;

    /**
     * Both fields are replaced in every setUp, so no seeded parameter or input carries over from
     * one test to the next.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        configuration = new ErdcConfiguration();
        userInput = new HashMap<String, String>();
    }

    protected void addCommonFsParameters() {
        addRequestParameter("fs-include1", "/data");
        addRequestParameter("fs-exclude1", "/tmp");
    }

    protected void addAgentParameters() {
        // Both the agent and the WMI sets include the file system settings, which
        // assertStillHasFileSystemSettings expects to remain afterwards.
        addCommonFsParameters();
        addRequestParameter("use-global-agent-settings", "false");
        addRequestParameter("port", "9998");
        addRequestParameter("use-ssl", "false");
    }

    protected void addWmiParameters() {
        addCommonFsParameters();
        addRequestParameter("use-global-wmi-credentials", "false");
        addRequestParameter("wmi-domain", "workgroup");
        addRequestParameter("wmi-username", "uptime");
        addRequestParameter("wmi-password", "password");
    }

    /**
     * Each call builds a new parameter definition with the "string" GUI type and adds it to the
     * configuration with the given value.
     */
    protected void addRequestParameter(String parameterName, String value) {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName(parameterName);
        GuiTypeKey guiType = new GuiTypeKey();
        guiType.setName("string");
        parameter.setGuiType(guiType);

        ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setParameter(parameter);
        requestParameter.setValue(value);
        configuration.addRequestParameter(requestParameter);
    }

    /**
     * This only records input in the map. Nothing is applied to the configuration here.
     */
    protected void input(String parameterName, String value) {
        userInput.put(parameterName, value);
    }

    protected void assertHasParameter(String parameterName, String value) {
        ErdcRequestParameter requestParameter = configuration.getRequestParameterByName(parameterName);
        // The message names the parameter, so a failure shows whether the parameter was missing or
        // its value was wrong.
        assertNotNull("no request parameter " + parameterName, requestParameter);
        assertEquals(value, requestParameter.getValue());
    }

    protected void assertHasNoParameter(String parameterName) {
        assertNull(configuration.getRequestParameterByName(parameterName));
    }

    /**
     * Expects exactly the values that addCommonFsParameters seeds, so it fails unless those were
     * added and kept.
     */
    protected void assertStillHasFileSystemSettings() {
        assertHasParameter("fs-include1", "/data");
        assertHasParameter("fs-exclude1", "/tmp");
    }
}
