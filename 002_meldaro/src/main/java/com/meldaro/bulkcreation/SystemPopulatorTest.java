/*
 * JUnit 3 tests for SystemPopulator that check both the fields copied onto a successful
 * AgentSystem and the exact error text, including how several errors are joined. setUp gives each
 * test a fresh populator wired to in-memory entity and service group maps, plus a complete valid
 * Agent input. Each test then changes one or two fields of that input. Failure tests expect
 * populate to return null and compare getError against the full joined message.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.wmi.WmiLogin;

import junit.framework.TestCase;

public class SystemPopulatorTest extends TestCase {

    private SystemPopulator populator;
    private AddSystemInput input;
    private AgentSystem system;
    private MemoryEntityGroupMap entityGroupMap;
    private MemoryServiceGroupMap serviceGroupMap;
    private String type;
    private final String hostname = "hostname";
    private final String displayName = "displayName";
    private final String description = "description";
    private final String port = "9999";
    private final String useSsl = "true";
    private final String username = "username";
    private final String password = "password";
    private final String readCommmunity = "readCommmunity";

    @Override
    protected void setUp() throws Exception {
        populator = new SystemPopulator();
        entityGroupMap = new MemoryEntityGroupMap();
        populator.setEntityGroupMap(entityGroupMap);
        serviceGroupMap = new MemoryServiceGroupMap();
        populator.setServiceGroupMap(serviceGroupMap);

        input = createCompleteInput();
    }

    /**
     * Also resets the type field to "Agent" so testPopulate can compare against it. The fields set
     * here are enough for an Agent input to populate without errors.
     */
    public AddSystemInput createCompleteInput() {
        AddSystemInput input = new AddSystemInput();
        type = "Agent";
        input.setType(type);
        input.setHostname(hostname);
        input.setDisplayName(displayName);
        input.setDescription(description);
        input.setPort(port);
        input.setUseSsl(useSsl);
        input.setUsername(username);
        input.setPassword(password);
        input.setReadCommunity(readCommmunity);
        return input;
    }

    public void testPopulate() {
        system = populator.populate(input);

        assertEquals(type, system.getType());
        assertEquals(hostname, system.getHostname());
        assertEquals(displayName, system.getDisplayName());
        assertEquals(description, system.getDescription());
        AgentInfo agentInfo = system.getAgentInfo();
        assertEquals(new Integer(port), agentInfo.getPort());
        assertTrue(agentInfo.isUseSsl());
        assertEquals(username, agentInfo.getUsername());
        assertEquals(password, agentInfo.getPassword());
        assertEquals(readCommmunity, agentInfo.getReadCommunity());
    }


    /**
     * A non-numeric port makes the whole input fail, and the message names the rejected text.
     */
    public void testBadPort() {
        String badPort = "badPort";
        input.setPort(badPort);
        system = populator.populate(input);
        assertPortError(badPort);
    }

    /**
     * The port is not trimmed before parsing, so surrounding spaces make it invalid and the
     * message keeps the spaces.
     */
    public void testUntrimmedPort() {
        String untrimmedPort = " 9999 ";
        input.setPort(untrimmedPort);

        system = populator.populate(input);
        assertPortError(untrimmedPort);
    }

    private void assertPortError(String badPort) {
        assertNull(system);
        assertEquals(badPort + " is an invalid port.", populator.getError());
    }

    /**
     * The system must hold the very group object stored in the map, which is why assertSame is
     * used rather than assertEquals.
     */
    public void testEntityGroup() {
        String groupName = "entityGroup";
        EntityGroup group = new EntityGroup();
        entityGroupMap.put(groupName, group);
        populator.setEntityGroupMap(entityGroupMap);
        input.setEntityGroupName(groupName);

        system = populator.populate(input);
        assertSame(group, system.getEntityGroup());
    }

    /**
     * No group is put in the map under this name, yet the system is expected to get a group
     * carrying that name, so the map itself must supply one.
     */
    public void testNewEntityGroup() {
        String groupName = "newEntityGroup";
        input.setEntityGroupName(groupName);
        system = populator.populate(input);
        assertEquals(groupName, system.getEntityGroup().getName());
    }

    public void testServiceGroup() {
        String groupName = "serviceGroup";
        ServiceGroup group = new ServiceGroup();
        serviceGroupMap.put(groupName, group);
        populator.setServiceGroupMap(serviceGroupMap);
        input.setServiceGroupName(groupName);

        system = populator.populate(input);

        assertEquals(group, system.getServiceGroup());
    }

    /**
     * The service group map is empty, so a named group fails the lookup and rejects the whole
     * input.
     */
    public void testMissingServiceGroup() {
        String groupName = "serviceGroup";
        input.setServiceGroupName(groupName);
        system = populator.populate(input);
        assertNull(system);
        assertEquals(groupName + " is not a valid service group.", populator.getError());
    }

    /**
     * The order follows populate: the port is checked inside validateInput before the service
     * group lookup, so the port message comes first.
     */
    public void testMultipleErrors() {
        String badServiceGroup = "nonEmpty";
        String badPort = "bogusPort";
        input.setServiceGroupName(badServiceGroup);
        input.setPort(badPort);
        system = populator.populate(input);
        assertNull(system);
        assertEquals(badPort + " is an invalid port." + "; " + badServiceGroup + " is not a valid service group.", populator.getError());
    }

    /**
     * A node type gets no AgentInfo, so the complete agent fields left on the input are ignored
     * rather than copied.
     */
    public void testPopulateNode() {
        String type = "Network Device";
        input.setType(type);
        input.setPingable("false");

        system = populator.populate(input);
        assertNull(system.getAgentInfo());
        assertFalse(system.isPingable());
        assertEquals(type, system.getType());
    }

    public void testPopulateVirtualNode() {
        String type = "Virtual Node";
        input.setType(type);
        input.setPingable("false");

        system = populator.populate(input);
        assertNull(system.getAgentInfo());
        assertFalse(system.isPingable());
        assertEquals(type, system.getType());
    }


    /**
     * SNMP v3 also requires the authentication method to be MD5 or SHA and the privacy type to be
     * DES or AES, so valid values are set here for the check to pass.
     */
    public void testPopulateSnmpV3() {
        String type = "Net-SNMP v3";
        String username = "username";
        String authPassword = "authPassword";
        String authMethod = "MD5";
        String privPassword = "privPassword";
        String privType = "DES";
        input.setType(type);
        input.setUsername(username);
        input.setPassword(authPassword);
        input.setAuthenticationMethod(authMethod);
        input.setPrivacyPassword(privPassword);
        input.setPrivacyType(privType);

        system = populator.populate(input);

        AgentInfo agentInfo = system.getAgentInfo();
        assertEquals(authMethod, agentInfo.getAuthenticationMethod());
        assertEquals(privPassword, agentInfo.getPrivacyPassword());
        assertEquals(privType, agentInfo.getPrivacyType());
    }

    /**
     * The WMI domain, user name and password go into the WmiLogin that populate builds for each
     * input; this test checks that they arrive unchanged.
     */
    public void testPopulateWmiAgentless() {
        String type = "WMI Agentless";
        String wmiUsername = "user";
        String wmiPassword = "password";
        String wmiDomain = "domain";
        input.setType(type);
        input.setWmiDomain(wmiDomain);
        input.setWmiUsername(wmiUsername);
        input.setWmiPassword(wmiPassword);
        input.setPingable("false");

        system = populator.populate(input);

        assertFalse(system.isPingable());
        assertEquals(type, system.getType());

        WmiLogin login = system.getWmiLogin();
        assertEquals(wmiDomain, login.getDomain());
        assertEquals(wmiUsername, login.getUsername());
        assertEquals(wmiPassword, login.getPassword());
    }

    /**
     * Empty strings count as missing just like null, and both messages appear, hostname first.
     */
    public void testRequiredFields() {
        input.setHostname("");
        input.setDisplayName("");
        system = populator.populate(input);
        assertNull(system);
        String expectedHostnameError = "Required hostname is missing.";
        String expectedDisplayError = "Required display name is missing.";
        assertEquals(expectedHostnameError + "; " + expectedDisplayError, populator.getError());
    }

    /**
     * Both drop-down checks run even after the first one fails. The port and SSL values from setUp
     * are valid, so only these two messages are expected.
     */
    public void testInvalidSnmpV3DropDownValues() {
        String type = "Net-SNMP v3";
        String authMethod = "bogusMethod";
        String privType = "bogusPrivType";

        input.setType(type);
        input.setAuthenticationMethod(authMethod);
        input.setPrivacyType(privType);
        system = populator.populate(input);
        assertNull(system);

        String expectedAuthError = authMethod + " is an invalid authentication method. It must be either MD5 or SHA.";
        String expectedPrivError = privType + " is an invalid privacy type. It must be either DES or AES.";
        assertEquals(expectedAuthError + "; " + expectedPrivError, populator.getError());
    }

    /**
     * The SSL setting is validated while the AgentInfo is built, which happens before the pingable
     * check at the end of validateInput, so the SSL message comes first.
     */
    public void testInvalidBooleanValues() {
        String badTrue = "badTrue";
        String badFalse = "badFalse";
        input.setUseSsl(badTrue);
        input.setPingable(badFalse);
        system = populator.populate(input);
        assertNull(system);
        String expectedSslError = badTrue + " is an invalid ssl setting. It must be either true or false.";
        String expectedPingableError = badFalse + " is an invalid pingable setting. It must be either true or false.";
        assertEquals(expectedSslError + "; " + expectedPingableError, populator.getError());
    }

    /**
     * An unknown type name adds only the type error, because every other field from setUp is
     * valid.
     */
    public void testInvalidSystemType() {
        String type = "bogus Type";
        input.setType(type);
        system = populator.populate(input);
        assertNull(system);
        assertEquals(type + " is not a valid system type.", populator.getError());
    }

    /**
     * An empty input yields some error, and the complete input that follows must report none,
     * which shows that populate resets the error on each run.
     */
    public void testErrorsAreClearedOnSuccessiveRun() {
        populator.populate(new AddSystemInput());
        assertFalse("".equals(populator.getError()));

        populator.populate(input);
        assertTrue("".equals(populator.getError()));
    }

    /**
     * Type lookup and boolean parsing ignore case, but the type is stored exactly as entered.
     */
    public void testValuesAreCaseInsensitive() {
        String type = "agent";
        input.setType(type);
        input.setPingable("FALSE");
        system = populator.populate(input);
        assertEquals("", populator.getError());
        assertNotNull(system.getAgentInfo());
        assertFalse(system.isPingable());
        assertEquals(type, system.getType());
    }

    public void testUpperCaseSslIsOn() {
        input.setUseSsl("TRUE");
        system = populator.populate(input);
        assertTrue(system.getAgentInfo().isUseSsl());
    }
}
