/*
 * Tests that switching on global agent settings or global WMI credentials drops the matching
 * explicit request parameters and leaves file-system settings in place. The deleter runs on the
 * shared configuration and input from the base class, with a FakeSession.
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeSession;

public class ErdcConfigurationShadowedRequestParameterDeleterTest extends ErdcConfigurationTestBase {

    public void testGlobalAgentRemovesStaleConnectionSettings() {
        addAgentParameters();
        input("use-global-agent-settings", "true");

        deleteShadowedRequestParameters();

        // Both agent connection settings must be gone from the in-memory configuration after the
        // call.
        assertHasNoParameter("use-ssl");
        assertHasNoParameter("port");
        assertStillHasFileSystemSettings();
    }

    public void testGlobalWmiRemovesStaleConnection() {
        addWmiParameters();
        input("use-global-wmi-credentials", "true");

        deleteShadowedRequestParameters();

        assertHasNoParameter("wmi-domain");
        assertHasNoParameter("wmi-username");
        assertHasNoParameter("wmi-password");
        assertStillHasFileSystemSettings();
    }

    private void deleteShadowedRequestParameters() {
        // A fresh FakeSession is created for each call, and the deleter's bulk deletes go through
        // it.
        FakeSession session = new FakeSession();

        ErdcConfigurationShadowedRequestParameterDeleter deleter = new ErdcConfigurationShadowedRequestParameterDeleter(session);
        deleter.deleteShadowedRequestParameters(configuration, new Parameters(userInput));
    }
}
