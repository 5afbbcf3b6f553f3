/*
 * Runs AddSystemCommand once outside the server. After loading configuration it wires the command
 * to a FakeERDCCommunicator and fills the parameters for one host with SSL off and system type and
 * subtype 1. It then executes the command and prints the last message the fake communicator
 * recorded.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.AddSystemCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

public class AddSystemTestApp {

	public static void main(String[] args) throws IOException {
		Uptime.loadConfig();
		AddSystemCommand command = new AddSystemCommand();
		FakeERDCCommunicator communicator = new FakeERDCCommunicator();
		command.setCommunicator(communicator);

		Parameters params = new Parameters();
		params.put("use-ssl", "false");
		command.setParameters(params);

		String hostname = "host-one.example";

		params.put("hostname", hostname);
		params.put("displayName", hostname);
		params.put("description", "");
		params.put("systemType", "1");
		params.put("systemSubtype", "1");

		System.out.println("Running command");
		command.execute();
		System.out.println(communicator.getLastMessage());

	}

}
