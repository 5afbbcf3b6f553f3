/*
 * Command-line entry point that reads a script file and parses it into checkpoints. It plays them
 * back with a 120-second timeout, then prints the summed checkpoint time to standard error in
 * milliseconds and in whole seconds.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.erdc.WebAppCheckpointTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs multiple sets of pages where each set of pages are concurrently
 * requested. Once all the pages are requested for a given set, the next set is
 * requested.
 */
public class ThreadedPlayerApp {

	public static void main(String[] args) {

		if (args.length != 1) {
			exit("Usage: player <file_to_urls>");
		}

		String filename = args[0];
		List<UserCheckpoint> checkpoints = getCheckpoints(filename);
		ThreadedPlayer threadedPlayer = new ThreadedPlayer();
		threadedPlayer.setTimeout(new Seconds(120));
		List<WebAppCheckpointTime> times = threadedPlayer.playback(checkpoints);
		Long timeTaken = 0L;
		for (WebAppCheckpointTime time : times) {
			timeTaken += time.getTimeTaken();
		}
		
		System.err.println("millis: " + timeTaken);
		// Integer division truncates, so 2500 ms prints as 2 seconds.
		System.err.println("seconds: " + timeTaken/1000);

	}

	private static List<UserCheckpoint> getCheckpoints(String filename) {
		Slurper slurper = new Slurper();

		try {
			File file = new File(filename);
			String contents = slurper.slurp(file);
			ScriptParser parser = new ScriptParser();
			List<UserCheckpoint> userCheckpoints = parser.parseScript(contents);
			return userCheckpoints;
		} catch (IOException e) {
			exit("Couldn't read from file: " + filename);
		}

		// Reached only if exit returned; Java requires a return here because it cannot tell that
		// exit ends the process.
		return new ArrayList<UserCheckpoint>();

	}

	private static void exit(String message) {
		System.err.println(message);
		// Status -1 marks both wrong usage and an unreadable file.
		System.exit(-1);
	}

}
