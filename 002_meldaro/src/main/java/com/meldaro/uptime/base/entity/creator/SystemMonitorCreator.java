/*
 * Declares one method that returns the monitoring instances to create for a system, given its
 * parameters and session.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public interface SystemMonitorCreator {
    Set<ErdcInstance> createDependentErdcs(Parameters parameters, Session session);
}
