/*
 * Loads configuration, builds an AddSystemCommand wired to a fake communicator, fills its
 * Parameters with a test host, runs the command and prints the last message the fake recorded.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.AddSystemCommand;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

/** Runs an AddSystemCommand against a fake ERDC communicator and prints the last message sent.
 * 
 */
public class AddSystemTestApp {
	public static void main(String[] args) throws IOException {
		Uptime.loadConfig();
		
		AddSystemCommand command = new AddSystemCommand();

		FakeERDCCommunicator communicator = new FakeERDCCommunicator();
		command.setCommunicator(communicator);

		Parameters params = new Parameters();
		params.put("use-ssl", "false");
		// The Parameters object is handed to the command here, and the host fields below are put
		// into that same object afterwards rather than into a new one.
		command.setParameters(params);

		String hostname = "testhost.example";
		params.put("hostname", hostname);
		params.put("displayName", hostname);
		params.put("description", "");
		// Type and subtype are passed as the string form of their numeric ids, not as enum names.
		params.put("systemType", String.valueOf(EntityTypes.SystemType.System.id));
		params.put("systemSubtype", String.valueOf(EntitySubTypes.SubType.Agent.id));

		System.out.println("Running command");
		command.execute();

		// The only result shown is the fake communicator's last recorded message, printed after
		// the "Running command" progress line.
		System.out.println(communicator.getLastMessage());
	}
}
