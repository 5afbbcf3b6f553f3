/*
 * Turns a collection of name/value monitor variables into one readable line of IIS statistics. The
 * constructor copies the pairs into a map keyed by name, and a duplicate name keeps the last
 * value. getMessage then looks up twelve fixed keys in a set order and keeps only those with a
 * non-blank value. It joins the resulting "label: value" parts with ", " after an "IIS stats - "
 * prefix.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IisMessage {

    private final Map<String, String> variables;

    public IisMessage(Collection<MonitorVariable> collected) {
        variables = new HashMap<String, String>();
        for (MonitorVariable monitorVariable : collected) {
            String parameterName = monitorVariable.getName();
            String value = monitorVariable.getValue();
            variables.put(parameterName, value);
        }
    }

    public String getMessage() {
        // Emptiness is tested on the map, not on the parts. If variables were collected but none
        // match the twelve keys, or all are blank, the "IIS stats - " branch is still taken.
        if (variables.isEmpty()) {
            return "No IIS stats collected.";
        } else {
            return "IIS stats - " + buildStatsMessage();
        }
    }

    private String buildStatsMessage() {
        // The order of these calls fixes the order of the output. With byteSentPerSecond=1 and
        // bytesReceivedPerSecond=2 the result is "Bytes Sent/sec: 1, Bytes Received/sec: 2",
        // whatever order the variables arrived in. Keys must match exactly and are case-sensitive,
        // e.g. "byteSentPerSecond" and "ISAPIRequestsPerSecond".
        ArrayList<String> stats = new ArrayList<String>();
        addTo(stats, "Bytes Sent/sec", "byteSentPerSecond");
        addTo(stats, "Bytes Received/sec", "bytesReceivedPerSecond");
        addTo(stats, "Anonymous Users/sec", "anonymousUsersPerSecond");
        addTo(stats, "Non Anonymous Users/sec", "nonAnonymousUsersPerSecond");
        addTo(stats, "Current Connections", "currentConnections");
        addTo(stats, "Connection Attempts/sec", "connectionAttemptsPerSecond");
        addTo(stats, "Logon Attempts/sec", "logonAttemptsPerSecond");
        addTo(stats, "Get Requests/sec", "getRequestsPerSecond");
        addTo(stats, "Post Requests/sec", "postRequestsPerSecond");
        addTo(stats, "CGI Requests/sec", "cgiRequestsPerSecond");
        addTo(stats, "ISAPI Requests/sec", "ISAPIRequestsPerSecond");
		addTo(stats, "Not Found Errors/sec", "notFoundErrorsPerSecond");

        return Imploder.implode(", ", stats);
    }

    private void addTo(List<String> statsWithValues, String friendlyName, String parameterName) {
        String statDescription = getStatDescription(friendlyName, parameterName);
        if (statDescription != null) {
            statsWithValues.add(statDescription);
        }
    }

    private String getStatDescription(String friendlyName, String parameterName) {
        String value = variables.get(parameterName);
        // A missing or whitespace-only value returns null, so addTo leaves that stat out entirely.
        if (value != null && !value.trim().isEmpty()) {
            return friendlyName + ": " + value;
        } else {
            return null;
        }
    }

}
