/*
 * Exercises AddSystemCommand with its collaborators replaced by in-test fakes: a SystemAdder that
 * builds hosts in memory and keeps the last one in resultHost, a name validator that objects to
 * only two strings, a licence checker that never objects, and a FakeERDCCommunicator that records
 * replies. setUp fills one Parameters object with a valid system and hands it to the command. Each
 * test edits that same object before calling execute. Validation failures are checked through the
 * last communicator message, and successful adds through the fields of resultHost.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.entity.creator.NewEntityCreator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class AddSystemCommandTest extends TestCase {

    private AddSystemCommand command;
    /**
     * The fake name validator treats only values equal to these two strings as taken; every other
     * hostname and display name passes.
     */
    private String duplicateHost = "duplicateHost";
    private String duplicateDisplayName = "duplicateDisplayName";
    /**
     * Written by the fake SystemAdder on each addSystem call and null until execute reaches the
     * adder, so only the success-path tests read it.
     */
    private UptimeHost resultHost;
    private Parameters params;
    private FakeERDCCommunicator communicator;

    @Override
    protected void setUp() throws Exception {
        SessionManager.setTestMode();
        
        // Anonymous subclass, so execute gets the fake adder below instead of the one
        // AddSystemCommand would create.
        command = new AddSystemCommand() {
            @Override
            protected SystemAdder getSystemAdder() {
                return getFakeSystemAdder();
                
            }
        };

        StartupConfig startupConfig = new StartupConfig();
        startupConfig.setUiOnlyInstance(false);

        // Uptime.getConfiguration is global state; each setUp gives it a fresh non-UI-only startup
        // config and default scan preferences.
        UptimeConfig configuration = Uptime.getConfiguration();
        configuration.setStartupConfig(startupConfig);
        configuration.setDefaultGlobalScanPreferences(new GlobalScanPreferences());

        // isDisplayNameTaken is true only for the duplicate display name, and isHostnameUnique is
        // false only for the duplicate hostname, so each duplicate test trips exactly one check.
        command.setNameValidator(new NameValidator() {
            @Override
            public boolean isDisplayNameTaken(String displayName, Long excludedId) {
                return duplicateDisplayName.equals(displayName);
            }

            @Override
            public boolean isHostnameUnique(String hostname, Long excludedId) {
                return !duplicateHost.equals(hostname);
            }
        });
        // Never reports a licence violation, so the licence check cannot stop an add in these
        // tests.
        command.setLicenseChecker(new LicenseValidityChecker(null) {
            @Override
            public boolean licenceWillBeViolated(EntityTypes.SystemType systemType, int subType) {
                return false;
            }
        });

        params = new Parameters();
        // The command keeps this same Parameters reference, so the puts below and those in the
        // tests are what execute reads.
        command.setParameters(params);
        params.put("hostname", "newhost");
        params.put("displayName", "displayName");
        params.put("description", "description");
        params.put("systemType", "1");
        params.put("systemSubtype", "1");
        // The starting values describe a valid add with type 1, subtype 1 and a blank service
        // group; tests override single keys.
        params.put("serviceGroup", "");
        
        communicator = new FakeERDCCommunicator();
        command.setCommunicator(communicator);
    }

    /**
     * Hosts are built in memory by NewEntityCreator, platform discovery returns nothing, and
     * configuration retrieval returns a fixed object.
     */
    private SystemAdder getFakeSystemAdder() {
        SystemAdder systemAdder = new SystemAdder() {

            @Override
            public UptimeHost addSystem(CommonHostParameters parameters, Session session) throws Exception {
                // Both overloads store the created host in resultHost before returning it; that
                // field is how tests see what execute produced.
                UptimeHost host = createNewHost(parameters, session);
                resultHost = host;
                return host;
            }

            @Override
            public UptimeHost addSystem(CommonHostParameters parameters) throws Exception {
                // The session-less overload passes null, and createNewHost below ignores the
                // session anyway.
                UptimeHost host = createNewHost(parameters, null);
                resultHost = host;
                return host;
            }

            @Override
            protected UptimeHost createNewHost(final CommonHostParameters parameters, Session session) {
                // Overrides the scan preference lookup so that host creation uses freshly built
                // default preferences.
                NewEntityCreator entityCreator = new NewEntityCreator() {
                    @Override
                    protected GlobalScanPreferences getGlobalScanPreferences() {
                        return new GlobalScanPreferences();
                    }
                };
                entityCreator.setCommonHostParameters(parameters);
                return entityCreator.createNewHost();
            }


            @Override
            public String discoverPlatform(CommonHostParameters parameters) throws AddSystemException, IOException {
                return null;
            }

            @Override
            public SystemConfiguration retrieveConfiguration(String erdcClassName, CommonHostParameters parameters) throws Exception {
                // A fixed configuration with one VMware CPU, returned whatever class name or
                // parameters are passed.
                SystemConfiguration config = new SystemConfiguration();
                config.setVmwareCpuCount(1);
                return config;
            }

        };
        return systemAdder;
    }
    

    /**
     * Passes only if execute throws NullPointerException when params is null; returning from the
     * catch ends the test, and reaching fail means nothing was thrown.
     */
    public void testExecuteWithNullParametersThrowsException() throws IOException {
        command.setParameters(null);
        try {
            command.execute();
        } catch (NullPointerException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testExecuteWithoutHostnameParameter() throws IOException {
        // The case checked is an empty hostname, not a removed key.
        params.put("hostname", "");
        command.execute();
        assertMessageContains("Host name missing or blank");
    }

    public void testExecuteWithoutDisplayNameParameter() throws IOException {
        params.put("displayName", "");
        command.execute();
        assertMessageContains("Display name missing or blank");
    }

    public void testExecuteWithDuplicateHostnameParameter() throws IOException {
        params.put("hostname", duplicateHost);

        command.execute();

        assertMessageContains("Another element (which you may not have permission to view) exists with this hostname");
    }

    public void testExecuteWithDuplicateDisplayNameParameter() throws IOException {
        params.put("displayName", duplicateDisplayName);
        command.execute();
        assertMessageContains("Another element (which you may not have permission to view) exists with this display name");
    }

    /**
     * Type 5 and subtype 25 must reach the host unchanged, and for this type the test also expects
     * the host to fetch 20 processes.
     */
    public void testExecutePreservesSystemIdSubId() throws IOException {
        params.put("systemType", "5");
        params.put("systemSubtype", "25");
        command.execute();
        assertEquals(5, resultHost.getHostTypeId());
        assertEquals(25, resultHost.getHostSubtypeId());
        assertEquals(20, resultHost.getNumProcsToGet());
    }

    public void testExecuteWithNode() throws IOException {
        params.put("systemType", "2");
        params.put("systemSubtype", "2");
        command.execute();
        assertEquals(2, resultHost.getHostTypeId());
        assertEquals(2, resultHost.getHostSubtypeId());
    }

    /**
     * Same node case with pingable=false added; only the type and subtype ids are asserted.
     */
    public void testExecuteWithNonPingableNode() throws IOException {
        params.put("systemType", "2");
        params.put("systemSubtype", "2");
        params.put("pingable", "false");
        command.execute();
        assertEquals(2, resultHost.getHostTypeId());
        assertEquals(2, resultHost.getHostSubtypeId());
    }

    /**
     * Relies on the description value from setUp reaching the created host unchanged.
     */
    public void testDescriptionComesThrough() throws IOException {
        command.execute();
        assertEquals("description", resultHost.getDescription());
    }

    /**
     * Substring match against the last reply only, so earlier replies from the same execute are
     * not checked.
     */
    private void assertMessageContains(String message) {
        assertTrue(communicator.getLastMessage().contains(message));
    }

}
