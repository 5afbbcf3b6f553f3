/*
 * Checks whether the saver decides that a virtual center's listener must be updated after form
 * input is applied. Each test starts from two virtual centers with identical settings and an input
 * map that mirrors them. It then changes or nulls one field and runs populate, save and
 * needToUpdateListener, in that order, on a saver whose database, connection and alerting hooks
 * are replaced by fixtures. Any changed field is expected to need an update. Identical input, a
 * password of only asterisks, or a null on both sides is not.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;

import junit.framework.TestCase;

public class VirtualCenterDataServiceSaverTest extends TestCase {

    private VirtualCenterDataServiceSaver saver;
    private HashMap<String, String> userInput;
    private VirtualCenter newVirtualCenter;
    private VirtualCenter oldVirtualCenter;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        userInput = new HashMap<String, String>();
        oldVirtualCenter = createVirtualCenter();
        newVirtualCenter = createVirtualCenter();
        createSaver();
        createUserInput();
    }

    private VirtualCenter createVirtualCenter() {
        // The anonymous subclass makes updateListener a no-op, so building a fixture never starts
        // a real listener.
        VirtualCenter vc = new VirtualCenter() {
            @Override
            public void updateListener() {
            }
        };
        vc.setSettings(getSettings());
        return vc;
    }

    private VirtualCenterSettings getSettings() {
        VirtualCenterSettings settings = new VirtualCenterSettings();
        settings.setHostname("esx4");
        settings.setUsername("guest");
        settings.setPassword("secret");
        settings.setSyncronized(true);
        settings.setUseWmi(false);
        settings.setWmiUsername("username");
        settings.setWmiPassword("wmi-secret");
        settings.setWmiDomain("corp.example");
        settings.setUseAgent(false);
        settings.setAgentPort(9998);
        settings.setAgentUseSsl(false);
        return settings;
    }

    public void testNothingChanged() {
        assertDontUpdateListener();
    }

    public void testHostnameChanged() {
        setInput("hostname", "some-server");
        assertUpdateListener();
    }

    public void testUsernameChanged() {
        setInput("username", "other-user");
        assertUpdateListener();
    }

    public void testPasswordChanged() {
        setInput("password", "s3r3t");
        assertUpdateListener();
    }

    /**
     * A password field made only of asterisks is expected to be read as keeping the stored
     * password, not as a new value.
     */
    public void testPasswordUnchanged() {
        setInput("password", "******");
        assertDontUpdateListener();
    }

    public void testSyncChanged() {
        setInput("sync_enabled", "false");
        assertUpdateListener();
    }

    public void testUseWmiChanged() {
        setInput("use-wmi", "true");
        assertUpdateListener();
    }

    public void testWmiUsernameChanged() {
        setInput("wmi-username", "blah");
        assertUpdateListener();
    }

    public void testWmiPasswordChanged() {
        setInput("wmi-password", "secret");
        assertUpdateListener();
    }

    public void testWmiDomainChanged() {
        setInput("wmi-domain", "google.com");
        assertUpdateListener();
    }

    public void testUseAgentChanged() {
        setInput("use-agent", "true");
        assertUpdateListener();
    }

    public void testAgentPortChanged() {
        setInput("agent-port", "true");
        assertUpdateListener();
    }

    public void testAgentUseSslChanged() {
        setInput("agent-use-ssl", "true");
        assertUpdateListener();
    }


    /**
     * Only the stored side is null here, so null against non-null input must still count as a
     * change.
     */
    public void testOldOptionNullHandling() {
        VirtualCenterSettings oldSettings = oldVirtualCenter.getSettings();
        oldSettings.setWmiUsername(null);
        setInput("wmi-username", "new username");
        assertUpdateListener();
    }

    /**
     * Only the input side is null here, and this must also count as a change.
     */
    public void testNewOptionNullHandling() {
        setInput("wmi-username", null);
        assertUpdateListener();
    }

    /**
     * A null on both sides must compare as equal and must not trigger an update.
     */
    public void testNoChangeOnBothOptionStatesBeingNull() {
        VirtualCenterSettings oldSettings = oldVirtualCenter.getSettings();
        oldSettings.setWmiUsername(null);
        setInput("wmi-username", null);
        assertDontUpdateListener();
    }

    private void assertUpdateListener() {
        assertTrue(needToUpdateListener());
    }

    /**
     * A fresh Parameters wraps the current map on every call. The same object is then passed to
     * populate and to needToUpdateListener, so the decision sees exactly the input the saver
     * consumed.
     */
    private boolean needToUpdateListener() {
        Parameters parameters = new Parameters(userInput);
        saver.populate(parameters);
        saver.save(null);
        return saver.needToUpdateListener(oldVirtualCenter, parameters);
    }

    private void assertDontUpdateListener() {
        assertFalse(needToUpdateListener());
    }

    private void createSaver() {
        // Connectable always reports success and the stored center is the old fixture. The working
        // center is the new fixture, and saving and health-check alerting do nothing, so no
        // database or vCenter connection is involved.
        saver = new VirtualCenterDataServiceSaver() {
            @Override
            protected boolean connectable(Parameters parameters) {
                return true;
            }

            @Override
            protected VirtualCenter getVirtualCenterInDB() {
                return oldVirtualCenter;
            }

            @Override
            protected void updateHealthCheckAlerting(VirtualCenter virtualCenter) {
            }

            @Override
            protected VirtualCenter getVirtualCenter() {
                return newVirtualCenter;
            }

            @Override
            protected void saveVirtualCenter(VirtualCenter vc) {
            }
        };
    }

    private void createUserInput() {
        // Copies the new center's settings into the input so that the baseline describes no
        // change. The WMI and agent values are written as literal strings that match getSettings.
        VirtualCenterSettings settings = newVirtualCenter.getSettings();
        setInput("hostname", settings.getHostname());
        setInput("username", settings.getUsername());
        setInput("password", settings.getPassword());
        setInput("sync_enabled", settings.isSyncronized() ? "true" : "false");
        setWmiInput();
        setAgentInput();
    }

    private void setWmiInput() {
        setInput("use-wmi", "false");
        setInput("wmi-username", "username");
        setInput("wmi-password", "wmi-secret");
        setInput("wmi-domain", "corp.example");
    }

    private void setAgentInput() {
        setInput("use-agent", "false");
        setInput("agent-port", "9998");
        setInput("agent-use-ssl", "false");
    }

    private void setInput(String key, String value) {
        userInput.put(key, value);
    }
}
