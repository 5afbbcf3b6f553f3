/*
 * Runs the system arp command and parses its standard output into a map from IP address to MAC
 * prefix using ArpPrefixParser. getExecutor picks the binary and flag for the current OS.
 * getIpMacMAp then runs the command and feeds every output line to a new parser, so each call
 * returns a new map.
 */
package com.meldaro.uptime.autodiscovery.arp;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArpRunner {

	public static Map<String, String> getIpMacMAp() {
		ArpPrefixParser arpParser = new ArpPrefixParser();
		Logger logger = LogManager.getLogger(ArpRunner.class);
		CommandExecutor executor = getExecutor();
		// Execution failures are only logged, and whatever the executor holds as standard output
		// is still parsed, so the map may come back empty.
		try {
			executor.execute();
		} catch (IOException e) {
			 logger.error("problem executing arp" + e.getMessage());
		} catch (InterruptedException e) {
			 logger.error("problem executing arp" + e.getMessage());
		}
		String output = executor.getStandardOut().toString();
		BufferedReader in = new BufferedReader(new StringReader(output));
		String line = null;
		try {
			while ((line = in.readLine()) != null) {
				arpParser.accept(line);
			}
		} catch (IOException e) {
			Debug.printStackTrace(e);
		}

		return arpParser.getMap();
	}

	private static CommandExecutor getExecutor() {
		boolean isSolaris = OsProperties.isSolaris();
		boolean isLinux = OsProperties.isLinux();
		String command = "arp";
		String argument = "-a";

		// On Linux and Solaris the second lookup wins: /usr/sbin/arp if it exists, else /sbin/arp,
		// else plain arp from the path. The -n flag asks for numeric addresses, matching the
		// digit-led IP the parser's patterns expect.
		if (isLinux || isSolaris) {
			String firstTry = getArpFileWithPath("arp", "/sbin/arp");
			command = getArpFileWithPath(firstTry, "/usr/sbin/arp");
			argument = "-an";
		}

		CommandExecutor executor = new CommandExecutor();
		executor.setShell(new ProcessBuilderShell());
		executor.setCommand(command);
		executor.addArgument(argument);
		return executor;
	}

	/**
	 * Returns possibleFile when that file exists, otherwise the given fallback.
	 */
	private static String getArpFileWithPath(String defaultCommand, String possibleFile) {
		File file = new File(possibleFile);
		if (file.exists()) {
			return possibleFile;
		}
		return defaultCommand;

	}

}
