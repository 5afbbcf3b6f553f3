/*
 * Runs SystemListPopulator on in-memory group maps with two complete inputs from
 * SystemPopulatorTest. It checks that both succeed, and that failed inputs are dropped and
 * reported in order.
 */
package com.meldaro.bulkcreation;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class SystemListPopulatorTest extends TestCase {
	private SystemListPopulator populator;
	private AddSystemInput input2;
	private AddSystemInput input1;
	private List<AddSystemInput> inputs;

	protected void setUp() throws Exception {
		populator = new SystemListPopulator();
		populator.setEntityGroupMap(new MemoryEntityGroupMap());
		populator.setServiceGroupMap(new MemoryServiceGroupMap());

		SystemPopulatorTest helper = new SystemPopulatorTest();
		input1 = helper.createCompleteInput();
		input2 = helper.createCompleteInput();
		inputs = new ArrayList<AddSystemInput>();
		inputs.add(input1);
		inputs.add(input2);
	}

	public void testPopulateList() {
		List<AgentSystem> systems = populator.populate(inputs);

		assertEquals(2, systems.size());

	}

	public void testPopulateListWithErrors() {
		// A missing display name and a non-numeric port each make one input fail, so the list is
		// empty and errors hold one line per input, in input order.
		input1.setDisplayName(null);
		input2.setPort("asdf");

		List<AgentSystem> systems = populator.populate(inputs);
		assertTrue(systems.isEmpty());
		assertEquals("Add for Host Name: " + input1.getHostname()
				+ " failed: Required display name is missing.\n"
				+ "Add for Host Name: " + input2.getHostname() + " failed: "
				+ input2.getPort() + " is an invalid port.\n", populator
				.getErrors());
	}

}
