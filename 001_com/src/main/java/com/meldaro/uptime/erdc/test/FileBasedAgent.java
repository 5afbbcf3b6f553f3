/*
 * Builds an in-memory table from command to response out of a recorded transcript once, at
 * construction, then serves sendCommand from it. readExamplesFile fills the map, and canRespondTo
 * and sendCommand both consult it. An unknown command is therefore rejected with an exception
 * rather than answered with null.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A test version of Agent that answers from a file of recorded agent output.
 * For each command in the file, if it is sent to the FileBasedAgent the
 * response recorded for it in the file will be returned.
 */
public class FileBasedAgent implements Agent {

    /**
     * Keyed by the command text after the marker. The empty key holds whatever comes before the
     * first marker line and is present after any completed read.
     */
    private Map<String, String> commandResponse = new HashMap<String, String>();

    public FileBasedAgent(final File examples) throws IOException {
        readExamplesFile(examples);
    }

    public String sendCommand(final String command_to_send) throws IOException {
        // "ver" gets a fixed Linux version string before the table is checked, whatever the
        // transcript recorded for it.
        if (command_to_send.equals("ver")) {
            return "up.time agent 3.7 linux\n";
        }

        if (!canRespondTo(command_to_send)) throw new UnsupportedOperationException("Can't run " + command_to_send);

        return commandResponse.get(command_to_send);
    }

    private void readExamplesFile(final File examples) throws IOException {
        FileReader reader = new FileReader(examples);
        BufferedReader in = new BufferedReader(reader);

        String line;
        String command = "";
        StringBuffer response = new StringBuffer();
        // A line starting with ">>> " stores the text gathered so far under the previous command
        // and names the next one. Any other line is appended with a newline. For example, the
        // lines ">>> uptime", "a", "b", ">>> ver" store "uptime" -> "a\nb\n" before starting
        // "ver". A command that appears twice keeps only its later output.
        while ((line = in.readLine()) != null) {
            if (line.startsWith(">>> ")) {
                commandResponse.put(command, response.toString());
                command = line.substring(4);
                response = new StringBuffer();
            }
            else {
                response.append(line);
                response.append('\n');
            }
        }

        // Stores the last command's output, which no later marker line would flush.
        commandResponse.put(command, response.toString());

        in.close();
        reader.close();
    }

    public boolean canRespondTo(final String command) {
        return commandResponse.containsKey(command);
    }

    public String getAgentVersion() {
        return null;
    }

    public void setTimeout(final TimeInterval seconds) {
    }

}
