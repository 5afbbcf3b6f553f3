/*
 * Declares one execute operation that receives a host, its parameters and a database session, and
 * returns nothing.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public interface EditPagePostProcessingActionsBySubtype {
    public void execute(UptimeHost host, Parameters parameters, Session session);
}
