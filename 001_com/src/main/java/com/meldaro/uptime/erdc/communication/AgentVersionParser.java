/*
 * Turns an agent's version reply into an AgentVersion. It returns null when the reply is null or
 * lacks the expected prefix once any "$Id: " marker is removed.
 */
package com.meldaro.uptime.erdc.communication;

public class AgentVersionParser {

    public static AgentVersion parse(String input) {
        if (!isValidInput(input)) {
            return null;
        }

        String formattedOutput = input.replace("$Id: ", "");

        String[] responseArgs = formattedOutput.split(" ");

        String platform = getPlatform(formattedOutput);
        String version = getVersion(formattedOutput, responseArgs);

        return new AgentVersion(platform, version);
    }

    /**
     * Tokens come from splitting on single spaces. The longer Windows prefix puts the version in
     * the fourth token, so tokens prefix, "Windows", "Agent", "5.3.1" give "5.3.1". Other replies
     * use the third token, trimmed, and fewer than three tokens give null.
     */
    private static String getVersion(String formattedOutput, String[] responseArgs) {
        if (isPost530WindowsAgent(formattedOutput)) {
            return responseArgs[3];
        } else if (responseArgs.length > 2) {
            return responseArgs[2].trim();
        } else {
            return null;
        }
    }

    private static boolean isValidInput(String versionToParse) {
        if (versionToParse == null) {
            return false;
        }

        String formattedOutput = versionToParse.replace("$Id: ", "");

        if (!formattedOutput.startsWith("up.time")) {
            return false;
        }

        return true;
    }

    private static boolean isPost530WindowsAgent(String response) {
        return response.startsWith("up.time Windows Agent");
    }

    /**
     * Searches the whole reply case-insensitively, and the first match in this order wins, so a
     * reply that mentions both windows and linux reports Windows.
     */
    private static String getPlatform(String formattedOutput) {
        String lowerCasedVersion = formattedOutput.toLowerCase();
        if (lowerCasedVersion.contains("windows")) {
            return "Windows";
        } else if (lowerCasedVersion.contains("linux")) {
            return "Linux";
        } else if (lowerCasedVersion.contains("hp-ux")) {
            return "HP-UX";
        } else if (lowerCasedVersion.contains("aix")) {
            return "AIX";
        } else if (lowerCasedVersion.contains("solaris")) {
            return "Solaris";
        }
        return null;
    }
}
