/*
 * Callback that commands use to send a text reply back to their caller.
 */
package com.meldaro.uptime.base.command;

import java.io.IOException;

public interface Answerer {
    public void answer(String response) throws IOException;
}
