/*
 * Tests that SystemToParameterMapConverter turns an AgentSystem into a string-keyed Parameters
 * map. They check the numeric type and subtype codes, port key names, group ids and the credential
 * keys each system type writes. They also check that an unrecognised type yields no map at all.
 * setUp builds a fresh converter and an "Agent" system filled from the constant fields before
 * every test, so tests that change the shared system's type, description or groups never affect
 * each other.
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

	private final String hostname = "hostname";

	private final String displayName = "displayName";

	private final String description = "description";

	private AgentSystem system;

	private final String authMethod = "MD5";

	private final String password = "password";

	/**
	 * Ports go into the map as text, so this value must come back as the string "1".
	 */
	private final int port = 1;

	private final String privacyPassword = "privacyPassword";

	private final String privacyType = "DES";

	private final String readCommunity = "readCommunity";

	private final String username = "username";
	
	private final String wmiDomain = "domain";
	
	private final String wmiUsername = "wmiUsername";
	
	private final String wmiPassword = "wmiPassword";

	@Override
	protected void setUp() throws Exception {
		this.converter = new SystemToParameterMapConverter();
		// A new fixture for each test matters because several tests call setters on this.system
		// before converting.
		this.system = setupSystem();
	}

	public void testConvert() {
		Parameters params = converter.convert(this.system);
		
		assertNotNull(params);
		assertEquals(hostname, params.get("hostname"));
		assertEquals(displayName, params.get("displayName"));
		assertEquals(description, params.get("description"));
		// Both codes are "1" for an "Agent" system: testConvertSubType maps "Agent" to "1", and
		// testConvertType expects "1" for a name that is not a node type.
		assertEquals("1", params.get("systemSubtype"));
		assertEquals("1", params.get("systemType"));
		// No fixture field sets pingable, yet the map is expected to hold "true".
		assertEquals("true", params.get("pingable"));
		// Comes from setUseSsl(true) in setupAgentInfo, written as the string "true".
		assertEquals("true", params.get("use-ssl"));
		assertEquals(Integer.toString(port), params.get("port"));
		assertEquals(username, params.get("agent-username"));
		assertEquals(password, params.get("agent-password"));
		assertEquals(readCommunity, params.get("read-community"));
		assertEquals(authMethod, params.get("auth-type"));
		assertEquals(privacyPassword, params.get("privacy-password"));
		assertEquals(privacyType, params.get("privacy-type"));
	}
	
	/**
	 * The global-settings flags depend on the type. An agent system gets only the agent flag and a
	 * WMI system gets only the WMI flag, both "false" because each supplies its own settings. An
	 * HMC system gets neither key.
	 */
	public void testCreateDefaultGlobalConnectionSettings() {		
		// Check agent-based system with its own settings. 
		Parameters agentParameters = createDefaultAgentParameters();		
		assertEquals("false", agentParameters.get("use-global-agent-settings"));
		assertNull(agentParameters.get("use-global-wmi-credentials"));
		
		// Check wmi-based system with its own credentials.
		Parameters wmiParameters = createDefaultWmiParameters();		
		assertEquals("false", wmiParameters.get("use-global-wmi-credentials"));
		assertNull(wmiParameters.get("use-global-agent-settings"));
		
		// Check hmc-based system (sets neither)
		AgentSystem hmc = new AgentSystem();
		hmc.setType("pSeries LPAR Server (HMC)");
		Parameters hmcParameters = converter.convert(hmc);
		assertNull(hmcParameters.get("use-global-wmi-credentials"));
		assertNull(hmcParameters.get("use-global-agent-settings"));
	}
	
	/**
	 * Subtype names map to their numeric codes as strings; code "3" is not covered here.
	 */
	public void testConvertSubType() {
		assertExpectedSubtype("1", "Agent");
		assertExpectedSubtype("2", "Network Device");
		assertExpectedSubtype("4", "Novell NRM" );
		assertExpectedSubtype("5", "Virtual Node" );
		assertExpectedSubtype("6", "Net-SNMP v2");
		assertExpectedSubtype("7", "Net-SNMP v3");
	}

	/**
	 * The expected results show that "some kind of Node" maps to "2" and an unrelated name maps to
	 * "1".
	 */
	public void testConvertType() {
		assertExpectedType("1", "anything" );
		assertExpectedType("2", "some kind of Node");
	}

	/**
	 * Novell NRM and both Net-SNMP versions use their own port keys, while Agent uses plain
	 * "port".
	 */
	public void testGetPortParameterName() {
		assertExpectedPortParameterName("port", "Agent");
		assertExpectedPortParameterName("nrm-port", "Novell NRM");
		assertExpectedPortParameterName("snmp-port", "Net-SNMP v2");
		assertExpectedPortParameterName("snmp-port", "Net-SNMP v3");
	}

	public void testNullDescriptionNotSet() {
		this.system.setDescription( null );
		Parameters params = converter.convert(this.system);
		// A null description must leave the key absent rather than store a placeholder string.
		assertNull(params.get("description"));
	}

	public void testTypesAreCaseInsensitive() {
		// A lower-case subtype or type name must resolve exactly like its mixed-case form.
		assertExpectedPortParameterName("nrm-port", "novell nrm");
		assertExpectedType("2", "node");
	}
	
	public void testGroupAdding() {
		Long entityGroupId = new Long( 2 );
		EntityGroup entityGroup = new EntityGroup();
		entityGroup.setId( entityGroupId );
		
		Long serviceGroupId = new Long( 3 );
		ServiceGroup serviceGroup = new ServiceGroup();
		serviceGroup.setId( serviceGroupId );
		
		this.system.setEntityGroup( entityGroup );
		this.system.setServiceGroup( serviceGroup );
		Parameters params = converter.convert(this.system);
		// Group ids are written as decimal strings, under the keys "entity_group_id" and
		// "serviceGroup".
		assertEquals( entityGroupId.toString(), params.get("entity_group_id"));
		assertEquals( serviceGroupId.toString(), params.get("serviceGroup"));
	}
	
	public void testNonStandardEsxValues() {
		system.setType("VMware ESX" );
		Parameters params = converter.convert( system );
		// For ESX the agent credentials land under the plain "username" and "password" keys; the
		// fixture values happen to equal those key names.
		assertEquals( "username", params.get("username"));
		assertEquals( "password", params.get("password"));
	}

    public void testWmiValues() {
		system.setType("WMI Agentless");
		WmiLogin wmiLogin = new WmiLogin( wmiDomain, wmiUsername, wmiPassword );
		system.setWmiLogin( wmiLogin );
		
		Parameters params = converter.convert( system );
		// Supplying a WmiLogin makes the converter mark the system as not using global WMI
		// credentials.
		assertEquals( "false", params.get( "use-global-wmi-credentials" ) );
		assertEquals( wmiDomain, params.get("wmi-domain"));
		assertEquals( wmiUsername, params.get("wmi-username"));
		assertEquals( wmiPassword, params.get("wmi-password"));
	}
    
    public void testHmcSystem() {
    	String managedServer = "hmc.managed.server.com";
    	String hmcHostname   = "HMC hostname";
		system.setType("pSeries LPAR Server (HMC)");
		system.setHmcHostname( hmcHostname );
		system.setManagedServer( managedServer );
		Parameters params = converter.convert( system );
		assertEquals( hmcHostname, params.get( "hmc-hostname" ));
		// HMC systems reuse the agent username and password under hmc-prefixed keys.
		assertEquals( username, params.get("hmc-username"));
		assertEquals( password, params.get("hmc-password"));
		assertEquals( managedServer, params.get("managed-server"));
    }
    
    public void testSkipInvalidElementTypes() {
    	system.setType("Bogus Type");
    	Parameters params = converter.convert( system );
    	// An unrecognised type makes convert return null instead of a map, so callers must check
    	// for null.
    	assertNull( params );
    }
    
	private Parameters createDefaultAgentParameters() {
		AgentSystem system = new AgentSystem();
		// A minimal agent system that sets only a port, which is enough to trigger the
		// agent-settings flag.
		system.setType( "Agent" );
		
		AgentInfo agentInfo = new AgentInfo();
		agentInfo.setPort( 9998 );
		
		system.setAgentInfo( agentInfo );
		
		return converter.convert( system );
	}
	
	private Parameters createDefaultWmiParameters() {
		AgentSystem system = new AgentSystem();
		// Spelled "Wmi" rather than "WMI", so this helper also depends on case-insensitive type
		// matching.
		system.setType( "Wmi Agentless" );
		
		WmiLogin wmiLogin = new WmiLogin( "hostco.example", "user", "pass" );
		system.setWmiLogin( wmiLogin );
		
		return converter.convert( system );
	}
    

	private void assertExpectedPortParameterName(String expected, String type) {
		EntitySubTypes entitySubTypes = new EntitySubTypes();
		// Resolves the display name to its SubType enum value, since getPortParameterName takes
		// the enum rather than the name.
		EntitySubType entitySubType = entitySubTypes.getSubTypeByName(type);

		EntitySubTypes.SubType subType = entitySubType.getSubType();
		String result = converter.getPortParameterName(subType);
		assertEquals(expected, result);
	}

	private void assertExpectedType(String expected, String type) {
		String result = this.converter.convertType(type);
		assertEquals(expected, result);
	}

	private void assertExpectedSubtype(String expected, String type) {
		String result = this.converter.convertSubType(type);
		assertEquals(expected, result);
	}

	private AgentSystem setupSystem() {
		AgentSystem system = new AgentSystem();
		system.setHostname(this.hostname);
		system.setDisplayName(this.displayName);
		system.setDescription(this.description);
		system.setType("Agent");

		AgentInfo info = this.setupAgentInfo();
		system.setAgentInfo(info);

		return system;
	}

	private AgentInfo setupAgentInfo() {
		AgentInfo info = new AgentInfo();
		info.setAuthenticationMethod(this.authMethod);
		info.setPassword(this.password);
		info.setPort(this.port);
		info.setPrivacyPassword(this.privacyPassword);
		info.setPrivacyType(this.privacyType);
		info.setReadCommunity(this.readCommunity);
		info.setUsername(this.username);
		info.setUseSsl(true);
		return info;
	}

}
