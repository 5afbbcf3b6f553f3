/*
 * Command-line harness that reads a script file, parses it into checkpoints, plays them back with
 * a 120-second timeout, and prints the total time to standard error.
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
 * For testing purposes only.
 * 
 * Usage: ThreadedPlayerTestApp <filename>
 *
 */
public class ThreadedPlayerTestApp {

    public static void main(String[] args) {

        // exit ends the JVM, so the following lines run only with exactly one argument.
        if (args.length != 1) {
            exit("Usage: player <file_to_urls>");
        }
        String filename = args[0];
        List<UserCheckpoint> checkpoints = getCheckpoints(filename);
        ThreadedPlayer threadedPlayer = new ThreadedPlayer();
        threadedPlayer.setTimeout(new Seconds(120));
        List<WebAppCheckpointTime> times = threadedPlayer.playback(checkpoints);
        // Sums the per-checkpoint times; for example, 1500 + 2700 gives 4200 ms, which the integer
        // division below prints as 4 seconds.
        Long timeTaken = 0L;
        for (WebAppCheckpointTime time : times) {
            timeTaken = timeTaken + time.getTimeTaken();
        }
        System.err.println("millis: " + timeTaken);
        System.err.println("seconds: " + (timeTaken/1000));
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
            // Never reached because exit stops the JVM, but needed so the method compiles.
            return new ArrayList<UserCheckpoint>();
        }
    }

    private static void exit(String message) {
        System.err.println(message);
        System.exit(-1);
    }
}
