/*
 * Runs the action-profile command against a fake communicator, with runProfile replaced by a
 * recorder. Checks that missing parameters produce an error reply and that profile_id is parsed
 * and passed on.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class TestActionProfileCommandTest extends TestCase {

	private TestProfileCommand command;
	private FakeERDCCommunicator comm;
	private boolean ran;
	private Long testProfileId;

	protected void setUp() throws Exception {
		command = new TestActionProfileCommand() {
			protected String runProfile(Long profileId) {
				ran = true;
				testProfileId = profileId;
				return "";
			}
		};

		comm = new FakeERDCCommunicator();
		command.setCommunicator(comm);
	}

	public void testEmptyParameters() throws IOException {
		command.setParameters(new Parameters());
		command.execute();
		// With no profile_id the command answers with an error and must not reach runProfile, so
		// ran stays false.
		assertEquals("Missing required parameter.", comm.getLastMessage());
		assertFalse(ran);
	}

	public void testExecute() throws IOException {
		Parameters params = new Parameters();
		params.put("profile_id", "13");
		command.setParameters(params);

		command.execute();
		assertTrue(ran);
		assertEquals(Long.valueOf(13), testProfileId);
	}
}
