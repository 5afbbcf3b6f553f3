/*
 * Recomputes the license status of every object in a VirtualCenter's inventory and turns the
 * changes into follow-up work on the shared command queue. execute evaluates statuses with a
 * VsphereStatusEvaluator, using the set of entities that consume a license seat. For each object
 * it then records the new status, queues one save command per object reference plus a log command,
 * and unmonitors the related host entity when a licensed object becomes unlicensed or ignored.
 * Objects collected along the way feed the notification commands queued last, so saveStatuses must
 * run before addNotificationCommands.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.tasks.VmwareObjectDiscoveredLicenseNotificationCommand;
import com.meldaro.uptime.vmware.update.log.LogLicenseCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class LicenseEvaluationCommand extends UpdateCommand {

    private final UpdateCommandQueue queue;
    /**
     * Compute resources that were New and are now Unlicensed; filled by updateLicenseStatus and
     * read by addNotificationCommands.
     */
    private final Collection<ComputeResource> computeResourceViolators = new ArrayList<ComputeResource>();
    /**
     * Objects whose entity was unmonitored because they went from Licensed to Unlicensed; objects
     * that became Ignored are unmonitored but not listed here.
     */
    private final Collection<VmwareObject> unmonitoredVmwareObjectsRequiringNotification = new ArrayList<VmwareObject>();
    private final VirtualCenter virtualCenter;

    public LicenseEvaluationCommand(VirtualCenter virtualCenter, UpdateCommandQueue queue) {
        this.virtualCenter = virtualCenter;
        this.queue = queue;
    }

    @Override
    public void execute(Session session) {
        Map<VmwareObject, VmwareObjectStatus> newStatuses = evaluate(session);
        saveStatuses(newStatuses, session);
        addNotificationCommands();
    }

    private Map<VmwareObject, VmwareObjectStatus> evaluate(Session session) {
        VsphereStatusEvaluator evaluator = new VsphereStatusEvaluator();
        Set<Long> entitiesConsumingLicenseSeat = LicenseManager.getEntitiesConsumingLicenseSeat(session);
        GrowingLicenseCountLicenseValidityChecker validityChecker = getLicenseValidityChecker(entitiesConsumingLicenseSeat);
        return evaluator.evaluate(virtualCenter.getInventory(), validityChecker, entitiesConsumingLicenseSeat);
    }

    private GrowingLicenseCountLicenseValidityChecker getLicenseValidityChecker(Set<Long> entitiesConsumingLicenseSeat) {
        // The used count is the size of the seat-consuming set, so 5 entity IDs give a used count
        // of 5, which is checked against the allowed count from LicenseManager.
        LicenseCount usedCount = new LicenseCount(entitiesConsumingLicenseSeat.size());
        LicenseCount allowedCount = LicenseManager.getAllowedCount();
        return new GrowingLicenseCountLicenseValidityChecker(usedCount, allowedCount);
    }

    private void addNotificationCommands() {
        // Each notification command is queued only when its list has entries, so a run with no
        // relevant changes queues no notifications.
        if (!computeResourceViolators.isEmpty()) {
            addComputeResourceNotificationCommand();
        }

        if (!unmonitoredVmwareObjectsRequiringNotification.isEmpty()) {
            addUnmonitoredVmwareObjectsCommand();
        }
    }

    private void addComputeResourceNotificationCommand() {
        VmwareObjectDiscoveredLicenseNotificationCommand licenseNotificationCommand =
                new VmwareObjectDiscoveredLicenseNotificationCommand(computeResourceViolators);
        this.queue.add(licenseNotificationCommand);
    }

    private void addUnmonitoredVmwareObjectsCommand() {
        UnmonitoredLicenseNotificationCommand command = new UnmonitoredLicenseNotificationCommand(unmonitoredVmwareObjectsRequiringNotification);
        queue.add(command);
    }

    private void saveStatuses(Map<VmwareObject, VmwareObjectStatus> newStatuses, Session session) {
        for (Map.Entry<VmwareObject, VmwareObjectStatus> vmwareObjectToStatus : newStatuses.entrySet()) {
            updateLicenseStatus(vmwareObjectToStatus.getKey(), vmwareObjectToStatus.getValue(), session);
        }
    }

    private void updateLicenseStatus(VmwareObject vmwareObject, VmwareObjectStatus newStatus, Session session) {
        // Captured before setStatus overwrites it, because both the unmonitor decision and the log
        // command need the old value.
        VmwareObjectStatus previousStatus = vmwareObject.getStatus();

        // Must come before setStatus, because the New check reads the object's current status.
        if (newComputeResourceIsUnlicensed(vmwareObject, newStatus)) {
            computeResourceViolators.add((ComputeResource) vmwareObject);
        }

        vmwareObject.setStatus(newStatus);
        addVmwareObjectSaveCommand(vmwareObject);

        // If the object was licensed and the new state is unlicensed/ignored then
        // we need to unmonitor the related entity (VM/HS)
        if (vmwareObject.getEntityId() != null && entityShouldBeUnmonitored(previousStatus, newStatus)) {
            // For example, Licensed to Ignored unmonitors the entity without a notification,
            // Licensed to Unlicensed does both, and Unlicensed to Ignored changes nothing here.
            // Objects with no entity ID are skipped.
            updateEntityMonitoredFlagTo(false, vmwareObject, session);
            if (notificationRequired(newStatus)) {
                unmonitoredVmwareObjectsRequiringNotification.add(vmwareObject);
            }
        }

        addLogCommand(vmwareObject, previousStatus);
    }

    private boolean notificationRequired(VmwareObjectStatus newStatus) {
        return newStatus == VmwareObjectStatus.Unlicensed;
    }

    @SuppressWarnings("unchecked")
    private void addVmwareObjectSaveCommand(VmwareObject vmwareObject) {
        // Deduplicates by object reference, so an object already queued for saving is not saved
        // twice. setVirtualCenter is called before setManagedObjectReference because the latter
        // looks the object up in the inventory.
        if (!queueAlreadyHasVmwareObjectSaveCommand(vmwareObject)) {
            VmwareObjectSaveCommand<VmwareObject> vmwareObjectSaveCommand = new VmwareObjectSaveCommand<VmwareObject>();
            vmwareObjectSaveCommand.setVirtualCenter(virtualCenter);
            vmwareObjectSaveCommand.setManagedObjectReference(vmwareObject.getMOR());
            vmwareObjectSaveCommand.setCommandQueue(queue);
            queue.add(vmwareObjectSaveCommand);
        }
    }

    private boolean queueAlreadyHasVmwareObjectSaveCommand(VmwareObject vmwareObject) {
        // Scans the whole queue on every call, comparing the reference against the protected mor
        // field of each save command.
        for (UpdateCommand command : queue) {
            if (VmwareObjectSaveCommand.class.isAssignableFrom(command.getClass())) {
                @SuppressWarnings("unchecked")
                VmwareObjectSaveCommand<VmwareObject> asSaveCommand = (VmwareObjectSaveCommand<VmwareObject>) command;
                if (vmwareObject.getMOR().equals(asSaveCommand.mor)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean newComputeResourceIsUnlicensed(VmwareObject vmwareObject, VmwareObjectStatus newStatus) {
        // True only for a compute resource still in the New state that evaluates to Unlicensed; an
        // already Licensed resource turning Unlicensed is not counted.
        return vmwareObject instanceof ComputeResource
               && vmwareObject.is(VmwareObjectStatus.New)
               && VmwareObjectStatus.Unlicensed.equals(newStatus);
    }

    private void addLogCommand(VmwareObject vmwareObject, VmwareObjectStatus previousStatus) {
        queue.add(new LogLicenseCommand(vmwareObject, previousStatus));
    }

    /**
     * Saves the updated host record through the session passed to execute.
     */
    private void updateEntityMonitoredFlagTo(boolean monitoredValue, VmwareObject vmwareObject, Session session) {
        UptimeHost uptimeHost = vmwareObject.getUptimeHost();
        uptimeHost.setMonitored(monitoredValue);
        InstanceSaverCollection.save(uptimeHost, session);
    }

    private boolean entityShouldBeUnmonitored(VmwareObjectStatus previousStatus, VmwareObjectStatus newStatus) {
        return previousStatus == VmwareObjectStatus.Licensed
               && (newStatus == VmwareObjectStatus.Unlicensed || newStatus == VmwareObjectStatus.Ignored);
    }
}
