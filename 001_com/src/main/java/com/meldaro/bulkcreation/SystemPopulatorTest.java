/*
 * Drives SystemPopulator.populate with an AddSystemInput and checks either the fields copied onto
 * the returned AgentSystem or the exact error text when null comes back. setUp gives each test a
 * new populator wired to empty in-memory entity and service group maps, plus a complete Agent
 * input that passes validation. Each test then changes only the fields it exercises. Expected
 * error strings join messages with "; " in the order populate meets them: type, required fields,
 * SNMP v3 values, agent data (port, then ssl), pingable, then service group.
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
	private String hostname = "hostname";
	private String displayName = "displayName";
	private String description = "description";
	private String port = "9999";
	private String useSsl = "true";
	private String username = "username";
	private String password = "password";
	private String readCommmunity = "readCommmunity";

	protected void setUp() throws Exception {
		populator = new SystemPopulator();
		entityGroupMap = new MemoryEntityGroupMap();
		populator.setEntityGroupMap(entityGroupMap);
		serviceGroupMap = new MemoryServiceGroupMap();
		populator.setServiceGroupMap(serviceGroupMap);
		input = createCompleteInput();
	}
	
	/**
	 * Also records the type in the field so testPopulate can compare against it. Pingable and
	 * service group stay unset: a null pingable counts as a valid boolean, and a null service
	 * group name skips the lookup and its error.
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
	
	/**
	 * Test that the data in the input is correctly populated in the system.
	 */
	public void testPopulate() {
		// The port string "9999" is parsed into an Integer, and useSsl "true" becomes isUseSsl()
		// true, as the assertions below check.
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
	 * Check that a bad port is flagged as an error.
	 */
	public void testBadPort() {
		String badPort = "badPort";
		input.setPort(badPort);
		system = populator.populate(input);
		assertPortError(badPort);
	}
	
	/**
	 * Test that an untrimmed port that would still parse properly is flagged as an
	 * error.
	 */
	public void testUntrimmedPort() {
		// Integer parsing does not trim, so " 9999 " throws NumberFormatException and is reported
		// with its spaces kept.
		String untrimmedPort = " 9999 ";
		input.setPort(untrimmedPort);
		system = populator.populate(input);
		assertPortError(untrimmedPort);
	}
	
	/**
	 * Assert that a port error exists.
	 * 
	 * @param badPort the offending port to be included in the error string
	 */
	private void assertPortError(String badPort) {
		// Port is the only bad field in these inputs, so the whole error must equal this one
		// message, with no "; " separator.
		assertNull(system);
		String expectedError = badPort + " is an invalid port.";
		assertEquals(expectedError, populator.getError());
	}
	
	/**
	 * Check that we use data from the prepopulated entity group map.
	 */
	public void testEntityGroup() {
		String groupName = "entityGroup";
		EntityGroup group = new EntityGroup();
		entityGroupMap.put(groupName, group);
		populator.setEntityGroupMap(entityGroupMap);
		input.setEntityGroupName(groupName);
		
		system = populator.populate(input);
	
		// assertSame checks that the very instance stored under the name is attached, not merely
		// an equal one.
		assertSame(group, system.getEntityGroup());
	}
	
	/**
	 * Check that a new entity group is created if we have no data in the map.
	 */
	public void testNewEntityGroup() {
		String groupName = "newEntityGroup";
		input.setEntityGroupName(groupName);
	
		// Nothing was put in the map, so this relies on the map's get producing a group named
		// after the unknown key rather than null.
		system = populator.populate(input);
	
		assertEquals(groupName, system.getEntityGroup().getName());
	}
	
	/**
	 * Check that we use data from the prepopulated service group map.
	 */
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
	 * Check that a missing service group is flagged as an error, and no system
	 * is returned.
	 */
	public void testMissingServiceGroup() {
		String groupName = "serviceGroup";
		input.setServiceGroupName(groupName);
	
		// The in-memory service map is empty, so the named group is not found;
		// populateServiceGroup records the error and populate returns null.
		system = populator.populate(input);
		assertNull(system);
		String expectedError = groupName + " is not a valid service group.";
		assertEquals(expectedError, populator.getError());
	}
	
	public void testMultipleErrors() {
		String badServiceGroup = "nonEmpty";
		String badPort = "bogusPort";
		input.setServiceGroupName(badServiceGroup);
		input.setPort(badPort);
		
		system = populator.populate(input);
		assertNull(system);
		// The port error is added while agent info is built inside validation, before the service
		// group is looked up, so it comes first.
		String expectedError = badPort + " is an invalid port." + "; " +
		badServiceGroup + " is not a valid service group.";
		assertEquals(expectedError, populator.getError());
	}
	
	public void testPopulateNode() {
		String type = "Node";
		input.setType(type);
		// Only the text false, in any case, turns pingable off; true or null leave the
		// AgentSystem's default unchanged.
		input.setPingable("false");
		
		// Node types skip agent info entirely, so the port, ssl and SNMP v3 checks do not run and
		// no AgentInfo is attached.
		system = populator.populate(input);
		
		assertNull(system.getAgentInfo());
		assertFalse(system.isPingable());
		assertEquals(type, system.getType());
	}
	
	public void testPopulateVirtualNode() {
		String type = "Virtual Node";
		input.setType(type);
		input.setPingable("false");
		
		// Virtual Node is expected to be treated as a node too, with the same results as plain
		// Node.
		system = populator.populate(input);
		
		assertNull(system.getAgentInfo());
		assertFalse(system.isPingable());
		assertEquals(type, system.getType());
	}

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
		
		// MD5 and DES are among the accepted values (MD5 or SHA, DES or AES, any case), so no
		// error is added and the values reach AgentInfo unchanged.
		system = populator.populate(input);

		AgentInfo agentInfo = system.getAgentInfo();
		assertEquals(authMethod, agentInfo.getAuthenticationMethod());
		assertEquals(privPassword, agentInfo.getPrivacyPassword());
		assertEquals(privType, agentInfo.getPrivacyType());
	}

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
		// The WMI login is built from the three wmi fields for every type; this type is not a
		// node, so agent info from the complete input is created as well.
		system = populator.populate(input);
		assertFalse(system.isPingable());
		assertEquals(type, system.getType());
		WmiLogin login = system.getWmiLogin();
		assertEquals(wmiDomain, login.getDomain());
		assertEquals(wmiUsername, login.getUsername());
		assertEquals(wmiPassword, login.getPassword());
	}
	
	public void testRequiredFields() {
		// Empty strings fail isSet just as null would; hostname is checked before display name,
		// which fixes the message order.
		input.setHostname("");
		input.setDisplayName("");

		system = populator.populate(input);
		assertNull(system);
		String expectedHostnameError = "Required hostname is missing.";
		String expectedDisplayError = "Required display name is missing.";
		assertEquals(expectedHostnameError + "; " + expectedDisplayError, populator.getError());
	}

	public void testInvalidSnmpV3DropDownValues() {
		String type = "Net-SNMP v3";
		String authMethod = "bogusMethod";
		String privType = "bogusPrivType";
		input.setType(type);
		input.setAuthenticationMethod(authMethod);
		input.setPrivacyType(privType);
		
		// Authentication method is checked before privacy type, so its message comes first; the
		// rest of the complete input is valid, leaving exactly these two.
		system = populator.populate(input);
		assertNull(system);
		String expectedAuthError = authMethod + " is an invalid authentication method." +
		" It must be either MD5 or SHA.";
		String expectedPrivError = privType + " is an invalid privacy type." +
		" It must be either DES or AES.";
		assertEquals(expectedAuthError + "; " + expectedPrivError, populator.getError());
	}

	/**
	 * Make sure invalid boolean values are gracefully flagged as errors.
	 */
	public void testInvalidBooleanValues() {
		String badTrue = "badTrue";
		String badFalse = "badFalse";
		input.setUseSsl(badTrue);
		input.setPingable(badFalse);
		
		// The ssl error is added inside createAgentInfo, which runs before the pingable check in
		// validateInput, so it precedes the pingable error.
		system = populator.populate(input);
		assertNull(system);
		String expectedSslError = badTrue + " is an invalid ssl setting." +
		" It must be either true or false.";
		String expectedPingableError = badFalse + " is an invalid pingable setting." +
		" It must be either true or false.";
		assertEquals(expectedSslError + "; " + expectedPingableError, populator.getError());
	}
	
	/**
	 * Check that an invalid system type is flagged as an error.
	 */
	public void testInvalidSystemType() {
		String type = "bogus Type";
		input.setType(type);
		system = populator.populate(input);
		assertNull(system);
		String expectedError = type + " is not a valid system type.";
		assertEquals(expectedError, populator.getError());
	}
	
	/**
	 * Check that old errors are cleared on a successive run.
	 */
	public void testErrorsAreClearedOnSuccessiveRun() {
		// An empty input lacks at least a hostname and a display name, so errors are recorded
		// here.
		populator.populate(new AddSystemInput());
		assertFalse("".equals(populator.getError()));
		
		// populate resets the error at its start, so a valid run right after a failed one reports
		// an empty string.
		populator.populate(input);
		assertTrue("".equals(populator.getError())); 
	}
	
	public void testValuesAreCaseInsensitive() {
		String type = "agent";
		input.setType(type);
		input.setPingable("FALSE");
		// The lowercase type must still resolve through the subtype lookup, and FALSE matches
		// through equalsIgnoreCase; the stored type keeps the caller's casing.
		system = populator.populate(input);
		assertEquals("", populator.getError());
		assertNotNull(system.getAgentInfo());
		assertFalse(system.isPingable());
		assertEquals(type, system.getType());
	}	
}
