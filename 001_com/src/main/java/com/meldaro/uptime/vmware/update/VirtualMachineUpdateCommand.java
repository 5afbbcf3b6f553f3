/*
 * Updates a virtual machine and queues the tasks that follow from its power state. execute records
 * the power state, lets the inherited update run, then asks PoweredOnTasks for tasks built from
 * the machine and that earlier state. It adds each returned task to the queue as a post task.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.tasks.PoweredOnTasks;

import java.util.Collection;

@SuppressWarnings("unchecked")    
public class VirtualMachineUpdateCommand extends VmwareObjectUpdateCommand<VirtualMachine> {

    @Override
    public void execute(Session session) {
        // Read before super.execute so that it holds the state from before this update; this
        // earlier value is what the task builder receives.
        VirtualMachinePowerState previousPowerState = vmwareObject.getPowerState();
        super.execute(session);
        addPoweredOnTasks(vmwareObject, previousPowerState);
    }

    private void addPoweredOnTasks(VirtualMachine vm, VirtualMachinePowerState previousPowerState) {
        // On the first inventory version the task builder is not consulted at all.
        if (inventory.isFirstVersion()) {
            return;
        }
        Collection<Runnable> tasks = getPostTasksCommand(vm, previousPowerState);
        // A null or empty collection from the builder adds nothing.
        if (tasks != null && !tasks.isEmpty()) {
            for (Runnable task : tasks) {
                queue.addPostTask(task);
            }
        }
    }

    private Collection<Runnable> getPostTasksCommand(VirtualMachine vm, VirtualMachinePowerState previousPowerState) {
        PoweredOnTasks poweredOnTasks = new PoweredOnTasks(virtualCenterSettings);
        return poweredOnTasks.create(vm, previousPowerState);
    }
    
}
