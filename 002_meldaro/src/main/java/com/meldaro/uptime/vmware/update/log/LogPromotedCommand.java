/*
 * Supplies the shared update-log entry for promoted objects: one "Promoted Object" entry whose
 * value is the display name plus the entity id. Subclasses add only their own logger text.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;

public abstract class LogPromotedCommand extends LogVsyncUpdateCommand {
    public static final String Promoted_Element_Operation = "Promoted Object";

    public LogPromotedCommand(VmwareObject vmwareObject) {
        super(vmwareObject);
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        UpdateLogEntry logEntry = new UpdateLogEntry();
        logEntry.setOperation(Promoted_Element_Operation);
        // For example, display name "web01" and entity id 17 give "web01; entityId = 17"; a null
        // id prints as "null".
        logEntry.setValue(vmwareObject.getDisplayName() +
                "; entityId = " + vmwareObject.getEntityId());
        return Arrays.asList(logEntry);
    }
}
