/*
 * Writes one audit line per command or data operation to a separately named log4j logger, as
 * "user: name [key=value, ...]", with session, password and routing keys left out of the parameter
 * list. Null input is reported as a warning on the class logger instead. Both entry points share
 * formatMap, each passing its own list of keys to skip.
 */
package com.meldaro.uptime.auditlog;

import com.meldaro.uptime.base.command.UptimeCommand;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AuditLogger 
{
	private Logger logger = LogManager.getLogger(AuditLogger.class);
	/**
	 * Named logger, distinct from the class logger above; only audit lines are written to it.
	 */
	private Logger auditLogger = LogManager.getLogger("com.meldaro.AUDIT_LOG");

	public void auditCommand(UptimeCommand cmd)
	{
		if (cmd == null) {
			logger.warn("Can't audit null command.");
		} else {
			auditLogger.info(cmd.getUser() + ": " + getUptimeCommandName(cmd) + " [" + formatUptimeCommandParams(cmd) + "]");
		}
	}
	
	private String getUptimeCommandName(UptimeCommand cmd)
	{
		String command = cmd.getParameters().get("command");
		return command;
	}
	
	private String formatUptimeCommandParams(UptimeCommand cmd)
	{
		String[] ignored = { "current_logged_in_user", "password", "command", "PHPSESSID" };
		Parameters paramMap = cmd.getParameters();
		
		return formatMap(ignored, paramMap);
	}

	/**
	 * Appends each key not in ignored as key=value followed by ", ", then trims the final
	 * separator; e.g. a=1 and b=2 give "a=1, b=2", and no kept keys give an empty string.
	 */
	private String formatMap(String[] ignored, Parameters paramMap)
	{
		Set<String> keySet = paramMap.keySet();
		StringBuffer buffer = new StringBuffer();
		for (String key : keySet)
		{
			if (!isInArray(ignored, key))
			{
				buffer.append(key);
				buffer.append("=");
				buffer.append(paramMap.get(key));
				buffer.append(", ");
			}
		}
		
		String result = buffer.toString();
		if (result.length() > 2)
			result = result.substring(0, result.length() - 2); // clip off extra ", " at end
		return result;
	}

	/**
	 * Exact, case-sensitive match; a null value never matches because equals(null) is false.
	 */
	private boolean isInArray(String[] tests, String value)
	{
		for (String string : tests)
		{
			if (string.equals(value)) return true;
		}
		return false;
	}
	
	public void auditDataOperation(String userName, String commandStr, String commandType, Parameters commandElements)
	{
		// Only commandStr is null-checked; a null userName or commandType prints as "null".
		if (commandStr == null) {
			logger.warn("Can't audit null data operation.");
		} else {
			auditLogger.info(userName + ": " + commandStr + "(" + commandType + ") [" + formatDataOperationParams(commandElements) + "]");
		}
	}
	
	private String formatDataOperationParams(Parameters commandElements) 
	{
		String[] ignored = { "current_logged_in_user", "password", "commandQueryName", "commandTypes", "commandType", "PHPSESSID"	};
		return formatMap(ignored, commandElements);
	}
}
