/*
 * Splits a thread dump into lines and collects each stack that starts at a line containing BLOCKED
 * and runs up to the next blank line.
 */
package com.meldaro.uptime.analytics;

import java.util.ArrayList;
import java.util.List;

public class BlockedThreadsFinder {

    public List<String> parse(String contents) {
        StringBuilder threadStack = new StringBuilder();
        // Splitting on newline only leaves a trailing carriage return on each line, but trim still
        // treats such a line as blank.
        String[] lines = contents.split("\n");
        ArrayList<String> blockedThreads = new ArrayList<>();
        boolean inBlockedThread = false;
        for (String line : lines) {
            if (line.contains("BLOCKED")) {
                inBlockedThread = true;
            }

            if (inBlockedThread) {
                threadStack.append(line);
                threadStack.append("\n");
            }

            // Every blank line closes a block, and the blank line itself is appended when inside
            // one; outside a blocked thread, a blank line adds an empty string to the result.
            if (line.trim().isEmpty()) {
                blockedThreads.add(threadStack.toString());
                inBlockedThread = false;
                threadStack = new StringBuilder();
            }
        }
        // The file ends on a thread dump and not an empty line. So we have to add
        // manually
        String buffer = threadStack.toString();
        if (!buffer.isEmpty()) {
            blockedThreads.add(buffer);
        }

        return blockedThreads;
    }
}
