/*
 * Sends the same psinfo 1 command to a remote agent and to a local one and prints both replies one
 * after the other for comparison. Nothing marks where the first reply ends.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;
import java.io.PrintStream;

public class ComparisonAgentRecorder {

	public static void main(String[] args) throws IOException {
		PrintStream out = System.out;
		String host1 = "host-two.example";
		String host2 = "localhost";
		Agent agent1 = new AgentChannel(host1);
		Agent agent2 = new AgentChannel(host2);
		String command = "psinfo 1";
		out.println(agent1.sendCommand(command));
		out.println(agent2.sendCommand(command));	
	}

}
