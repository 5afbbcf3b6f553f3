/*
 * Builds the set of default checks for one system. Performance and configuration checks come from
 * PlatformErdcBuilder, and uptime-agent and ping checks come from one reused
 * DefaultMonitorCreator. Which checks are built depends on the flags of the system's sub-type and
 * on the host's pingable setting. setParams and setSession must be called before
 * createDependentErdcs, because each check is built from the held params and loads data through
 * the session.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.command.PlatformErdcBuilder;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates the default monitors (Ping, Perf, Config, and Uptime) for a system, depending on its sub-type.
 */
public class DefaultSystemMonitorCreator {
    private static String pingClass = "com.meldaro.uptime.erdc.MonitorPing";
    private static String uptimeClass = "com.meldaro.uptime.erdc.MonitorUptime";
    private static EntitySubTypes subtypes = new EntitySubTypes();
    private PlatformErdcBuilder platformErdcBuilder = new PlatformErdcBuilder();
    private Parameters params;
    /**
     * Reused for the uptime and ping checks. Each create method sets the class, name, description,
     * params and host-check flag before building, so no value carries over from the previous
     * check.
     */
    private DefaultMonitorCreator creator = new DefaultMonitorCreator();

    public Set<ErdcInstance> createDependentErdcs(CommonHostParameters parameters, String erdcClassName) {
        Set<ErdcInstance> dependentErdcs = new HashSet<ErdcInstance>();

        // Unboxes the sub-type, so a parameter map without systemSubtype throws
        // NullPointerException here.
        int sysSubTypeId = parameters.getSystemSubtype();
        EntitySubType subtype = subtypes.getSubTypeById(sysSubTypeId);

        // The same base serves both the performance check and the configuration check.
        ErdcBase base = creator.getErdcBase(erdcClassName);
        if (subtype.isSystemWithPerformance()) {
            dependentErdcs.add(createPerformanceCheck(base));
        }
        if (subtype.isSystemWithConfiguration()) {
            dependentErdcs.add(createConfigurationCheck(base));
        }
        if (subtype.isUptimeAgentSystem()) {
            dependentErdcs.add(createUptimeCheck(parameters.getHostname()));
        }
        // HMC sub-types get no ping check even when the host is pingable.
        if (parameters.isPingable()) {
            if(!subtype.isHmc()) {
                dependentErdcs.add(createPingCheck(parameters.getHostname()));
            }
        }
        return dependentErdcs;
    }

    private ErdcInstance createPingCheck(String hostname) {
        // Writes into the held params object itself. The caller's Parameters therefore gains
        // number=1, and checks built from it later carry that entry.
        params.put("number", "1");
        creator.setCheckClassName(pingClass);
        creator.setServiceName("PING-" + hostname);
        creator.setDescription("Default ping check for " + hostname);
        creator.setParams(params);
        // Ping is the only check built here that is marked as a host check.
        creator.setHostCheck(true);
        return creator.createErdcInstance();
    }

    private ErdcInstance createUptimeCheck(String hostname) {
        creator.setCheckClassName(uptimeClass);
        creator.setServiceName("UPTIME-" + hostname);
        creator.setDescription("Default uptime check for " + hostname);
        creator.setParams(params);
        creator.setHostCheck(false);
        return creator.createErdcInstance();
    }

    private ErdcInstance createConfigurationCheck(ErdcBase base) {
        // The configuration and performance checks differ only in the cfgcheck entry: "true" for
        // the configuration check, and absent for the performance check.
        return platformErdcBuilder.buildPlatformErdc(base, copyOf(params, true));
    }

    private ErdcInstance createPerformanceCheck(ErdcBase base) {
        return platformErdcBuilder.buildPlatformErdc(base, copyOf(params, false));
    }

    private Parameters copyOf(Parameters params2, boolean isForConfigCheck) {
        String parameterName = "cfgcheck";
        Parameters result = new Parameters(params2);
        if (isForConfigCheck) {
            result.put(parameterName, "true");
        } else {
            result.remove(parameterName);
        }
        return result;
    }

    public void setParams(Parameters params) {
        this.params = params;
    }

    public void setSession(Session session) {
        creator.setSession(session);
        platformErdcBuilder.setSession(session);
    }
}
