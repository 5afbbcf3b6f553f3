/*
 * Host-system part of an inventory update. A change to the name, the DNS host name or the DNS
 * domain name refreshes the hostname. A power state change or a maintenance mode change queues a
 * power state command carrying the maintenance change, which is null when only the power state
 * changed. A hardware UUID change tries to attach a legacy ESX entity and returns that command's
 * result; otherwise the result is false.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyUpdateCollection;
import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateUpdateCommand;
import com.meldaro.uptime.vmware.update.hostname.HostnameUpdater;

public class HostSystemUpdateCommand extends VmwareObjectUpdateCommand<HostSystem> {

	@Override
	protected void addUpdateSpecificTasks(VmwarePropertyUpdateCollection updates) {
		addHostnameUpdateCommand(updates);
		addPowerStateUpdateCommand(updates);
	}

	private void addHostnameUpdateCommand(VmwarePropertyUpdateCollection updates) {
		if (updates.contains("name") || updates.contains("config.network.dnsConfig.hostName") || updates.contains("config.network.dnsConfig.domainName")) {
			HostnameUpdater.update(vmwareObject);
		}
	}

	private void addPowerStateUpdateCommand(VmwarePropertyUpdateCollection updates) {
		UpdateInfo maintenanceChange = updates.get("runtime.inMaintenanceMode");
		if (updates.contains("runtime.powerState") || maintenanceChange != null) {
			HostSystemPowerStateUpdateCommand powerStateCommand = new HostSystemPowerStateUpdateCommand();
			powerStateCommand.setHostSystem(vmwareObject);
			powerStateCommand.setMaintenanceStateChange(maintenanceChange);
			queue.add(powerStateCommand);
		}
	}

	@Override
	protected boolean promoteLegacyEntity(VmwarePropertyUpdateCollection updates, Session session) {
		if (updates.contains("summary.hardware.uuid")) {
			AttachLegacyEsxEntity attachEntityCommmand = new AttachLegacyEsxEntity(vmwareObject);
			return attachEntityCommmand.execute(session);
		}
		return false;
	}
}
