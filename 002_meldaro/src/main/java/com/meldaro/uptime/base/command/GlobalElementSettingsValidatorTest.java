/*
 * Exercises GlobalElementSettingsValidator for the WMI, agent and SNMP connection types. Each test
 * builds a Parameters map of form fields and constructs the validator with that map, a set of
 * connected host ids and the connection type. It then compares validate().getFormattedErrors()
 * with an expected string. A passing case expects null, and a failing one expects "#ERROR#" and a
 * newline followed by field:message pairs joined by "|". SNMP cases start from TestSnmpSettings,
 * whose defaults are valid for both v2 and v3, and override only the fields under test.
 */
package com.meldaro.uptime.base.command;

import com.google.common.collect.ImmutableSet;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Set;

import junit.framework.TestCase;

public class GlobalElementSettingsValidatorTest extends TestCase
{
    /**
     * Domain, username and password all present is the baseline accepted WMI input.
     */
    public void testWmiAllFilledIn()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("fakeDomain", "John", "secret");

        compareResults(validator, null);
    }

    /**
     * All-empty WMI input is accepted, so the global WMI credentials may be left blank altogether.
     */
    public void testWmiAllEmpty()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("", "", "");

        compareResults(validator, null);
    }

    /**
     * Username and password must be supplied together, and the error is attached to whichever one
     * is blank, here wmi_password.
     */
    public void testWmiOnlyUsername()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("", "John", "");
        compareResults(validator, "#ERROR#\nwmi_password:To use global wmi settings both Username and Password are required");
    }

    public void testWmiOnlyPassword()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("", "", "secret");
        compareResults(validator, "#ERROR#\nwmi_username:To use global wmi settings both Username and Password are required");
    }

    /**
     * The domain is optional, so username plus password alone pass.
     */
    public void testWmiMissingDomain()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("", "John", "secret");
        compareResults(validator, null);
    }

    /**
     * A domain with neither credential flags both fields, username first and then password, joined
     * by "|".
     */
    public void testWmiOnlyDomain()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("Domain", "", "");
        compareResults(validator, "#ERROR#\nwmi_username:To use global wmi settings both Username and Password are required|wmi_password:To use global wmi settings both Username and Password are required");
    }

    public void testWmiMissingUsername()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("Domain", "", "secret");
        compareResults(validator, "#ERROR#\nwmi_username:To use global wmi settings both Username and Password are required");
    }

    public void testWmiMissingPassword()
    {
        GlobalElementSettingsValidator validator = getWmiValidator("Domain", "John", "");
        compareResults(validator, "#ERROR#\nwmi_password:To use global wmi settings both Username and Password are required");
    }

    /**
     * A blank port with SSL off raises no agent error.
     */
    public void testAgentEmpty()
    {
        GlobalElementSettingsValidator validator = getAgentValidator("", "");
        compareResults(validator, null);
    }

    /**
     * Turning SSL on with "true" but no port is reported against agent_port.
     */
    public void testAgentPortMissing()
    {
        GlobalElementSettingsValidator validator = getAgentValidator("", "true");
        compareResults(validator, "#ERROR#\nagent_port:You must specify a port to use ssl");
    }

    /**
     * 65536 is one past the largest port number, so it fails the range check.
     */
    public void testAgentInvalidPort()
    {
        GlobalElementSettingsValidator validator = getAgentValidator("65536", "");
        compareResults(validator, "#ERROR#\nagent_port:Invalid Port Number.");
    }

    /**
     * The unchanged TestSnmpSettings defaults pass for both versions, which the other SNMP tests
     * rely on as their starting point.
     */
    public void testValidSnmp()
    {
        //Valid V2 Settings
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v2"));
        compareResults(validator, null);

        //Valid V3 Settings
        validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3"));
        compareResults(validator, null);
    }

    /**
     * Under v3 an empty authentication password is accepted as long as the username is present.
     */
    public void testSnmpIsValidWithNoAuthPassword()
    {
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3").setAuthPassword(""));
        compareResults(validator, null);
    }

    /**
     * Blanking the port and all credentials for the chosen version clears the settings. This
     * passes here because the helper defaults to not pingable and no connected hosts.
     */
    public void testSnmpClearSettings()
    {
        // Valid V2 Settings
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v2").setPort("").setReadCommunity(""));
        compareResults(validator, null);

        //Valid V3 Settings
        validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3").setPort("").setAuthUsername("").setAuthPassword("").setPrivacyPassword(""));
        compareResults(validator, null);
    }

    /**
     * Any version other than v2 or v3, such as a placeholder choice, is rejected on snmp_version.
     */
    public void testSnmpInvalidVersion()
    {
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("Choose one"));
        compareResults(validator, "#ERROR#\nsnmp_version:SNMP Version must be set to v2 or v3.");
    }

    /**
     * Unlike the clear case, a blank port with the credentials still filled in is a port error. 0
     * and 65536 fall just outside 1 to 65535.
     */
    public void testSnmpInvalidPort()
    {
        //Setting nothing at all is an error
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setPort(""));
        compareResults(validator, "#ERROR#\nsnmp_port:Invalid Port Number.");
        //Setting it to 0 is an error
        validator = getSnmpValidator(new TestSnmpSettings().setPort("0"));
        compareResults(validator, "#ERROR#\nsnmp_port:Invalid Port Number.");
        //Going over 65535 is an error
        validator = getSnmpValidator(new TestSnmpSettings().setPort("65536"));
        compareResults(validator, "#ERROR#\nsnmp_port:Invalid Port Number.");
    }

    /**
     * v2 requires the read community when the other fields are kept.
     */
    public void testSnmpInvalidV2Settings()
    {
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v2").setReadCommunity(""));
        compareResults(validator, "#ERROR#\nsnmp_read_community:SNMP Read Community is required.");
    }

    /**
     * Here the v3 username and auth password are blank but the privacy password is still set. That
     * does not count as a clear, so only the missing username is reported.
     */
    public void testSnmpInvalidV3Settings()
    {
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3").setAuthUsername("").setAuthPassword(""));
        compareResults(validator, "#ERROR#\nsnmp_auth_username:SNMP Authentication Username is required.");
    }

    /**
     * Clearing is refused in two cases: the device is marked pingable, reported on
     * device_pingable, or hosts still use the settings. In the second case the message counts the
     * hosts, so one id in the set gives "1 Elements".
     */
    public void testSnmpInvalidClearSettings()
    {
        GlobalElementSettingsValidator validator = getSnmpValidator(new TestSnmpSettings().setVersion("v2").setPort("").setReadCommunity(""), true);
        compareResults(validator, "#ERROR#\ndevice_pingable:Is Device Pingable must be false in order to clear the SNMP Global Settings.");

        validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3").setPort("").setAuthUsername("").setAuthPassword("").setPrivacyPassword(""), true);
        compareResults(validator, "#ERROR#\ndevice_pingable:Is Device Pingable must be false in order to clear the SNMP Global Settings.");

        validator = getSnmpValidator(new TestSnmpSettings().setVersion("v2").setPort("").setReadCommunity(""), false, ImmutableSet.of(1L));
        compareResults(validator, "#ERROR#\nsnmp_version:These settings are currently in use by 1 Elements and cannot be blank");

        validator = getSnmpValidator(new TestSnmpSettings().setVersion("v3").setPort("").setAuthUsername("").setAuthPassword("").setPrivacyPassword(""), false, ImmutableSet.of(1L));
        compareResults(validator, "#ERROR#\nsnmp_version:These settings are currently in use by 1 Elements and cannot be blank");
    }

    /**
     * Both agent fields are put even when empty. The connected host set stays empty because only
     * the SNMP cases vary it.
     */
    private GlobalElementSettingsValidator getAgentValidator(String agentPort, String useSsl)
    {
        Parameters userInput = new Parameters();
        userInput.put("agent_port", agentPort);
        userInput.put("agent_use_ssl", useSsl);

        return new GlobalElementSettingsValidator(userInput, ImmutableSet.<Long>of(), UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Agent);
    }

    /**
     * Each WMI field goes in under its form key, with an empty string for a field the user left
     * blank.
     */
    private GlobalElementSettingsValidator getWmiValidator(String domain, String userName, String password)
    {
        Parameters userInput = new Parameters();
        userInput.put("wmi_domain", domain);
        userInput.put("wmi_username", userName);
        userInput.put("wmi_password", password);

        return new GlobalElementSettingsValidator(userInput, ImmutableSet.<Long>of(), UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Wmi);
    }

    /**
     * Defaults the device to not pingable.
     */
    private GlobalElementSettingsValidator getSnmpValidator(TestSnmpSettings snmpSettings)
    {
        return getSnmpValidator(snmpSettings, false);
    }

    /**
     * Defaults to no hosts using the global settings.
     */
    private GlobalElementSettingsValidator getSnmpValidator(TestSnmpSettings snmpSettings, boolean devicePingable)
    {
        return getSnmpValidator(snmpSettings, devicePingable, ImmutableSet.<Long>of());
    }

    /**
     * Copies every SNMP field into the input, including the fixed auth and privacy types, and
     * encodes the pingable flag as "1" or "0".
     */
    private GlobalElementSettingsValidator getSnmpValidator(TestSnmpSettings snmpSettings, boolean devicePingable, Set<Long> connectedHosts)
    {
        Parameters userInput = new Parameters();
        userInput.put("snmp_version", snmpSettings.getVersion());
        userInput.put("snmp_port", snmpSettings.getPort());
        userInput.put("snmp_read_community", snmpSettings.getReadCommunity());
        userInput.put("snmp_auth_username", snmpSettings.getAuthUsername());
        userInput.put("snmp_auth_password", snmpSettings.getAuthPassword());
        userInput.put("snmp_auth_type", snmpSettings.getAuthType());
        userInput.put("snmp_privacy_password", snmpSettings.getPrivacyPassword());
        userInput.put("snmp_privacy_type", snmpSettings.getPrivacyType());
        userInput.put("device_pingable", devicePingable ? "1" : "0");

        return new GlobalElementSettingsValidator(userInput, connectedHosts, UptimeHostUsingGlobalSettingsListLoader.PerformanceConnectionType.Snmp);
    }

    /**
     * With a null expectation, assertEquals passes only when getFormattedErrors returns null,
     * which is how the tests assert that no error was found.
     */
    private void compareResults(GlobalElementSettingsValidator validator, String expectedResult)
    {
        ValidationErrors results = validator.validate();
        assertEquals(expectedResult, results.getFormattedErrors());
    }

    /**
     * Fluent holder for SNMP form values. Each setter returns this, so a test can chain overrides
     * onto the defaults.
     */
    private static class TestSnmpSettings
    {
        /**
         * Together these defaults make a complete v2 or v3 configuration on port 161.
         */
        private String version = "v2";
        private String port = "161";
        private String readCommunity = "public";
        private String authUsername = "John";
        private String authPassword = "auth";
        private final String authType = "MD5";
        private String privacyPassword = "privacy";
        private final String privacyType = "DES";

        public String getVersion()
        {
            return version;
        }

        public String getPort()
        {
            return port;
        }

        public String getReadCommunity()
        {
            return readCommunity;
        }

        public String getAuthUsername()
        {
            return authUsername;
        }

        public String getAuthPassword()
        {
            return authPassword;
        }

        /**
         * Returns the constant directly, so the auth type cannot be overridden; getPrivacyType
         * works the same way.
         */
        public String getAuthType()
        {
            return "MD5";
        }

        public String getPrivacyPassword()
        {
            return privacyPassword;
        }

        public String getPrivacyType()
        {
            return "DES";
        }

        public TestSnmpSettings setVersion(String version)
        {
            this.version = version;
            return this;
        }

        public TestSnmpSettings setPort(String port)
        {
            this.port = port;
            return this;
        }

        public TestSnmpSettings setReadCommunity(String readCommunity)
        {
            this.readCommunity = readCommunity;
            return this;
        }

        public TestSnmpSettings setAuthUsername(String authUsername)
        {
            this.authUsername = authUsername;
            return this;
        }

        public TestSnmpSettings setAuthPassword(String authPassword)
        {
            this.authPassword = authPassword;
            return this;
        }

        public TestSnmpSettings setPrivacyPassword(String privacyPassword)
        {
            this.privacyPassword = privacyPassword;
            return this;
        }
    }
}
