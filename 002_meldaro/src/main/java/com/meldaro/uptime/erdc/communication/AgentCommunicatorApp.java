/*
 * Command-line client that sends one raw command to an agent and prints the agent's reply.
 * Arguments are parsed into an AgentCommandConfiguration. Any port or SSL value not given on the
 * command line is then taken from the stored performance-gatherer configuration for the hostname.
 * The command goes through a single AgentChannel. The process exits with status 1 for usage or I/O
 * problems, and with status 2 when the agent's reply starts with ERR.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.lpar.PerformanceErdcConfigurationByEntityHostnameLoader;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * This is a basic Agent communication client for quickly running raw commands
 * through an agent. It retrieves the port and ssl indicator from the DB.
 */
public class AgentCommunicatorApp {

	
	public static void main(String[] args) {
		AgentCommunicatorApp agentApp = new AgentCommunicatorApp();
		agentApp.run(args);
	}

	private void run(String[] args) {
		AgentCommandConfiguration config = parseArguments(args);
		// parseArguments returns null for every kind of malformed input, so one usage message
		// covers all of them.
		if (config == null) {
			exit("Usage: agentcmd <-t #> <-/+s> <-p #> hostname command\n" +
					"\t-t #\t use timeout\n" +
					"\t+s\t use SSL connection\n" +
					"\t-s\t don't use SSL connection\n" +
					"\t-p #\t use port");
			return;
		}
		// This runs after parsing because the lookup needs the hostname, and values set from the
		// command line must already be present so they are not overwritten.
		updateFromDatabase(config);

		AgentChannel agentChannel = new AgentChannel(config.getHostname(),
				Integer.valueOf(config.getPort()), config.getTimeout(),
				config.isUseSsl());
		try {
			String result = agentChannel.sendCommand(config.getCommand());
			System.out.print(result);
			// The reply is printed even when it is an agent error, and status 2 then separates an
			// error reported by the agent from a local failure, which gives status 1.
			if (result.startsWith("ERR")) {
				System.exit(2);
			}
		} catch (UnknownHostException uhe) {
			exit("Unknown host: " + uhe.getMessage());
		} catch (IOException e) {
			exit(e.getMessage());
		}

	}

	/**
	 * Options are accepted only in the fixed order -t, then -s or +s, then -p. Each stage advances
	 * hostnameIndex past its option, and whatever token it lands on becomes the hostname. For
	 * example, ["-t","5","+s","-p","9998","host","cmd","arg"] gives timeout 5, SSL on, port 9998,
	 * hostname "host", and startCommand 6, so the command is "cmd arg".
	 */
	public AgentCommandConfiguration parseArguments(String[] args) {
		AgentCommandConfiguration config = new AgentCommandConfiguration();
		// At least a hostname and one command word are needed.
		if (args == null || args.length < 2) {
			return null;
		}
		int hostnameIndex = 0;
		String agentHostname = args[hostnameIndex];
		int startCommand = 1;

		if ("-t".equals(agentHostname)) {
			hostnameIndex++;
			String timeout = args[hostnameIndex];
			try {
				config.setTimeout(new Seconds(Integer.parseInt(timeout)));
			} catch (NumberFormatException e) {
				System.err.println("Timeout must be an integer: '" + timeout
						+ "' is invalid");
				return null;
			}
			hostnameIndex++;
			agentHostname = args[hostnameIndex];
			startCommand = hostnameIndex + 1;
		}

		if ("-s".equals(agentHostname) || "+s".equals(agentHostname)) {
			if ("+s".equals(agentHostname)) {
				config.setUseSsl(true);
			} else {
				config.setUseSsl(false);
			}
			hostnameIndex++;
			agentHostname = args[hostnameIndex];
			startCommand = hostnameIndex + 1;
		}

		if ("-p".equals(agentHostname)) {
			// hostnameIndex + 3 counts the -p token, the port value and the hostname that must
			// follow them.
			if (args.length < hostnameIndex + 3) {
				return null;
			}
			hostnameIndex += 2;
			agentHostname = args[hostnameIndex];
			// A -s in the hostname position after the port is rejected as an out-of-order option.
			if ("-s".equals(agentHostname)) {
				return null;
			}
			// The port is the token between -p and the hostname, one position before the new
			// hostnameIndex.
			String port = args[hostnameIndex - 1];
			try {
				config.setPort(Integer.parseInt(port));
				startCommand = hostnameIndex+1;
			} catch (NumberFormatException e) {
				System.err.println("Bad port: " + port);
				return null;
			}
		}

		String command = getCommand(subArrayFromIndex(args, startCommand));
		// When only options and a hostname are given, the joined command is empty, so the usage
		// message is shown.
		if (command == null || command.trim().equals("")) {
			return null;
		}
		config.setHostname(agentHostname);
		config.setCommand(command);
		return config;
	}
	
	/**
	 * An index equal to args.length yields an empty array, which getCommand turns into an empty
	 * string.
	 */
	private String[] subArrayFromIndex(String[] args, int index) {
		String[] result = new String[args.length - index];
		System.arraycopy(args, index, result, 0, args.length - index);
		return result;
	}

	private void exit(String message) {
		System.err.println(message);
		System.exit(1);
	}

	/**
	 * Each word is preceded by a space, and the final trim removes the leading one, so "a","b"
	 * becomes "a b".
	 */
	private String getCommand(String[] args) {
		StringBuilder command = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			command.append(" ");
			command.append(args[i]);
		}
		String commandString = command.toString();
		return commandString.trim();
	}

	/**
	 * Update the config with either the configured port, SSL, or both from the database.
	 * Port and SSL flags will only be set if they are not explicitly overridden from the agentcmd
	 * command line.
	 */
	private void updateFromDatabase(AgentCommandConfiguration config) {
		// The database lookup is skipped entirely when both values came from the command line.
		if (config.isOverridePort() && config.isOverrideSsl()) {
			return;
		}
		
		ErdcConfiguration erdcConfig = getPlatformGathererConfig(config.getHostname());
		// When the hostname has no stored configuration, the config keeps whatever port and SSL
		// values parsing left in it.
		if(erdcConfig != null) {
			if(!config.isOverridePort()) {
				ErdcRequestParameter portParameter = erdcConfig.getRequestParameterByName("port");
				int port = Integer.parseInt(portParameter.getValue());
				config.setPort(port);
			}
			if(!config.isOverrideSsl()) {
				ErdcRequestParameter sslParameter = erdcConfig.getRequestParameterByName("use-ssl");
				// Boolean.parseBoolean gives true only for "true" in any case, so any other stored
				// value turns SSL off.
				boolean useSsl = Boolean.parseBoolean(sslParameter.getValue());
				config.setUseSsl(useSsl);
			}
		}
	}

	/**
	 * A new loader is created on each call and keyed by the agent hostname.
	 */
	private ErdcConfiguration getPlatformGathererConfig(String agentHostname) {
		PerformanceErdcConfigurationByEntityHostnameLoader perfErdcLoader = new PerformanceErdcConfigurationByEntityHostnameLoader();
		perfErdcLoader.setAgentHostname(agentHostname);
		return perfErdcLoader.load();
	}
}
