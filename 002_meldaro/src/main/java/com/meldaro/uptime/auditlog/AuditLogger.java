/*
 * Writes one line per user action to a dedicated audit log category, kept apart from the class's
 * own diagnostic logger. Both entry points build a "user: name [key=value, ...]" line from a
 * Parameters map. They share formatMap, which drops the keys given as ignored, such as password
 * and the session id, and joins the remaining pairs with commas.
 */
package com.meldaro.uptime.auditlog;

import com.meldaro.uptime.base.command.UptimeCommand;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AuditLogger {
    private static final Logger logger = LogManager.getLogger(AuditLogger.class);
    /**
     * A fixed category name rather than the class name, so log4j configuration can route audit
     * lines separately from diagnostics.
     */
    private static final Logger auditLogger = LogManager.getLogger("com.meldaro.AUDIT_LOG");

    /**
     * Audits a running command based on the command string
     * @param cmd - the command to audit
     */
    public void auditCommand(UptimeCommand cmd) {
        if (cmd == null) {
             logger.warn("Can't audit null command.");
        } else {
            // For example, user admin with command=addHost and hostname=web1 logs "admin: addHost
            // [hostname=web1]".
            auditLogger.info(cmd.getUser() + ": " + getUptimeCommandName(cmd) + " [" + formatUptimeCommandParams(cmd) + "]");
        }
    }

    private String getUptimeCommandName(UptimeCommand cmd) {
        // The name is read from the "command" parameter, which is also in the ignored list, so it
        // is not printed a second time inside the brackets.
        String command = cmd.getParameters().get("command");
        return command;
    }

    private String formatUptimeCommandParams(UptimeCommand cmd) {
        String[] ignored = new String[] { "current_logged_in_user", "password", "command", "PHPSESSID" };
        Parameters paramMap = cmd.getParameters();

        return formatMap(ignored, paramMap);
    }

    private String formatMap(String[] ignored, Parameters paramMap) {
        Set<String> keySet = paramMap.keySet();
        StringBuilder buffer = new StringBuilder();
        // Pairs appear in the iteration order of the Parameters key set.
        for (String key : keySet) {
            if (!isInArray(ignored, key)) {
                buffer.append(key).append("=").append(paramMap.get(key)).append(", ");
            }
        }
        String result = buffer.toString();
        // Removes the trailing ", " after the last pair, so "a=1, " becomes "a=1". When every key
        // is ignored the buffer is empty and is returned unchanged, which gives "[]".
        if (result.length() > 2) {
            result = result.substring(0, result.length() - 2);
        }
        return result;
    }

    private boolean isInArray(String[] tests, String value) {
        for (String string : tests) {
            // equals is called on the array entry, so a null key returns false instead of
            // throwing.
            if (string.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Audits a data operation that is running based on the string data operation and its params
     * @param userName - the name of the user running the data operation
     * @param commandStr - the command name e.g. retrieve
     * @param commandElements - the command information
     */
    public void auditDataOperation(String userName,
                                   String commandStr,
                                   Parameters commandElements) {
        // This read comes before the null check on commandStr, so commandElements must be non-null
        // in every case.
        String commandType = commandElements.getCommandType();
        if (commandStr == null) {
             logger.warn("Can't audit null data operation.");
        } else {
            auditLogger.info(userName + ": " + commandStr + "("+commandType+") [" + formatDataOperationParams(commandElements) + "]");
        }
    }

    private String formatDataOperationParams(Parameters commandElements) {
        // Unlike command auditing, the command key is not hidden here. The query name and type
        // keys are hidden, and commandType is already shown in the parentheses.
        String[] ignored = new String[] {
            "current_logged_in_user", "password",
            "commandQueryName", "commandTypes", "commandType", "PHPSESSID" };
        return formatMap(ignored, commandElements);
    }
}
