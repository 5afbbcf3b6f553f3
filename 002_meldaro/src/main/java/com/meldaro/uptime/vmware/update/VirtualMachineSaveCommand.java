/*
 * After the base entity save, this hands a performance data discovery task to the queue's
 * background tasks for virtual machines that qualify. For newly saved entities it also queues an
 * added notification, so neither piece of work runs inside this command.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.tasks.VirtualMachinePerfErdcDiscoveryTask;

public class VirtualMachineSaveCommand extends EntitySaveCommand<VirtualMachine> {

    @Override
    public void execute(Session session) {
        super.execute(session);
        if (vmwareObject.isSuitableForPerformanceErdc()) {
            addPerfErdcsTask();
        }
    }

    /**
     * The base actions for a new entity run before the notification is queued.
     */
    @Override
    protected void performNewlySavedEntityActions(VirtualMachine vmwareObject, Session session) {
        super.performNewlySavedEntityActions(vmwareObject, session);
        addNotifications();
    }

    private void addNotifications() {
        VirtualMachineAddedNotification notification
                = new VirtualMachineAddedNotification(vmwareObject, virtualCenterSettings);
        // Alerts run only when the inventory is not new. A notification created while the
        // inventory is new does not run alerts.
        if (!inventory.isNew()) {
            notification.setRunAlerts(true);
        }
        queue.addBackgroundTask(notification);
    }

    private void addPerfErdcsTask() {
        VirtualMachinePerfErdcDiscoveryTask task
                = new VirtualMachinePerfErdcDiscoveryTask(vmwareObject, virtualCenterSettings);
        queue.addBackgroundTask(task);
    }
}
