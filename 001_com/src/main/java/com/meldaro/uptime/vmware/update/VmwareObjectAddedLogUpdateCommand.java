/*
 * Records an Added Object log entry with the object's display name, but only for objects that
 * already have a host id; without one, execute adds nothing.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

public class VmwareObjectAddedLogUpdateCommand extends InventoryLogUpdateCommand {

    public VmwareObjectAddedLogUpdateCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }
    
    @Override
    public void execute(Session session) {
        UpdateLogEntry logEntry = getUpdateEntry();
        if (logEntry != null) {
            add(getUpdateEntry());
        }
    }

    private UpdateLogEntry getUpdateEntry() {
        if (vmwareObject.getHostId() == null) {
            return null;
        }
        UpdateLogEntry logEntry = new UpdateLogEntry();
        logEntry.setOperation("Added Object");
        logEntry.setValue(vmwareObject.getDisplayName());
        return logEntry;
    }

}
