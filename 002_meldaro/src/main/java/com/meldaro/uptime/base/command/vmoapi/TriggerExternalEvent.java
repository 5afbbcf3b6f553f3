/*
 * Schedules an external event for a monitor on a host, passing the request's statusNumber and
 * message parameters through ExternalCheckCommand.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.ExternalCheckCommand;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;

public class TriggerExternalEvent extends VmoApiBase {

	@Override
	protected Number doWork(Session session) {
        UptimeHost host = loader.loadHost();
        if (host == null)
            return report.failure();
        
        // The monitor is looked up for the loaded host, so both must exist before anything is
        // scheduled.
        ErdcInstance monitor = loader.loadMonitor(host);
        if (monitor == null)
            return report.failure();
        
        schedule(host, monitor);
        
        // Success here only means that scheduling returned without throwing.
        return report.success();
	}
	
	private void schedule(UptimeHost host, ErdcInstance monitor) {
		ExternalCheckCommand cmd = new ExternalCheckCommand();
		
	    Integer status = getParameters().getInteger("statusNumber");
	    String message = getParameters().getString("message");
	    
	    cmd.scheduleExternalEvent(host.getHostname(), monitor.getName(), status, message);
	}

}
