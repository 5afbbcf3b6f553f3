/*
 * Connects to one agent address with a 300-second timeout and sends a fixed list of commands in
 * order. Each raw reply is printed after a ">>> name" marker line, so the recorded output can be
 * split back by command.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;
import java.io.PrintStream;

public class AgentRecorder {

	public static void main(String[] args) throws IOException {
		PrintStream out = System.out;
		Agent agent = new AgentChannel("10.1.1.11");
		agent.setTimeout(new Seconds(300));
		String commands[] = { "sysinfo", "bsdsysv", "vxprint", "sadc_cpu",
				"mpstat", "sadc_disk", "netstat", "tcpinfo", "df-k", "whoin",
				"vxvolstat", "psinfo" };
		for (String command : commands) {
			out.println(">>> " + command);
			out.println(agent.sendCommand(command));
		}
	}

}
