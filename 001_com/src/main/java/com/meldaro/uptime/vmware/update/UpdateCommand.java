/*
 * Single-method contract for every unit of work the update queue runs against a session.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;

public interface UpdateCommand {
	
	public void execute(Session session);

}
