/*
 * Checks a request to take selected VMware inventory objects off an ignore list, and rejects it
 * when the licenses it would consume exceed what is allowed. validate reads the selected ids,
 * resolves them to live objects through VirtualCenterCollection, and adds up the licenses each one
 * would need. It then asks whether adding that many would break the license. A monitoring instance
 * checks locally through LicenseManager, while any other instance asks through
 * LicenseProxyCommandExecutor. All failures go into the inherited errors collection, which is
 * returned.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class VirtualCenterRemoveFromIgnoredListValidator extends Validator {


    public VirtualCenterRemoveFromIgnoredListValidator(Parameters userInput) {
        super(userInput);
    }

    /**
     * Stops at the first failure, so an empty selection never reaches the license lookups. A valid
     * request returns the errors collection with nothing added.
     */
    public ValidationErrors validate() {
        List<Long> vmwareObjectIdsToMonitor = userInput.getListOfLongs("elements");
        if (vmwareObjectIdsToMonitor.isEmpty()) {
            errors.add("No element is selected");
            return errors;
        }
        int licenseNeeded = getAdditionalLicensesNeeded(vmwareObjectIdsToMonitor);
        // The error text depends on the instance type, because only a monitoring instance can read
        // allowed and used counts locally to report how many licenses are available.
        if (willLicenseBeViolated(licenseNeeded)) {
            if (Uptime.getConfiguration().isMonitoringInstance()) {
                int availableSystems = getAvailableLicenses();
                errors.add("Could not removed selected elements from the ignore list. "
                    + licenseNeeded
                    + " systems licenses are required to add all selected elements, only "
                    + availableSystems
                    + " are available. Please remove clusters or ESX servers from your selection, or "
                    + "increase your license entitlement.");
            } else {
                errors.add("Could not removed selected elements from the ignore list. "
                    + licenseNeeded
                    + " systems licenses are required to add all selected elements. "
                    + "Please remove clusters or ESX servers from your selection, or increase your "
                    + "license entitlement.");
            }
        }
        return errors;
    }

    /**
     * Available equals allowed elements minus used elements, for example 50 allowed and 47 used
     * gives 3. The result can be negative if usage already exceeds the allowance.
     */
    private Integer getAvailableLicenses() {
        LicenseCount allowed = LicenseManager.getAllowedCount();
        LicenseCount used =  LicenseManager.getUsageCount();
        return allowed.countElements() - used.countElements();
    }

    private boolean willLicenseBeViolated(int licenseNeeded) {
        if (Uptime.getConfiguration().isMonitoringInstance()) {
            LicenseValidityChecker licenseChecker = LicenseManager.checker();
            return !licenseChecker.licenseValidIfAddingElements(licenseNeeded);
        }
        // Any failure of the proxy call is rethrown unchecked, so validate fails outright instead
        // of returning a validation error.
        try {
            return !LicenseProxyCommandExecutor.licenseValidIfAddingElements(licenseNeeded);
        } catch (Exception e) {
            throw new RuntimeException("Error checking license validity", e);
        }
    }

    /**
     * Worked example: a cluster with 3 unlicensed hosts plus 2 virtual machines needs 3 + 2 = 5.
     * Selected objects of any other type add nothing, and ids with no live object are not counted.
     */
    private int getAdditionalLicensesNeeded(List<Long> vmwareObjectIdsToMonitor) {
        int requiredLicenses = 0;
        for (VmwareObject vmwareObject : getLiveVmwareObjectsToMonitor(vmwareObjectIdsToMonitor)) {
            if (isComputeResource(vmwareObject)) {
                final ComputeResource computeResource = (ComputeResource) vmwareObject;
                requiredLicenses += computeResource.getUnlicensedHostSystemCount();
            } else if (vmwareObject.is(ManagedObjectType.VirtualMachine)) {
                requiredLicenses++;
            }
        }
        return requiredLicenses;
    }

    /**
     * Plain compute resources and cluster compute resources both count here, so both are charged
     * by their unlicensed host systems instead of by one license each.
     */
    private boolean isComputeResource(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.ComputeResource)
               || vmwareObject.is(ManagedObjectType.ClusterComputeResource);
    }

    private List<VmwareObject> getLiveVmwareObjectsToMonitor(List<Long> vmwareObjectIdsToMonitor) {
        return VirtualCenterCollection.getInstance().getVmwareObjectsByVmwareObjectIds(vmwareObjectIdsToMonitor);
    }
}
