/*
 * JUnit tests for PollAgentCommand that use a fake communicator and two anonymous Agent stubs, one
 * echoing the command and one always throwing IOException. They check the missing-parameter
 * answer, the empty display name for a null instance, and that command results are not null.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class PollAgentCommandTest extends TestCase {

	private PollAgentCommand		command;
	private FakeERDCCommunicator	comm;

	/**
	 * Each test gets a new command wired to the fake, so the last answered message can be read
	 * back.
	 */
	protected void setUp() throws Exception {
		this.command = new PollAgentCommand();
		this.comm = new FakeERDCCommunicator();
		this.command.setCommunicator(this.comm);
	}

	public void testEmptyParameters() throws IOException {
		this.command.setParameters(new Parameters());

		this.command.execute();
		assertEquals("Missing required parameter.", this.comm.getLastMessage());
	}

	public void testGetEntityDisplayNameFromInstanceWithNullInstance() {
		assertEquals("", this.command.getEntityDisplayName(null));
	}

	public void testResultIsNeverNull() {
		this.command.setAgent(getWorkingAgent());
		String result = this.command.bufferOutputForCommandWithResult("bogus");
		assertNotNull(result);

		// The throwing agent drives the IOException path, which returns "" rather than null.
		this.command.setAgent(getExceptionThrowingAgent());
		result = this.command.bufferOutputForCommandWithResult("bogus");
		assertNotNull(result);
	}

	private Agent getExceptionThrowingAgent() {
		Agent agent = new Agent() {
			@Override
			public String getAgentVersion() {
				return "fake agent";
			}

			public String sendCommand(String command) throws IOException {
				throw new IOException();
			}

			public void setTimeout(TimeInterval seconds) {
			}
		};
		return agent;
	}

	private Agent getWorkingAgent() {
		Agent agent = new Agent() {
			@Override
			public String getAgentVersion() {
				return "fake agent";
			}

			// Echoes the command, so the result for "bogus" is "bogus".
			public String sendCommand(String command) {
				return command;
			}

			public void setTimeout(TimeInterval seconds) {
			};
		};
		return agent;
	}
}
