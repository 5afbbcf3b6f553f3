/*
 * Handles save and delete requests: finds the saver for the command name, fills it from the
 * request, runs delete or save, and returns the saver's last result for ResultSetCommandExecutor
 * to encode.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.auditlog.AuditLogger;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.DataServiceSaverLookup;

public class ObjectUpdaterExecutor extends ResultSetCommandExecutor {
	@Override
	protected DataServiceResultSet getResultSet(String command, Parameters userInput) {
		DataServiceSaver saver = DataServiceSaverLookup.lookup(command);
		saver.populate(userInput);
		
		// Decided from the raw command type, because the save and delete constants both use this
		// executor class.
		if ("delete".equals(userInput.getCommandType())) {
			saver.delete();
		} else {
			saver.save();
		}
		
		DataServiceResultSet resultSet = saver.getLastResult();
		// Audit logging runs only after the operation returns, so a save or delete that throws is
		// not recorded.
		logCommand(command, userInput);
		return resultSet;
	}

    private void logCommand(String command, Parameters userInput) {
        String username = userInput.getString("current_logged_in_user");
        AuditLogger auditLogger = new AuditLogger();
        auditLogger.auditDataOperation(username, command, userInput);
    }
}
