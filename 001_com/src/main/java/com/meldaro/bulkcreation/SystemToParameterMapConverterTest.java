/*
 * Tests SystemToParameterMapConverter, which turns an AgentSystem and its AgentInfo into a
 * Parameters map of string values keyed by names such as "agent-username" or "wmi-domain". JUnit 3
 * calls setUp before each test, so every test starts from a fresh "Agent" system built from the
 * fixture fields. A test then changes the type, groups or logins and checks the keys the converter
 * writes. The private helpers call convertType, convertSubType and getPortParameterName directly,
 * so their mapping tables are checked on their own.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.wmi.WmiLogin;

import junit.framework.TestCase;

public class SystemToParameterMapConverterTest extends TestCase {

	private SystemToParameterMapConverter converter;

	/**
	 * These fixture values are copied into the system by setupSystem and setupAgentInfo, and are
	 * compared unchanged against the converted parameters.
	 */
	private String hostname = "hostname";
	private String displayName = "displayName";
	private String description = "description";
	private AgentSystem system;
	private String authMethod = "MD5";
	private String password = "password";
	/**
	 * Parameters hold strings, so testConvert expects this port as "1".
	 */
	private int port = 1;
	private String privacyPassword = "privacyPassword";
	private String privacyType = "DES";
	private String readCommunity = "readCommunity";
	private String username = "username";
	private String wmiDomain = "domain";
	private String wmiUsername = "wmiUsername";
	private String wmiPassword = "wmiPassword";

	/**
	 * Rebuilding the converter and the system here keeps one test's changes to the system from
	 * leaking into the next.
	 */
	protected void setUp() throws Exception {
		converter = new SystemToParameterMapConverter();
		system = setupSystem();
	}

	public void testConvert() {
		Parameters params = converter.convert(system);
		assertNotNull(params);

		assertEquals(hostname, params.get("hostname"));
		assertEquals(displayName, params.get("displayName"));
		assertEquals(description, params.get("description"));
		// The fixture type "Agent" maps to subtype "1" (see testConvertSubType) and to type "1",
		// because it is not one of the Node names in testConvertType.
		assertEquals("1", params.get("systemSubtype"));
		assertEquals("1", params.get("systemType"));
		// The fixture never sets a pingable value, so the converter must supply "true" itself;
		// "use-ssl" comes from setUseSsl(true).
		assertEquals("true", params.get("pingable"));
		assertEquals("true", params.get("use-ssl"));

		// An "Agent" subtype writes its port under the plain "port" key, as
		// testGetPortParameterName checks.
		assertEquals(Integer.toString(port), params.get("port"));
		assertEquals(username, params.get("agent-username"));
		assertEquals(password, params.get("agent-password"));
		assertEquals(readCommunity, params.get("read-community"));
		assertEquals(authMethod, params.get("auth-type"));
		assertEquals(privacyPassword, params.get("privacy-password"));
		assertEquals(privacyType, params.get("privacy-type"));
	}

	/**
	 * Each display name maps to a numeric subtype code as a string; no name here maps to "3".
	 */
	public void testConvertSubType() {
		assertExpectedSubtype("1", "Agent");
		assertExpectedSubtype("2", "Node");
		assertExpectedSubtype("4", "Novell NRM");
		assertExpectedSubtype("5", "Virtual Node");
		assertExpectedSubtype("6", "Net-SNMP v2");
		assertExpectedSubtype("7", "Net-SNMP v3");
	}

	/**
	 * Only the type string is passed in: "some kind of Node" gives "2", while a name with no Node
	 * in it gives "1".
	 */
	public void testConvertType() {
		assertExpectedType("1", "anything");
		assertExpectedType("2", "some kind of Node");
	}

	public void testGetPortParameterName() {
		assertExpectedPortParameterName("port", "Agent");
		assertExpectedPortParameterName("nrm-port", "Novell NRM");
		assertExpectedPortParameterName("snmp-port", "Net-SNMP v2");
		assertExpectedPortParameterName("snmp-port", "Net-SNMP v3");
	}

	/**
	 * A null description must leave the "description" key absent rather than store a null or empty
	 * value.
	 */
	public void testNullDescriptionNotSet() {
		system.setDescription(null);
		Parameters params = converter.convert(system);

		assertNull(params.get("description"));
	}

	/**
	 * Lowercase names must resolve the same way as the capitalised names used in the other tests.
	 */
	public void testTypesAreCaseInsensitive() {
		assertExpectedPortParameterName("nrm-port", "novell nrm");
		assertExpectedType("2", "node");
	}

	/**
	 * Only the group ids are passed on, converted to decimal strings under "systemSystemGroup" and
	 * "serviceGroup".
	 */
	public void testGroupAdding() {
		Long entityGroupId = 2L;
		EntityGroup entityGroup = new EntityGroup();
		entityGroup.setId(entityGroupId);

		Long serviceGroupId = 3L;

		ServiceGroup serviceGroup = new ServiceGroup();
		serviceGroup.setId(serviceGroupId);

		system.setEntityGroup(entityGroup);
		system.setServiceGroup(serviceGroup);

		Parameters params = converter.convert(system);

		assertEquals(entityGroupId.toString(), params.get("systemSystemGroup"));
		assertEquals(serviceGroupId.toString(), params.get("serviceGroup"));
	}

	/**
	 * For the ESX type the same AgentInfo username and password go under plain "username" and
	 * "password" keys, not the agent- keys.
	 */
	public void testNonStandardEsx3Values() {
		system.setType("VMware ESX");

		Parameters params = converter.convert(system);

		assertEquals(username, params.get("username"));
		assertEquals(password, params.get("password"));
	}

	/**
	 * The WMI credentials come from the WmiLogin set on the system, not from AgentInfo.
	 */
	public void testWmiValues() {
		system.setType("WMI Agentless");
		WmiLogin wmiLogin = new WmiLogin(wmiDomain, wmiUsername, wmiPassword);
		system.setWmiLogin(wmiLogin);

		Parameters params = converter.convert(system);

		assertEquals(wmiDomain, params.get("wmi-domain"));
		assertEquals(wmiUsername, params.get("wmi-username"));
		assertEquals(wmiPassword, params.get("wmi-password"));
	}

	/**
	 * For the HMC type the AgentInfo username and password are reused under hmc- keys, next to the
	 * HMC hostname and managed server set here.
	 */
	public void testHmcSystem() {
		String managedServer = "hmc.managed.server.com";
		String hmcHostname = "HMC hostname";

		system.setType("pSeries LPAR Server (HMC)");
		system.setHmcHostname(hmcHostname);
		system.setManagedServer(managedServer);

		Parameters params = converter.convert(system);

		assertEquals(hmcHostname, params.get("hmc-hostname"));
		assertEquals(username, params.get("hmc-username"));
		assertEquals(password, params.get("hmc-password"));
		assertEquals(managedServer, params.get("managed-server"));
	}

	/**
	 * An unknown type makes convert return null instead of throwing, so callers must check for
	 * null.
	 */
	public void testSkipInvalidElementTypes() {
		system.setType("Bogus Type");

		Parameters params = converter.convert(system);

		assertNull(params);
	}

	/**
	 * Resolves the name through a new EntitySubTypes lookup first, because getPortParameterName
	 * takes a subtype object, not a string.
	 */
	private void assertExpectedPortParameterName(String expected, String type) {
		EntitySubTypes entitySubTypes = new EntitySubTypes();
		EntitySubType subType = entitySubTypes.getSubTypeByName(type);
		String result = converter.getPortParameterName(subType);
		assertEquals(expected, result);
	}

	private void assertExpectedType(String expected, String type) {
		String result = converter.convertType(type);
		assertEquals(expected, result);
	}

	private void assertExpectedSubtype(String expected, String type) {
		String result = converter.convertSubType(type);
		assertEquals(expected, result);
	}

	/**
	 * Builds the default "Agent" system that testConvert checks against every fixture field.
	 */
	private AgentSystem setupSystem() {
		AgentSystem system = new AgentSystem();
		system.setHostname(hostname);
		system.setDisplayName(displayName);
		system.setDescription(description);
		system.setType("Agent");
		AgentInfo info = setupAgentInfo();
		system.setAgentInfo(info);
		return system;
	}

	private AgentInfo setupAgentInfo() {
		AgentInfo info = new AgentInfo();
		info.setAuthenticationMethod(authMethod);
		info.setPassword(password);
		info.setPort(port);
		info.setPrivacyPassword(privacyPassword);
		info.setPrivacyType(privacyType);
		info.setReadCommunity(readCommunity);
		info.setUsername(username);
		info.setUseSsl(true);
		return info;
	}
}
