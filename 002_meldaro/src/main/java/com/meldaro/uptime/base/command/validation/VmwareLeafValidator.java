/*
 * Shared checks for editing a single VMware-backed element. checkForLicensingViolation hands the
 * in-memory object, the entered hostname and the monitored flag to SwitchingToMonitoredChecker.
 * validateNames passes the hostname and display name to a NameValidator, but only when at least
 * one name is entered by the user instead of synced from vCenter. For a synced name, the value is
 * taken from the in-memory object looked up by the request's "id". Subclasses choose which entity
 * ids are exempt from name clashes.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.entity.SwitchingToMonitoredChecker;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Set;

public abstract class VmwareLeafValidator extends Validator {

    /**
     * Defaults to a new NameValidator. setValidator can swap it, and validateNames uses whatever
     * is set when it runs.
     */
    private NameValidator validator = new NameValidator();

    protected abstract Set<Long> getEntityIdsToIgnoreForNameValidation();

    public VmwareLeafValidator(Parameters userInput) {
        super(userInput);
    }

    /**
     * This method is protected and not final, so subclasses or tests can override it to skip the
     * licensing check.
     */
    protected void checkForLicensingViolation() {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance()
            .getVmwareObjectByEntityId(userInput.getLong("id"));
        String enteredHostname = userInput.getString("hostname");
        boolean monitored = userInput.getBoolean("monitored");
        SwitchingToMonitoredChecker checker = new SwitchingToMonitoredChecker();

        checker.checkLicensingAndAddError(vmwareObject, enteredHostname, monitored, errors);
    }

    protected void validateNames() {
        // Names are checked unless both the display name and the hostname are synced. If only one
        // is synced, both values are still passed on for validation.
        if (!shouldCheckNames()) {
            return;
        }
        if (isNameValidationError(validator)) {
            errors.add(validator.getErrorMessage());
        }
    }

    public void setValidator(NameValidator validator) {
        this.validator = validator;
    }

    private boolean shouldCheckNames() {
        return !isUsingVcenterDisplayName() || !isUsingVcenterHostname();
    }

    private boolean isNameValidationError(NameValidator validator) {
        String hostnameToCheck = getHostnameToCheck();
        String displayNameToCheck = getDisplayNameToCheck();
        Set<Long> entityIdsToIgnore = getEntityIdsToIgnoreForNameValidation();
        return !validator.areNamesValid(hostnameToCheck, displayNameToCheck, entityIdsToIgnore);
    }

    /**
     * When syncing, the display name comes from the object held in memory for the request's "id",
     * not from the form.
     */
    private String getDisplayNameToCheck() {
        if (isUsingVcenterDisplayName()) {
            VmwareObject hostSystem = VirtualCenterCollection.getInstance()
                .getVmwareObjectByEntityId(userInput.getLong("id"));
            return hostSystem.getDisplayName();
        } else {
            return userInput.getString("display_name");
        }
    }

    private boolean isUsingVcenterDisplayName() {
        return userInput.getBoolean("sync_display_name");
    }

    /**
     * Works like getDisplayNameToCheck: the in-memory hostname is used when syncing, otherwise the
     * "hostname" field.
     */
    private String getHostnameToCheck() {
        if (isUsingVcenterHostname()) {
            VmwareObject hostSystem = VirtualCenterCollection.getInstance()
                .getVmwareObjectByEntityId(userInput.getLong("id"));
            return hostSystem.getHostname();
        } else {
            return userInput.getString("hostname");
        }
    }

    private boolean isUsingVcenterHostname() {
        return userInput.getBoolean("sync_hostname");
    }
}
