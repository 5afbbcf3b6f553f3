/*
 * Holds an agent's platform and version text, with major and minor numbers taken from the first
 * two dot-separated parts.
 */
package com.meldaro.uptime.erdc.communication;

public class AgentVersion {
    public final String platform;
    public final String version;
    public final Integer major;
    public final Integer minor;

    public AgentVersion(String platform, String version) {
        this.platform = platform;
        this.version = version;

        // For "5.3.1", major is 5 and minor is 3; a part that is not an integer gives null
        // instead.
        if (version != null) {
            String[] versionArray = version.split("\\.");
            this.major = getInteger(versionArray[0]);
            this.minor = getInteger(versionArray[1]);
        } else {
            this.major = null;
            this.minor = null;
        }
    }

    /**
     * Leaves all four fields null.
     */
    public AgentVersion() {
        platform = null;
        version = null;
        major = null;
        minor = null;
    }

    private static Integer getInteger(String text) {
        try{
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
