/*
 * Records a VMware object's move between parents. It builds a "Moved" update-log entry naming the
 * new parent. The info line reads as an add, a removal or a move, depending on which parent is
 * null.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogMoveCommand extends LogVsyncUpdateCommand {
    private static final Logger logger = LogManager.getLogger(LogMoveCommand.class);
    private static final String Moved_Operation = "Moved";

    private final VmwareObject previousParent;
    private final VmwareObject newParent;

    public LogMoveCommand(VmwareObject vmwareObject, VmwareObject previousParent, VmwareObject newParent) {
        super(vmwareObject);
        this.previousParent = previousParent;
        this.newParent = newParent;
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setOperation(Moved_Operation);
        // A null new parent gives the value "new parent = null".
        entry.setValue("new parent = " + getNameWithId(newParent));
        return Arrays.asList(entry);
    }

    @Override
    protected void logToLogger() {
        // A null previous parent reads as "added", and a null new parent as "removed". If both are
        // null, this first branch wins and logs "was added to null".
        if (previousParent == null) {
            logger.info(getNameWithIdAndType(vmwareObject) + " was added to " + getNameWithId(newParent));
        } else if (newParent == null) {
            logger.info(getNameWithIdAndType(vmwareObject) + " was removed from " + getNameWithId(previousParent));
        } else {
            logger.info(getNameWithIdAndType(vmwareObject) + " moved from " + getNameWithId(previousParent) + " to " + getNameWithId(newParent));
        }
    }

    /**
     * Formats the quoted display name followed by the getMorId value in parentheses; a null object
     * gives "null".
     */
    private String getNameWithId(VmwareObject vmwareObject) {
        if (vmwareObject == null)
            return "null";
        return "'" + vmwareObject.getDisplayName() + "' (" + vmwareObject.getMorId() + ")";
    }
}
