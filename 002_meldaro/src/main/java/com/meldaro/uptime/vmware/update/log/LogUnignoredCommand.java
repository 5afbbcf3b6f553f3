/*
 * Builds the update-log record for an object taken off the ignore list.
 * LogVsyncUpdateCommand.execute saves the single entry returned here, stamped with the object's id
 * and a timestamp, then calls logToLogger.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Records an object taken off the ignore list, with one entry holding its display name and the
 * status it had before.
 */
public class LogUnignoredCommand extends LogVsyncUpdateCommand
{
    /**
     * Operation text stored on each entry this command writes.
     */
    public static final String Unignored_Operation = "Unignored Object";
    private static final Logger logger = LogManager.getLogger(LogUnignoredCommand.class);

    private final VmwareObjectStatus previousStatus;

    public LogUnignoredCommand(VmwareObject vmwareObject, VmwareObjectStatus previousStatus) {
        super(vmwareObject);
        this.previousStatus = previousStatus;
    }

    @Override
    protected void logToLogger() {
        // The application-log line names the object by type, MOR id and object id. The stored
        // entry carries only the display name and the earlier status.
        logger.info("Unignored " + getNameWithIdAndType(vmwareObject) + ", previous status " + previousStatus);
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry logEntry = new UpdateLogEntry();
        logEntry.setOperation(Unignored_Operation);
        // The earlier status is added through its string form, so the stored text follows
        // VmwareObjectStatus.toString.
        logEntry.setValue(vmwareObject.getDisplayName() + " (was " + previousStatus + ")");
        return Arrays.asList(logEntry);
    }
}
