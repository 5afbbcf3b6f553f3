package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.tasks.VirtualMachinePerfErdcDiscoveryTask;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Looks for an agent, WMI or ping on every licensed virtual machine of one vCenter that is still
 * suitable for a performance monitor (powered on, not yet tried), attaches what it finds, and then
 * schedules itself again after the vCenter's VM discovery interval. It stops once the vCenter has
 * left the VirtualCenterCollection.
 */
public class VirtualMachineAgentDiscoveryTask implements Runnable {

	private static final Logger logger = LogManager.getLogger(VirtualMachineAgentDiscoveryTask.class);

	private final VirtualCenter virtualCenter;
	private final BackgroundSchedulerFactory.BackgroundScheduler scheduler;

	public VirtualMachineAgentDiscoveryTask(VirtualCenter virtualCenter, BackgroundSchedulerFactory.BackgroundScheduler scheduler) {
		this.virtualCenter = virtualCenter;
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		// A task whose vCenter has left the collection ends here without rescheduling.
		if (!isStillCollected()) {
			return;
		}
		try {
			discoverVirtualMachines();
		} catch (RuntimeException e) {
			StackLogger.error(this, e, "Virtual machine agent discovery failed for " + virtualCenter.getDisplayName());
		} finally {
			reschedule();
		}
	}

	private void discoverVirtualMachines() {
		VirtualCenterSettings settings = virtualCenter.getSettings();
		for (VirtualMachine vm : virtualCenter.getInventory().getLicensedObjects(VirtualMachine.class)) {
			if (vm.isSuitableForPerformanceErdc()) {
				logger.debug("Looking for an agent or WMI on " + vm.getDisplayName());
				SessionTemplate.execute(new VirtualMachinePerfErdcDiscoveryTask(vm, settings).call());
			}
		}
	}

	private void reschedule() {
		// Checked again, as the vCenter may have left the collection while discovery ran.
		if (isStillCollected()) {
			// The interval is read on every round, so a changed setting applies from the next run.
			int delay = virtualCenter.getSettings().getVmDiscoveryInterval().asSeconds();
			scheduler.schedule(this, delay, TimeUnit.SECONDS);
		}
	}

	private boolean isStillCollected() {
		VirtualCenterCollection collection = VirtualCenterCollection.getInstance();
		// Identity, not equality: a vCenter replaced by another object with the same VMware id
		// counts as gone, and this task stops.
		return collection.getVirtualCenterByVmwareId(virtualCenter.getVmwareObjectId()) == virtualCenter;
	}
}
