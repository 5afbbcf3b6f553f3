/*
 * Answers with the configured web app proxy host and port, on two lines.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;

public class WebAppProxySetupCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();

        StringBuilder output = new StringBuilder();

        UptimeConfig config = Uptime.getConfiguration();
        String host = config.getWebAppProxyHost();
        String port = config.getWebAppProxyPort();

        // Example: host "proxy" and port "8080" give "proxy\n8080".
        output.append(host + "\n" + port);
        communicator.answer(output.toString());
    }

}
