/*
 * Declares one execute operation that runs with a session, the add-system parameters and the newly
 * saved host.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public interface PostCreationEntityActions {
	public void execute(Session session, Parameters addSystemInput, UptimeHost newlySavedEntity);

}
