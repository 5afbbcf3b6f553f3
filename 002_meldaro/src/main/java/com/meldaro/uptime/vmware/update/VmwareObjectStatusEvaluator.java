/*
 * Works out the license status an inventory object should take, given its parent's status.
 * Deleted, Ignored and ManuallyMonitored objects keep their current status, and objects hidden in
 * the VMware client become Hidden. Any other object follows its parent. Under a Licensed parent it
 * becomes Licensed only if it needs no new seat or the license checker accepts one more element.
 */
package com.meldaro.uptime.vmware.update;

import static com.meldaro.uptime.vmware.ManagedObjectType.VirtualMachine;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.Deleted;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.Hidden;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.Ignored;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.Licensed;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.ManuallyMonitored;
import static com.meldaro.uptime.vmware.VmwareObjectStatus.Unlicensed;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.Set;

public class VmwareObjectStatusEvaluator {

    private final LicenseValidityChecker validityChecker;
    /**
     * Host ids that already hold a seat; an entity in this set needs no further seat.
     */
    private final Set<Long> entitiesConsumingLicenseSeat;

    public VmwareObjectStatusEvaluator(LicenseValidityChecker validityChecker, Set<Long> entitiesConsumingLicenseSeat) {
        this.validityChecker = validityChecker;
        this.entitiesConsumingLicenseSeat = entitiesConsumingLicenseSeat;
    }

    public VmwareObjectStatus evaluateLicense(VmwareObject vmwareObject, VmwareObjectStatus parentStatus) {
        if (!shouldProcess(vmwareObject)) {
            return vmwareObject.getStatus();
        }
        if (vmwareObject.isHiddenInVMwareClient()) {
            return Hidden;
        }
        if (parentStatus == Licensed) {
            // Any parent status other than Licensed or Ignored, including null, gives Unlicensed.
            return getStatusWhenParentIsLicensed(vmwareObject);
        }
        if (parentStatus == Ignored) {
            return Ignored;
        }
        return Unlicensed;
    }

    private VmwareObjectStatus getStatusWhenParentIsLicensed(VmwareObject vmwareObject) {
        if (needsLicenseSeatToSwitchToLicensed(vmwareObject)) {
            // The check asks about exactly one extra element, the object being evaluated.
            if (validityChecker.licenseValidIfAddingElements(1)) {
                return Licensed;
            } else {
                return Unlicensed;
            }
        }
        return Licensed;
    }

    private boolean shouldProcess(VmwareObject vmwareObject) {
        return !vmwareObject.is(Deleted)
                && !vmwareObject.is(Ignored)
                && !vmwareObject.is(ManuallyMonitored);
    }

    public boolean needsLicenseSeatToSwitchToLicensed(VmwareObject vmwareObject) {
        UptimeHost uptimeHost = vmwareObject.getUptimeHost();
        // Only virtual machines and host systems can use a seat. Under a licensed parent, every
        // other type goes straight to Licensed.
        return isVmwareObjectWhichCanConsumeLicenseSeat(vmwareObject)
                && entityNeedsLicenseSeat(uptimeHost);
    }

    private boolean entityNeedsLicenseSeat(UptimeHost uptimeHost) {
        Long entityId = uptimeHost.getHostId();
        // && binds tighter than ||, so this means: no entity id yet, or (monitored and not already
        // holding a seat). Example: id 7, monitored, set contains 7 gives false. A null id gives
        // true whatever the monitoring flag says.
        return entityId == null
               || uptimeHost.isMonitored()
               && !entitiesConsumingLicenseSeat.contains(entityId);
    }

    private boolean isVmwareObjectWhichCanConsumeLicenseSeat(VmwareObject vmwareObject) {
        return vmwareObject.is(VirtualMachine) || vmwareObject.is(ManagedObjectType.HostSystem);
    }
}
