/*
 * Deletes the host named by the request parameters, then reloads it through the same loader to
 * confirm it is gone.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.Session;

public class RemoveEntity extends VmoApiBase {

	@Override
	protected Number doWork(Session session) { 
		UptimeHost loadedHost = loader.loadHost();
		if (loadedHost == null) 
			return report.failure();
		
		// Success is decided by a second load rather than by the deleter, so a host that still
		// loads after this call reports failure.
		deleteHost(loadedHost, session);
        
		// See if the delete worked.
		if(loader.loadHost() == null)
			return report.success();
		else
			return report.failure();
	}
	
	private void deleteHost(UptimeHost toDelete, Session session) {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setHostId(toDelete.getHostId());
		deleter.setSession(session);
		deleter.delete();
	}


}
