/*
 * Turns a VMware object's license status change into at most one "Licensing" update-log entry and
 * one info line. The previous status is passed in, and the new status is read from the object when
 * the command is built. The command must therefore be created after the status has changed.
 * getUpdateEntries and logToLogger each recompute the same classification from the stored pair of
 * statuses, so they always agree.
 */
package com.meldaro.uptime.vmware.update.log;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogLicenseCommand extends LogVsyncUpdateCommand {
    /**
     * These are the three transitions that get recorded; any other pair of statuses maps to null
     * and records nothing.
     */
    private enum LicenseStatusChange {
        DiscoveredUnlicensed,
        EntityMonitored,
        EntityUnmonitored
    }

    private static final Logger logger = LogManager.getLogger(LicenseStatusChange.class);

    public static final String Discovered_Unlicensed_Log_Entry = "Discovered Unlicensed";
    public static final String Entity_Monitored_Log_Entry = "Entity Monitored";
    public static final String Entity_Unmonitored_Log_Entry = "Entity Unmonitored";

    private final VmwareObjectStatus previousStatus;
    private final VmwareObjectStatus newStatus;

    public LogLicenseCommand(VmwareObject vmwareObject, VmwareObjectStatus previousStatus) {
        super(vmwareObject);
        this.previousStatus = previousStatus;
        // The status is read once here, so later changes to the object's status are not seen by
        // this command.
        this.newStatus = vmwareObject.getStatus();
    }

    @Override
    protected Iterable<UpdateLogEntry> getUpdateEntries() {
        LicenseStatusChange change = determineLicenseStatusChange();
        if (change == LicenseStatusChange.DiscoveredUnlicensed)
            return Arrays.asList(getUpdateLogEntry(Discovered_Unlicensed_Log_Entry));
        else if (change == LicenseStatusChange.EntityMonitored)
            return Arrays.asList(getUpdateLogEntry(Entity_Monitored_Log_Entry));
        else if (change == LicenseStatusChange.EntityUnmonitored)
            return Arrays.asList(getUpdateLogEntry(Entity_Unmonitored_Log_Entry));
        // With no recognized change the result is an empty list, so no update entry is produced.
        return new ArrayList<>();
    }

    private UpdateLogEntry getUpdateLogEntry(String value) {
        UpdateLogEntry entry = new UpdateLogEntry();
        entry.setOperation("Licensing");
        entry.setValue(value);
        return entry;
    }

    /**
     * The checks run in this order: New to Unlicensed, then Unlicensed to Licensed, then Licensed
     * to Unlicensed. The last two also need an entity id. For example, New to Licensed, or
     * Licensed to Licensed, returns null.
     */
    private LicenseStatusChange determineLicenseStatusChange() {
        if (newVmwareObjectIsUnlicensed())
            return LicenseStatusChange.DiscoveredUnlicensed;

        if (entityBecameMonitored())
            return LicenseStatusChange.EntityMonitored;

        if (entityBecameUnmonitored())
            return LicenseStatusChange.EntityUnmonitored;

        return null;
    }

    private boolean newVmwareObjectIsUnlicensed() {
        // Unlike the other two checks, this one does not need an entity id.
        return previousStatus == VmwareObjectStatus.New && newStatus == VmwareObjectStatus.Unlicensed;
    }

    private boolean entityBecameMonitored() {
        // This needs a non-null entity id, so an object without one changes license without an
        // entry.
        return previousStatus == VmwareObjectStatus.Unlicensed
                && newStatus == VmwareObjectStatus.Licensed
                && vmwareObject.getEntityId() != null;
    }

    private boolean entityBecameUnmonitored() {
        return previousStatus == VmwareObjectStatus.Licensed
                && newStatus == VmwareObjectStatus.Unlicensed
                && vmwareObject.getEntityId() != null;
    }

    @Override
    protected void logToLogger() {
        LicenseStatusChange change = determineLicenseStatusChange();
        // When the change is null, nothing is logged.
        if (change == LicenseStatusChange.DiscoveredUnlicensed)
            logger.info("Discovered VMware object " + getNameWithIdAndType(vmwareObject) + " cannot be added due to licensing restrictions");
        else if (change == LicenseStatusChange.EntityMonitored)
            logger.info("VMware object " + getNameWithIdAndType(vmwareObject) + " has become licensed and monitoring has been enabled");
        else if (change == LicenseStatusChange.EntityUnmonitored)
            logger.info("VMware object " + getNameWithIdAndType(vmwareObject) + " has become unlicensed and is now unmonitored");

    }
}
