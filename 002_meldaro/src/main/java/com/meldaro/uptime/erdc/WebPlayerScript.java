/*
 * Holds a user-supplied script and hostname read from parameters. getScript returns the script
 * with every $HOSTNAME$ marker replaced by the hostname, or null when no script was given.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;

public class WebPlayerScript {

    private final String script;
    private final String hostname;

    public WebPlayerScript(Parameters userInput) {
        script = userInput.getString("script");
        hostname = userInput.getString("hostname");
    }

    public String getScript() {
        if (script == null) {
            return null;
        }
        // The dollar signs are escaped so the pattern matches them literally rather than as regex
        // anchors.
        return script.replaceAll("\\$HOSTNAME\\$", hostname);
    }
}
