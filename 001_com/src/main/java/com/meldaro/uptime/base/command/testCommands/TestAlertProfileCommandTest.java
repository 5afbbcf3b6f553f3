/*
 * Tests only how TestAlertProfileCommand reads its parameter. runProfile is overridden to record
 * the call and the id, and a fake communicator keeps the last answer. With no profile_id the
 * answer must be "Missing required parameter." and nothing runs; "13" must reach runProfile as
 * Long 13.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class TestAlertProfileCommandTest extends TestCase {

	private TestProfileCommand command;
	private FakeERDCCommunicator comm;
	/**
	 * Each test method gets a new instance under JUnit 3, so this starts false.
	 */
	private boolean ran;
	private Long testAlertProfileId;

	@Override
	protected void setUp() throws Exception {
		command = new TestAlertProfileCommand() {
			@Override
			protected String runProfile(Long profileId) {
				ran = true;
				testAlertProfileId = profileId;
				return "";
			}
		};
		comm = new FakeERDCCommunicator();
		command.setCommunicator(comm);
	}

	public void testEmptyParameters() throws IOException {
		command.setParameters(new Parameters());
		command.execute();
		assertEquals("Missing required parameter.", comm.getLastMessage());
		assertFalse(ran);
	}
	
	public void testExecute() throws IOException {
		Parameters params = new Parameters();
		params.put("profile_id", "13");
		command.setParameters(params);
		command.execute();
		assertTrue(ran);
		assertEquals(new Long(13), testAlertProfileId);
	}
}
