/*
 * Passes a caller-built collection of property-change entries straight through as its update
 * entries, adding none of its own.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

public class LogPropertyUpdateCommand extends LogVsyncUpdateCommand {
    private final Collection<UpdateLogEntry> logEntryUpdates;

    public LogPropertyUpdateCommand(VmwareObject vmwareObject, Collection<UpdateLogEntry> logEntryUpdates) {
        super(vmwareObject);
        this.logEntryUpdates = logEntryUpdates;
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        // The stored collection itself is returned, so changes the caller makes after construction
        // show up here.
        return logEntryUpdates;
    }
}
