/*
 * Records the deletion of a VMware object during an update. It builds one "Deleted Object"
 * update-log entry carrying the object's display name and writes a matching info line to the
 * application log.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogDeleteCommand extends LogVsyncUpdateCommand {
    private static final Logger logger = LogManager.getLogger(LogDeleteCommand.class);
    public static final String Deleted_Object_Operation = "Deleted Object";

    public LogDeleteCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setOperation(Deleted_Object_Operation);
        entry.setValue(vmwareObject.getDisplayName());
        // Arrays.asList returns a fixed-size list holding this one entry.
        return Arrays.asList(entry);
    }

    @Override
    protected void logToLogger() {
        logger.info("Update caused a delete of " + getNameWithIdAndType(vmwareObject));
    }
}
