/*
 * Discovers an agent's platform by sending the ver command over an agent channel with a one-minute
 * timeout and mapping the reply to a platform name. Replies that start with ERR are returned as
 * they are. Other replies go through parsePlatformType, which yields ERR for anything it can't
 * place.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public class AgentDiscoveryPerformer implements DiscoveryPerformer {

    private static final TimeInterval DISCOVERY_TIMEOUT = TimeInterval.ONE_MINUTE;

    public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException  {
        // This overwrites the timeout in the caller's parameters object.
        parameters.setTimeout(DISCOVERY_TIMEOUT);
        Agent channel = AgentChannel.getAgent(parameters);
        String responseString = channel.sendCommand("ver").trim();
        if (responseString.startsWith("ERR")) {
            return responseString;
        }

        return parsePlatformType(responseString);
    }

    /**
     * The checks run in order: the reply must start with up.time, then Windows (any case), linux
     * (lower case only) and HP-UX are matched anywhere in it. Only after that is the fourth
     * space-separated token used, e.g. generic from up.time bogus bogus generic.
     */
    protected String parsePlatformType(String responseString) {
        String[] responseArgs = responseString.split(" ");
        if (!responseString.startsWith("up.time")) {
            return "ERR";
        } else if (isWindows(responseString)) {
            return "Windows";
        } else if (isLinux(responseString)) {
            return "linux";
        } else if (isHpux(responseString)) {
            return "HPUX";
        } else if (hasAtLeastFourElements(responseArgs)) {
            return platformFromGenericUnixAgent(responseArgs);
        } else {
            return "ERR";
        }
    }

    private boolean hasAtLeastFourElements(String[] responseArgs) {
        return responseArgs.length >= 4;
    }

    private String platformFromGenericUnixAgent(String[] responseArgs) {
        return responseArgs[3];
    }

    private boolean isLinux(String responseString) {
        return responseString.contains("linux");
    }

    private boolean isHpux(String platform) {
        return platform.contains("HP-UX");
    }

    private boolean isWindows(String responseString) {
        return responseString.toLowerCase().contains("windows");
    }
}
