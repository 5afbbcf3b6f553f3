package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.ExternalCheckCommand;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

/**
 * Schedules an externally signalled state for the given monitor of the given
 * host. Both a host and a monitor are required.
 */
public class TriggerExternalEvent extends VmoApiBase {

	@Override
	protected Number doWork() {
		UptimeHost host = loader.loadHost();
		if (host == null) {
			return report.failure();
		}
		// The monitor is looked up on the loaded host, so the host must exist first.
		ErdcInstance monitor = loader.loadMonitor(host);
		if (monitor == null) {
			return report.failure();
		}

		schedule(host, monitor);

		return report.success();
	}

	private void schedule(UptimeHost host, ErdcInstance monitor) {
		ExternalCheckCommand cmd = new ExternalCheckCommand();
		// Status and message are taken from the request parameters and passed on as given.
		Integer status = getParameters().getInteger("statusNumber");
		String message = getParameters().getString("message");
		cmd.scheduleExternalEvent(host.getHostname(), monitor.getName(),
				status, message);
	}

}
