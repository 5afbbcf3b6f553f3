/*
 * Checks whether the saver reports that an inventory rescan is needed when the stored WMI or agent
 * settings differ from the submitted input. setUp builds two virtual centers with identical
 * settings. It also builds a saver whose helper returns the old center as the database copy and
 * the new one as the current one, and input that mirrors those settings. Each test changes one
 * input key, or the old settings, then runs populate, save and needToRescanInventory in that order
 * and asserts the boolean result.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;

import junit.framework.TestCase;

public class VirtualCenterAgentWmiDataServiceSaverTest extends TestCase {
    private VirtualCenterAgentWmiDataServiceSaver saver;
    private HashMap<String,String> userInput;
    private VirtualCenter newVirtualCenter;
    private VirtualCenter oldVirtualCenter;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        userInput = new HashMap<String, String>();
        // The port matches the 443 set in getSettings, so this key adds no difference of its own.
        userInput.put("web-service-port", "443");

        oldVirtualCenter = createVirtualCenter();
        newVirtualCenter = createVirtualCenter();

        // createUserInput reads newVirtualCenter's settings, so both virtual centers must exist
        // before it runs.
        createSaver();
        createUserInput();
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

    public void testOldOptionNullHandling() {
        final VirtualCenterSettings oldSettings = oldVirtualCenter.getSettings();
        // An old value of null against a new non-null value must count as a change.
        oldSettings.setWmiUsername(null);
        setInput("wmi-username", "new username");
        assertUpdateListener();
    }

    public void testNewOptionNullHandling() {
        // Putting null keeps the key in the map with a null value. Compared with the old
        // "username", this must count as a change.
        setInput("wmi-username", null);
        assertUpdateListener();
    }

    public void testNoChangeOnBothOptionStatesBeingNull() {
        final VirtualCenterSettings oldSettings = oldVirtualCenter.getSettings();
        oldSettings.setWmiUsername(null);
        // Both sides null is the one null case that must not count as a change.
        setInput("wmi-username", null);
        assertDontUpdateListener();
    }

    private void assertUpdateListener() {
        assertTrue(needToUpdateListener());
    }

    private void assertDontUpdateListener() {
        assertFalse(needToUpdateListener());
    }

    private boolean needToUpdateListener() {
        final Parameters parameters = new Parameters(userInput);

        saver.populate(parameters);
        // A null session is passed; the stubbed helper's methods ignore the session they receive,
        // so nothing reaches a database.
        saver.save(null);

        // The comparison is against oldVirtualCenter, the same object the stubbed helper returns
        // as the stored record.
        return saver.needToRescanInventory(oldVirtualCenter, parameters, saver.getVirtualCenterInfoUpdateHelper());
    }

    private VirtualCenter createVirtualCenter() {
        VirtualCenter vc = new VirtualCenter() {
            @Override
            public synchronized void rescanInventory() {
                // stub out rescan inventory so we don't have to worry about hitting the vim service
            }
        };
        // getSettings builds a fresh object on each call, so editing the old center's settings in
        // a test leaves the new center's settings unchanged.
        vc.setSettings(getSettings());
        return vc;
    }

    private VirtualCenterSettings getSettings() {
        final VirtualCenterSettings settings = new VirtualCenterSettings();
        settings.setHostname("esx4");
        settings.setUsername("guest");
        settings.setPassword("secret");
        settings.setUseWmi(false);
        // These WMI and agent values equal those in setWmiInput and setAgentInput, so input left
        // untouched by a test produces no difference.
        settings.setWmiUsername("username");
        settings.setWmiPassword("wmi-secret");
        settings.setWmiDomain("corp.example");
        settings.setWebServicesPort(443);
        settings.setUseAgent(false);
        settings.setAgentPort(9998);
        settings.setAgentUseSsl(false);
        return settings;
    }

    private void createSaver() {
        // The anonymous methods read the oldVirtualCenter and newVirtualCenter fields when they
        // are called, not when the helper is created.
        final VirtualCenterInfoUpdateHelper helper = new VirtualCenterInfoUpdateHelper() {
            @Override
            public VirtualCenter getVirtualCenterInDB(final Long virtualCenterId, final Session session) {
                return oldVirtualCenter;
            }

            @Override
            public VirtualCenter getVirtualCenter(final Long virtualCenterId) {
                return newVirtualCenter;
            }

            @Override
            public void saveVirtualCenter(final VirtualCenter vc, final Session session) {
                // we skip saving to the db
            }
        };
        // The override makes the saver use the stubbed helper; needToUpdateListener passes the
        // same helper into needToRescanInventory.
        saver = new VirtualCenterAgentWmiDataServiceSaver() {
            @Override
            protected VirtualCenterInfoUpdateHelper getVirtualCenterInfoUpdateHelper() {
                return helper;
            }
        };
    }

    private void createUserInput() {
        VirtualCenterSettings settings = newVirtualCenter.getSettings();
        setInput("hostname", settings.getHostname());
        setInput("username", settings.getUsername());
        setInput("password", settings.getPassword());
        setWmiInput();
        setAgentInput();
    }

    private void setWmiInput() {
        setInput("use-wmi", "false");
        setInput("wmi-username","username");
        setInput("wmi-password","wmi-secret");
        setInput("wmi-domain","corp.example");
    }

    private void setAgentInput() {
        setInput("use-agent", "false");
        setInput("agent-port", "9998");
        setInput("agent-use-ssl", "false");
    }

    private void setInput(final String key, final String value) {
        userInput.put(key, value);
    }
}
