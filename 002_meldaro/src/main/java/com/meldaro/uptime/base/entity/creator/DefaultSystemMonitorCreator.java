/*
 * Builds the set of monitoring instances that go with a newly added system, choosing which ones
 * from the subtype id in the parameters. createDependentErdcs maps "systemSubtype" to a subtype
 * and looks up the base named at construction. It then adds a performance check, a configuration
 * check, an agent check and a ping check, each according to subtype flags and, for ping, the
 * "pingable" parameter. One DefaultMonitorCreator held in a field is reconfigured through setters
 * on each call, so its settings carry over from one call to the next.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.erdc.creator.ConfigurationUpdateErdcBuilder;
import com.meldaro.uptime.base.erdc.creator.DefaultMonitorCreator;
import com.meldaro.uptime.base.erdc.creator.PingMonitorBuilder;
import com.meldaro.uptime.base.erdc.creator.PlatformPerformanceErdcBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

public class DefaultSystemMonitorCreator implements SystemMonitorCreator {
    /**
     * Base name used only for the agent check, separate from the base name given to the
     * constructor, which feeds the performance and configuration checks.
     */
    private static final String uptimeErdcBaseName = "up.time Agent";
    /**
     * Shared by every instance; used only to turn the numeric subtype id into a subtype whose
     * flags pick the checks.
     */
    private static final EntitySubTypes subtypes = new EntitySubTypes();
    /**
     * Stateful helper: the session, base name, service name, description, parameters and
     * host-check flag set on it stay in place until the next setter call.
     */
    private final DefaultMonitorCreator creator = new DefaultMonitorCreator();

    private final String erdcBaseName;

    public DefaultSystemMonitorCreator(String erdcBaseName) {
        this.erdcBaseName = erdcBaseName;
    }

    public Set<ErdcInstance> createDependentErdcs(Parameters parameters, Session session) {
        creator.setSession(session);
        Set<ErdcInstance> dependentErdcs = new HashSet<ErdcInstance>();

        int sysSubTypeId = parameters.getInteger("systemSubtype");

        EntitySubType subtype = subtypes.getSubTypeById(sysSubTypeId);
        // Looked up once, before any flag is tested, and reused for both the performance and the
        // configuration check; it is looked up even when neither flag is set.
        ErdcBase base = creator.getErdcBase(erdcBaseName);
        if (subtype.isSystemWithPerformance()) {
            dependentErdcs.add(createPerformanceCheck(base, parameters, session));
        }
        if (subtype.isSystemWithConfiguration()) {
            dependentErdcs.add(createConfigurationCheck(base, parameters, session));
        }
        if (subtype.isUptimeAgentSystem()) {
            // The "hostname" parameter names both the agent service and the ping target.
            dependentErdcs.add(createUptimeCheck(parameters.get("hostname"), parameters, session));
        }
        if (isPingable(subtype, parameters)) {
            dependentErdcs.add(createPingCheck(parameters.get("hostname"), session));
        }
        return dependentErdcs;
    }

    /**
     * The LparHmc subtype is never pinged, whatever the parameters say. For any other subtype,
     * ping is skipped only when "pingable" is exactly "false", which is case-sensitive: a missing
     * value, "true" or "FALSE" all return true.
     */
    private boolean isPingable(EntitySubType subtype, Parameters parameters) {
        if (subtype.is(EntitySubTypes.SubType.LparHmc)) {
            return false;
        } else {
            String pingableString = parameters.get("pingable");
            if (pingableString != null && pingableString.equals("false")) {
                return false;
            }
        }

        return true;
    }

    private ErdcInstance createPingCheck(String hostname, Session session) {
        PingMonitorBuilder builder = new PingMonitorBuilder();
        return builder.build(hostname, session);
    }

    /**
     * Overwrites the shared helper's settings for an agent check; for hostname "db01" the service
     * is "UPTIME-db01", described as "Default uptime check for db01". The host-check flag is set
     * to false.
     */
    private ErdcInstance createUptimeCheck(String hostname, Parameters parameters, Session session) {
        creator.setSession(session);
        creator.setErdcBaseName(uptimeErdcBaseName);
        creator.setServiceName("UPTIME-" + hostname);
        creator.setDescription("Default uptime check for " + hostname);
        creator.setParams(parameters);
        creator.setHostCheck(false);
        return creator.createErdcInstance();
    }

    private ErdcInstance createConfigurationCheck(ErdcBase base, Parameters parameters,
            Session session) {
        ConfigurationUpdateErdcBuilder erdcBuilder = new ConfigurationUpdateErdcBuilder();
        erdcBuilder.setSession(session);
        // Hands the builder a new Parameters built from the input rather than the caller's object
        // itself.
        return erdcBuilder.buildPlatformErdc(base, new Parameters(parameters));
    }

    private ErdcInstance createPerformanceCheck(ErdcBase base, Parameters parameters,
            Session session) {
        PlatformPerformanceErdcBuilder erdcBuilder = new PlatformPerformanceErdcBuilder();
        erdcBuilder.setSession(session);
        // Same pattern as the configuration check, with the performance builder and the same base.
        return erdcBuilder.buildPlatformErdc(base, new Parameters(parameters));
    }
}
