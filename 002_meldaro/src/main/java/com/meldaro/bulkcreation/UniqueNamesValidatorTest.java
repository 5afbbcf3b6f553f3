/*
 * Tests that validateList keeps the first system carrying a given hostname or display name and
 * drops later ones, comparing names without regard to case. Each test fills inputs through
 * addInput and then validates the whole list at once with a new validator.
 */
package com.meldaro.bulkcreation;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class UniqueNamesValidatorTest extends TestCase {
	
	private ArrayList<AddSystemInput> inputs;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		inputs = new ArrayList<AddSystemInput>();
	}
	
	public void testEmptyList() {
		List<AddSystemInput> validate = validate();
		assertTrue( validate.isEmpty() );
	}

	public void testUniqueList() {
		addInput( "router", "linksys.hostco.example" );
		addInput( "server", "esx.hostco.example" );
		assertValidatedList( "router=linksys.hostco.example",
							 "server=esx.hostco.example" );
	}
	
	public void testDuplicateDisplayName() {
		addInput( "router", "linksys.hostco.example" );
		addInput( "router", "cisco.hostco.example" );
		// Both entries share the display name "router", so only the first one survives.
		assertValidatedList( "router=linksys.hostco.example" );
	}
	
	public void testDuplicateHostname() {
		addInput( "server", "esx.hostco.example" );
		addInput( "vmware", "esx.hostco.example" );
		assertValidatedList( "server=esx.hostco.example" );
	}
	
	public void testCaseInsensitiveHostname() {
		addInput( "server", "esx.HOSTco.example" );
		addInput( "vmware", "ESX.hostCO.EXAMPLE" );
		// The hostnames differ only in case and still collide; the first spelling is the one kept.
		assertValidatedList( "server=esx.HOSTco.example" );
	}
	
	public void testCaseInsensitiveDisplayName() {
		addInput( "ROuTEr", "linksys.hostco.example" );
		addInput( "rOuTer", "cisco.hostco.example" );
		assertValidatedList( "ROuTEr=linksys.hostco.example" );
	}
	
	
	/**
	 * Each expected entry is written as "displayName=hostname" and split on "=", so names
	 * containing "=" cannot be expressed. The size check plus one lookup per entry proves the
	 * cleaned list holds exactly these systems.
	 */
	private void assertValidatedList( String... expectedInputs) {
		List<AddSystemInput> cleanedList = this.validate();
		assertEquals( expectedInputs.length, cleanedList.size() );
		for(String actualInput: expectedInputs) {
			String[] split = actualInput.split( "=" );
			String displayName = split[0];
			String hostname = split[1];
			assertListHasSystem( cleanedList, displayName, hostname );
		}
	}


	private List<AddSystemInput> validate() {
		// A new validator on each call means its taken-name sets start empty, so earlier
		// validations cannot affect the result.
		UniqueNamesValidator validator = new UniqueNamesValidator();
		return validator.validateList( inputs );
	}

	private void assertListHasSystem( List<AddSystemInput> cleanedList, String expectDisplayName, String expectedHostname ) {
		for(AddSystemInput cleanedInput: cleanedList) {
			if(expectDisplayName.equals( cleanedInput.getDisplayName() ) &&
			   expectedHostname.equals( cleanedInput.getHostname() )) {
				return;
			}
		}
		
		fail("Couldn't find system " + expectDisplayName + "("+ expectedHostname + ") in cleaned list");
	}

	private void addInput( String displayName, String hostname ) {
		AddSystemInput addSystemInput = new AddSystemInput();
		addSystemInput.setDisplayName( displayName );
		addSystemInput.setHostname( hostname );
		inputs.add( addSystemInput );
	}
	
}
