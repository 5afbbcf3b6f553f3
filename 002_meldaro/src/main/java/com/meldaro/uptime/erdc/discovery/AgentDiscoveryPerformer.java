/*
 * Identifies a host's operating system through its monitoring agent. performDiscovery builds the
 * connection parameters with a one-minute timeout, throws IOException for an invalid port, sends
 * the ver command and trims the reply. An agent error reply is logged and passed back as is, and a
 * VIO reply gets an ERR hint. Any other reply goes to parsePlatformType, which returns a platform
 * label or ERR.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AgentDiscoveryPerformer implements DiscoveryPerformer {
    private static final Logger logger = LogManager.getLogger(AgentDiscoveryPerformer.class);
    private static final TimeInterval DISCOVERY_TIMEOUT = TimeInterval.ONE_MINUTE;

    @Override
    public String performDiscovery(final Parameters parameters) throws IOException {
        final CommonPerfErdcParameters commonPerfErdcParameters = new CommonPerfErdcParameters(parameters);
        // The timeout is set on the parameters before the channel is created from them.
        commonPerfErdcParameters.setTimeout(DISCOVERY_TIMEOUT);
        final String hostname = commonPerfErdcParameters.getHostname();
        final Agent channel = new AgentChannel(commonPerfErdcParameters);

        if (!isPortValid(commonPerfErdcParameters)) {
            logError(hostname);
            throw new IOException("Invalid Port Number");
        }

        // The reply is trimmed so that the prefix and equality checks below ignore surrounding
        // whitespace.
        final String responseString = channel.sendCommand("ver").trim();

        if (responseString.startsWith("ERR")) {
            logError(hostname);
            return responseString;
        }

        if ("aix-vio".equalsIgnoreCase(responseString)) {
            return "ERR" + "This system seems to be an AIX LPAR VIO server; "
                    + "try adding it as an AIX LPAR VIO Server system.";
        }

        return parsePlatformType(responseString);
    }

    private void logError(final String hostname) {
        logger.warn("Error discovering Agent system (" + hostname + ")");
    }

    private boolean isPortValid(final CommonPerfErdcParameters parameters) {
        final Integer port = parameters.getPort();
        return ValidationConditions.isPortValid(port);
    }

    protected String parsePlatformType(final String responseString) {
        // Splits on single spaces, so repeated spaces yield empty tokens and shift the later
        // positions.
        final String[] responseArgs = responseString.split(" ");
        if (!responseString.startsWith("up.time")) {
            return "ERR";
        }

        // Order matters: Windows is matched case-insensitively first, then linux only in
        // lowercase, then HP-UX only in that exact case.
        if (isWindows(responseString)) {
            return "Windows";
        }

        if (isLinux(responseString)) {
            return "linux";
        }

        if (isHpux(responseString)) {
            return "HPUX";
        }

        // Any other reply with the expected prefix and at least four tokens yields its fourth
        // token; for example, tokens p, a, b, aix give aix. Fewer tokens give ERR.
        if (hasAtLeastFourElements(responseArgs)) {
            return platformFromGenericUnixAgent(responseArgs);
        }

        return "ERR";
    }

    private boolean hasAtLeastFourElements(final String[] responseString) {
        return responseString.length >= 4;
    }

    private String platformFromGenericUnixAgent(final String[] responseArgs) {
        return responseArgs[3];
    }

    private boolean isLinux(final String responseString) {
        return responseString.contains("linux");
    }

    private boolean isHpux(final String platform) {
        return platform.contains("HP-UX");
    }

    private boolean isWindows(final String responseString) {
        return responseString.toLowerCase().contains("windows");
    }
}
