/*
 * Runs the system arp command once and feeds its standard output, line by line, through one
 * ArpPrefixParser to build the IP-to-MAC-prefix map. The command and flag depend on the operating
 * system: Linux and Solaris use -an with a full path when a known one exists, and every other
 * system uses plain arp -a.
 */
package com.meldaro.uptime.autodiscovery.arp;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArpRunner {

	private static final Logger logger = LogManager.getLogger(ArpRunner.class);

	
	public static Map<String,String> getIpMacMAp() {
		
		final ArpPrefixParser arpParser = new ArpPrefixParser();
		
		final CommandExecutor executor = getExecutor();
		// Each failure is only logged; parsing below still goes ahead on whatever getStandardOut
		// returns, so a failed run can give an empty map rather than an exception.
		try {
			executor.execute();
		} catch (IOException e) {
			logger.error("Problem executing arp. "+ e.getMessage());
		} catch (InterruptedException e) {
			logger.error("Interrupted while executing arp.");
		} catch (ExecutionException e) {
			StackLogger.error(ArpRunner.class, e.getCause(), "Problem executing arp. "+ e.getCause().getMessage());
			
		}
		
		
		final String output = executor.getStandardOut();
		final BufferedReader in = new BufferedReader(new StringReader(output));
		
		String line = null;
		try {
			while ((line = in.readLine()) != null) {
				arpParser.accept(line);
			}
		} catch (IOException e) {
			// StringReader input makes a read error unlikely; if one occurs, the lines parsed
			// before it stay in the returned map.
			StackLogger.debug(ArpRunner.class, e, "Error reading arp output.");
		}
		
		return arpParser.getMap();
	}

	private static CommandExecutor getExecutor() {
		final boolean isSolaris = OsProperties.isSolaris();
		final boolean isLinux = OsProperties.isLinux();
		String command = "arp";
		String argument = "-a";
		if (isLinux || isSolaris) {
			// The two lookups chain: /usr/sbin/arp is used if it exists, else /sbin/arp if that
			// exists, else the bare name arp.
			final String firstTry = getArpFileWithPath("arp", "/sbin/arp");
			command = getArpFileWithPath(firstTry, "/usr/sbin/arp");
			// -n asks arp for numeric addresses, which the Solaris pattern needs because its IP
			// group must start with a digit.
			argument = "-an";
		}
		
		final CommandExecutor executor = new CommandExecutor();
		executor.setShell(new ProcessBuilderShell());
		executor.setCommand(command);
		executor.addArgument(argument);
		return executor;
	}
	
	
	private static String getArpFileWithPath(final String defaultCommand, final String possibleFile) {
		final File file = new File(possibleFile);
		if (file.exists()) {
			return possibleFile;
		} else {
			return defaultCommand;
		}
	}

	
	
	

}
