/*
 * Tests that the updater copies defined input keys into request parameters, creates missing ones
 * and keeps file-system settings. Going from global to explicit WMI credentials turns the masked
 * password into the global password. Defining parameters are gathered per test and passed to an
 * updater whose global WMI password is fixed to "secret".
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Collection;

public class ErdcConfigurationRequestParameterUpdaterTest extends ErdcConfigurationTestBase {

    private Collection<ErdcParameter> definingParameters;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        definingParameters = new ArrayList<ErdcParameter>();
    }

    public void testUpdateAgentConnection() {
        addAgentParameters();

        input("use-global-agent-settings", "false");
        input("port", "8888");
        input("use-ssl", "true");
        // "description" is never registered as a defining parameter here, so the updater skips it
        // and no request parameter appears.
        input("description", "should not be found in request parameters, this is element input");

        updateParametersFromInput();

        assertHasNoParameter("description");
        assertHasParameter("use-global-agent-settings", "false");
        assertHasParameter("use-ssl", "true");
        assertHasParameter("port", "8888");
        assertStillHasFileSystemSettings();
    }

    /**
     * Only the global flag is stored. port and use-ssl are defined but absent, so the updater must
     * create them as new requests.
     */
    public void testFromGlobalToExplicitAgentSettings() {
        addCommonFsParameters();
        addRequestParameter("use-global-agent-settings", "true");
        addDefiningParameter("port");
        addDefiningParameter("use-ssl");

        input("use-global-agent-settings", "false");
        input("port", "8888");
        input("use-ssl", "true");

        updateParametersFromInput();

        assertHasParameter("use-global-agent-settings", "false");
        assertHasParameter("use-ssl", "true");
        assertHasParameter("port", "8888");
        assertStillHasFileSystemSettings();
    }

    public void testUpdateWmiConnection() {
        addWmiParameters();

        input("use-global-wmi-credentials", "false");
        input("wmi-domain", "rd.local");
        input("wmi-username", "guest");
        input("wmi-password", "secret");

        updateParametersFromInput();

        assertHasParameter("wmi-domain", "rd.local");
        assertHasParameter("wmi-username", "guest");
        assertHasParameter("wmi-password", "secret");
        assertStillHasFileSystemSettings();
    }

    /**
     * The stored flag is "true" and the input sets it to "false". The masked wmi-password is
     * therefore replaced by the overridden global password, "secret".
     */
    public void testFromGlobalToExplicitWmiSettings() {
        addCommonFsParameters();
        addRequestParameter("use-global-wmi-credentials", "true");
        addDefiningParameter("wmi-username");
        addDefiningParameter("wmi-password");

        input("use-global-wmi-credentials", "false");
        input("wmi-username", "Administrator");
        input("wmi-password", "*******"); // should get password from global setting

        updateParametersFromInput();

        assertHasParameter("use-global-wmi-credentials", "false");
        assertHasParameter("wmi-username", "Administrator");
        assertHasParameter("wmi-password", "secret");
        assertStillHasFileSystemSettings();
    }

    private void updateParametersFromInput() {
        // The anonymous subclass replaces the global WMI lookup, so the test does not depend on a
        // configured global connection.
        ErdcConfigurationRequestParameterUpdater configurationParameters = new ErdcConfigurationRequestParameterUpdater(configuration, definingParameters) {

            @Override
            protected String getGlobalWmiPassword() {
                return "secret";
            }
        };
        Parameters parameters = new Parameters(userInput);
        // The updater returns the same configuration object it changed, and the base class
        // assertions read this field.
        configuration = configurationParameters.updateFrom(parameters);
    }

    protected void addDefiningParameter(String parameterName) {
        ErdcParameter erdcParameter = new ErdcParameter();
        erdcParameter.setName(parameterName);
        GuiTypeKey mockGuiType = new GuiTypeKey();
        // Every defining parameter gets GUI type "string", so isPasswordParameter is false in
        // these tests. Only the global WMI path handles the mask.
        mockGuiType.setName("string");
        erdcParameter.setGuiType(mockGuiType);
        definingParameters.add(erdcParameter);
    }

    @Override
    protected void addRequestParameter(String parameterName, String value) {
        // Each stored request is also registered as a defining parameter, so the updater treats
        // its name as a known input key.
        addDefiningParameter(parameterName);
        super.addRequestParameter(parameterName, value);
    }
}
