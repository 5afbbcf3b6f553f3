/*
 * Records the discovery of a new VMware object during an update. It builds one "Discovered Object"
 * update-log entry holding the display name and writes an info line naming the object with its id
 * and type.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogDiscoveredCommand extends LogVsyncUpdateCommand {
    private static final Logger logger = LogManager.getLogger(LogDiscoveredCommand.class);
    public static final String Discovered_Object_Operation = "Discovered Object";

    public LogDiscoveredCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setOperation(Discovered_Object_Operation);
        entry.setValue(vmwareObject.getDisplayName());
        // Arrays.asList returns a fixed-size list holding this one entry.
        return Arrays.asList(entry);
    }

    @Override
    protected void logToLogger() {
        logger.info("Discovered new VMware object - " + getNameWithIdAndType(vmwareObject));
    }
}
