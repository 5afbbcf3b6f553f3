/*
 * Fake agent that answers commands from canned responses read out of a text file when it is
 * constructed. Any other command is refused with an exception.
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

public class FileBasedAgent implements Agent {
    private final Map<String, String> commandResponse = new HashMap<String, String>();

    public FileBasedAgent(File examples) throws IOException {
        readExamplesFile(examples);
    }

    /**
     * "ver" always gets a fixed version string, even when the file has no entry for it. Any
     * command not in the file throws UnsupportedOperationException.
     */
    public String sendCommand(String command_to_send) throws IOException {
        if ("ver".equals(command_to_send)) {
            return "up.time agent 3.7 linux\n";
        } else if (!canRespondTo(command_to_send)) {
            throw new UnsupportedOperationException("Can't run " + command_to_send);
        } else {
            return commandResponse.get(command_to_send);
        }
    }

    /**
     * A line starting with ">>> " begins a new command, and the lines after it, each followed by a
     * newline, form that command's response. For example, ">>> df", "a", "b" maps "df" to
     * "a\nb\n". Lines before the first marker are stored under the empty-string key. The final
     * block is saved after the loop ends.
     */
    private void readExamplesFile(File examples) throws IOException {
        FileReader reader = new FileReader(examples);
        BufferedReader in = new BufferedReader(reader);
        String line;
        String command = "";
        StringBuilder response = new StringBuilder();
        while ((line = in.readLine()) != null) {
            if (line.startsWith(">>> ")) {
                commandResponse.put(command, response.toString());
                command = line.substring(4);
                response = new StringBuilder();
            } else {
                response.append(line);
                response.append('\n');
            }
        }
        commandResponse.put(command, response.toString());
        in.close();
        reader.close();
    }

    @Override public String getAgentVersion() {
        return null;
    }

    /**
     * Matching is exact on the whole command string, including spaces.
     */
    public boolean canRespondTo(String string) {
        return commandResponse.containsKey(string);
    }

    /**
     * The timeout is ignored because responses come from memory.
     */
    public void setTimeout(TimeInterval seconds) {
    }
}
