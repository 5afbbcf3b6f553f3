/*
 * Writes command answers straight to the response writer, skipping null or empty messages and
 * adding no newline or flush.
 */
package com.meldaro.uptime.base.command;

import java.io.PrintWriter;

public class CommandServletAnswerer implements Answerer {

    private PrintWriter out;

    public CommandServletAnswerer(PrintWriter out) {
        this.out = out;
    }

    public void answer(String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        out.print(message);
    }
}
