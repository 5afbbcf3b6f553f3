/*
 * Tests SingleSystemConfigurationParser with JUnit 3 methods. Each method parses a literal block
 * of "key:value" lines and asserts the fields of the resulting AddSystemInput or the parser's
 * error text. The complete-type tests add the lines each system type uses to a shared five-line
 * prefix. The tests that feed "Bogus:value" match no key, so they check the values a fresh
 * AddSystemInput holds.
 */
package com.meldaro.bulkcreation;

import java.io.IOException;

import junit.framework.TestCase;

public class SingleSystemConfigurationParserTest extends TestCase {
	private SingleSystemConfigurationParser parser;

	/**
	 * setUp runs before every test, so each test starts with an empty error string; the parser
	 * itself never clears it.
	 */
	protected void setUp() throws Exception {
		parser = new SingleSystemConfigurationParser();
	}
	
	public void testSinglePair() throws IOException {
		AddSystemInput input = parser.parseHostInput("Host Name:filter");
		assertEquals("filter", input.getHostname());
	}
	
	public void testValueIsTrimmed() throws IOException {
		// The spaces around the value are trimmed; keys are not trimmed, so this key has none.
		AddSystemInput input = parser.parseHostInput("Host Name:   filter   ");
		assertEquals("filter", input.getHostname());
	}
	
	public void testEmptyServiceGroup() throws IOException {
		// Nothing after the colon trims to an empty string, which getValue turns into null.
		AddSystemInput input = parser.parseHostInput("Service Group:");
		assertEquals(null, input.getServiceGroupName());
	}
	
	/**
	 * Each of the five lines ends with a newline, so tests can append type-specific lines
	 * directly. The spaces inside the Group and Service Group values are kept.
	 */
	private String commonSystemInput = "Host Name:hostname\nDisplay name:DisplayName\nDescription:Description\nGroup:My Infrastructure\nService Group:Service Group Example\n"; 
		
	public void testCompleteAgent() throws IOException {
		String completeHostInput = commonSystemInput +
			"Type:Agent\nPort:9998\n" +
			"Use SSL:false\n";
		// Checks all eight fields set here, covering every key in the shared prefix.
		AddSystemInput input = parser.parseHostInput(completeHostInput);
		assertEquals("hostname", input.getHostname());
		assertEquals("DisplayName", input.getDisplayName());
		assertEquals("Description", input.getDescription());
		assertEquals("Agent", input.getType());
		assertEquals("9998", input.getPort());
		assertEquals("false", input.getUseSsl());
		assertEquals("My Infrastructure", input.getEntityGroupName());
		assertEquals("Service Group Example", input.getServiceGroupName());
	}
	
	public void testCompleteNode() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:Node\nPingable:false";
		// The last line has no trailing newline; readLine still returns it as a line.
		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("Node", input.getType());
		assertEquals("false", input.getPingable());
	}
	
	public void testCompleteNovellNrm() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:Novell NRM\n" +
		"Port:8008\n" +
		"Use SSL:false\n" + 
		"Username:username\n" +
		"Password:password";
		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("Novell NRM", input.getType());
		assertEquals("8008", input.getPort());
		assertEquals("false", input.getUseSsl());
		assertEquals("username", input.getUsername());
		assertEquals("password", input.getPassword());
	}
	
	public void testCompleteVirtualNode() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:Virtual Node\n" +
		"Pingable:false";
		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("Virtual Node", input.getType());
		assertEquals("false", input.getPingable());
	}
	
	
	public void testCompleteSnmpV12() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:Net-SNMP v2\n" +
		"Port:161\nRead Community:public";

		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("Net-SNMP v2", input.getType());
		assertEquals("161", input.getPort());
		assertEquals("public", input.getReadCommunity());
	}
	
	public void testCompleteSnmpV3() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:Net-SNMP v3\n" +
		"Port:161\n" +
		"Username:username\n" +
		"Password:password\n" +
		"Authentication Method:SHA\n" +
		"Privacy Password:privacyPassword\n" +
		"Privacy Type:AES";
		// Covers the SNMP v3 keys. Username and Password are the same keys the Novell NRM test
		// uses and are separate from the Wmi keys.
		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("Net-SNMP v3", input.getType());
		assertEquals("161", input.getPort());
		assertEquals("username", input.getUsername());
		assertEquals("password", input.getPassword());
		assertEquals("SHA", input.getAuthenticationMethod());
		assertEquals("privacyPassword", input.getPrivacyPassword());
		assertEquals("AES", input.getPrivacyType());		
	}
	
	public void testCompleteWmiAgentless() throws IOException {
		String completeNodeInput = commonSystemInput +
		"Type:WMI Agentless\n" +
		"Wmi Domain:fakedomain\n" +
		"Wmi Username:username\n" + 
		"Wmi Password:password\n";
		// The newline after the last pair adds no empty line, so no error is recorded and the
		// input is returned.
		AddSystemInput input = parser.parseHostInput(completeNodeInput);
		assertEquals("WMI Agentless", input.getType());
		assertEquals("username", input.getWmiUsername());
		assertEquals("password", input.getWmiPassword());
		assertEquals("fakedomain", input.getWmiDomain());
	}

	//keys should be case insensitive, just to make it easier to understand
	public void testKeysAreCaseInsensitive() throws IOException {
		// equalsIgnoreCase makes mixed case match, but the spacing inside the key must still match
		// exactly.
		AddSystemInput input = parser.parseHostInput("hoSt naMe:filter");
		assertEquals("filter", input.getHostname());
	}
	
	//pairs should not be dependent upon order
	public void testPairsAreIndependentOfOrder() throws IOException {
		// Each line sets one field on its own, so the order of lines has no effect.
		AddSystemInput input = parser.parseHostInput("Display name:Filter Agent\nHost Name:filter");
		assertEquals("filter", input.getHostname());
		assertEquals("Filter Agent", input.getDisplayName());
	}
	
	public void testMissingDelimitter() throws IOException {
		String badDataLine = "this is bogus.";
		// The error text is the line followed by a fixed message, with no separator or newline,
		// and parseHostInput returns null.
		AddSystemInput input = parser.parseHostInput(badDataLine);
		assertNull(input);
		assertEquals(badDataLine + " is an invalid line of data.", parser.getErrors());
	}
	
	
	public void testDefaultAgentType() throws IOException {
		// No key matches, so the input comes back untouched and this asserts the type
		// AddSystemInput starts with.
		AddSystemInput input = parser.parseHostInput("Bogus:value");
		assertEquals("Agent", input.getType());
	}
	
	public void testDefaultAgentPort() throws IOException {
		AddSystemInput input = parser.parseHostInput("Bogus:value");
		assertEquals("9998", input.getPort());
	}
	
	public void testDefaultSnmpPort() throws IOException {
		// A Type line is given but no Port line, so the expected 161 comes from AddSystemInput,
		// not from a parsed port.
		AddSystemInput input = parser.parseHostInput("Type:Net-SNMP v?\n");
		assertEquals("161", input.getPort());
	}
	
	public void testDefaultNrmPort() throws IOException {
		AddSystemInput input = parser.parseHostInput("Type:Novell NRM\n");
		
		assertEquals("8008", input.getPort());
	}
	
	public void testDefaultAuthenticationMethod() throws IOException {
		AddSystemInput input = parser.parseHostInput("Bogus:value");
		assertEquals("MD5", input.getAuthenticationMethod());
	}
	
	public void testDefaultPrivacyMethod() throws IOException {
		AddSystemInput input = parser.parseHostInput("Bogus:value");
		assertEquals("DES", input.getPrivacyType());
	}
	
	public void testDefaultReadCommunity() throws IOException {
		AddSystemInput input = parser.parseHostInput("Bogus:value");
		assertEquals("public", input.getReadCommunity());
	}
	
}
