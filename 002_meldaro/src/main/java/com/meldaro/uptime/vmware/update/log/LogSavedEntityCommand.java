/*
 * Records that a VMware object was saved as an element. It builds an "Added Object" update-log
 * entry with the display name, and writes an info line that includes the object's entity id.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogSavedEntityCommand extends LogVsyncUpdateCommand {
    public static final String Saved_Element_Operation = "Added Object";
    private static final Logger logger = LogManager.getLogger(LogSavedEntityCommand.class);

    public LogSavedEntityCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }

    @Override
    protected void logToLogger() {
        logger.info("Saved " + getNameWithIdAndType(vmwareObject) + " as an element (" + vmwareObject.getEntityId() + ")");
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry logEntry = new UpdateLogEntry();
        logEntry.setOperation(Saved_Element_Operation);
        logEntry.setValue(vmwareObject.getDisplayName());
        // Arrays.asList returns a fixed-size list holding this one entry.
        return Arrays.asList(logEntry);
    }
}
