/*
 * Validates an ESX host's profile settings: both polling intervals, the licensing check and the
 * name checks. Each check adds to the errors collection inherited from VmwareLeafValidator, and
 * validate returns that collection. For name validation, the class supplies the entity id of the
 * host and, when its parent is a plain ComputeResource, the parent's id as well.
 */
package com.meldaro.uptime.base.command.validation;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Set;

public class EsxHostProfileValidator extends VmwareLeafValidator {

    public EsxHostProfileValidator(Parameters userInput) {
        super(userInput);
    }


    @Override
    public ValidationErrors validate() {

        // The two interval checks run independently, so two bad values give two messages, the
        // basic one before the advanced one.
        if (!isPollIntervalValid("performance_data_polling_interval")) {
            errors.add("Basic Polling Interval Must be a positive integer.");
        }

        if (!isPollIntervalValid("advanced_performance_data_polling_interval")) {
            errors.add("Advanced Polling Interval Must be a positive integer.");
        }

        checkForLicensingViolation();

        validateNames();

        return errors;
    }

    /**
     * Looks up the host by the "id" parameter in the VirtualCenterCollection singleton, then finds
     * its parent in that host's Virtual Center inventory. When the parent is a ComputeResource,
     * both entity ids are returned; otherwise only the host's id is returned.
     */
    @Override
    protected Set<Long> getEntityIdsToIgnoreForNameValidation() {
        VmwareObject hostSystem = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(userInput.getLong("id"));
        VmwareObject parentComputeResource = getParentComputeResource(hostSystem);
        if (parentComputeResource.is(ManagedObjectType.ComputeResource)) {
            return Sets.newHashSet(hostSystem.getEntityId(), parentComputeResource.getEntityId());
        } else {
            return Sets.newHashSet(hostSystem.getEntityId());
        }
    }

    private VmwareObject getParentComputeResource(VmwareObject hostSystem) {
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(hostSystem.getVirtualCenterVmwareId());
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        return inventory.getParentComputeResource(hostSystem);
    }

    /**
     * A missing key counts as valid. A present key, even one with a null value, is read with
     * getInteger and must pass isPositiveNumber; the tests expect empty, null and non-numeric
     * values to fail.
     */
    private boolean isPollIntervalValid(String pollParameterName) {
        if (parameterExist(pollParameterName)) {
            Integer pollInterval = userInput.getInteger(pollParameterName);
            return ValidationConditions.isPositiveNumber(pollInterval);
        } else {
            return true;
        }
    }

    private boolean parameterExist(String pollParameterName) {
        return userInput.containsKey(pollParameterName);
    }
}
