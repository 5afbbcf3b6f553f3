package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.update.UpdateCommand;

import java.util.Date;

/**
 * Base of the commands that record what an inventory sync did to one VMware object: its entries
 * are stamped with the object's id and one shared timestamp and saved to the vsync update log, then
 * the command writes its line to the application log.
 */
public abstract class LogVsyncUpdateCommand extends UpdateCommand {

    protected final VmwareObject vmwareObject;

    public LogVsyncUpdateCommand(VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
    }

    protected abstract Iterable<UpdateLogEntry> getUpdateEntries();

    /**
     * Writes the application-log line for this update; the default writes none.
     */
    protected void logToLogger() {
    }

    @Override
    public void execute(Session session) {
        // Taken once, so every entry saved by this command carries the same timestamp.
        Date timestamp = new Date();
        for (UpdateLogEntry entry : getUpdateEntries()) {
            // Set here for every entry, so subclasses need not fill the object id and cannot set a
            // different one.
            entry.setVmwareObjectId(vmwareObject.getVmwareObjectId());
            entry.setTimestamp(timestamp);
            InstanceSaverCollection.save(entry, session);
        }
        // Runs only after every entry is saved, so an exception while saving skips the log line.
        logToLogger();
    }

    /**
     * For example "VirtualMachine 'web01' (vm-42, id 7)".
     */
    protected String getNameWithIdAndType(VmwareObject vmwareObject) {
        return vmwareObject.getMorType() + " '" + vmwareObject.getDisplayName() + "' (" + vmwareObject.getMorId()
                + ", id " + vmwareObject.getVmwareObjectId() + ")";
    }
}
