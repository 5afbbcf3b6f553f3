/*
 * Records that an update ignored a VMware object. It builds one "Ignored Object" update-log entry
 * with the display name and writes a matching info line to the application log.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogIgnoredCommand extends LogVsyncUpdateCommand
{
    public static final String Ignored_Operation = "Ignored Object";
    private static final Logger logger = LogManager.getLogger(LogIgnoredCommand.class);

    public LogIgnoredCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }

    @Override
    protected void logToLogger() {
        logger.info("Ignored " + getNameWithIdAndType(vmwareObject));
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry logEntry = new UpdateLogEntry();
        logEntry.setOperation(Ignored_Operation);
        logEntry.setValue(vmwareObject.getDisplayName());
        // Arrays.asList returns a fixed-size list holding this one entry.
        return Arrays.asList(logEntry);
    }
}
