/*
 * Builds the monitoring instances for a network device. A performance check and a configuration
 * check are always added, each built on its own base loaded by a fixed name. A ping check is added
 * when the device is pingable. The pingable setting comes from the global value when
 * "use_global_snmp_credentials" is true, and from "device_pingable" otherwise. Unlike the default
 * creator, this class holds no state, and every call loads both bases anew.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.creator.ConfigurationUpdateErdcBuilder;
import com.meldaro.uptime.base.erdc.creator.PingMonitorBuilder;
import com.meldaro.uptime.base.erdc.creator.PlatformPerformanceErdcBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

public class NetworkDeviceMonitorCreator implements SystemMonitorCreator {
    public Set<ErdcInstance> createDependentErdcs(Parameters parameters, Session session) {
        Set<ErdcInstance> dependentErdcs = new HashSet<ErdcInstance>();
        dependentErdcs.add(createPerformanceCheck(parameters, session));
        dependentErdcs.add(createConfigurationCheck(parameters, session));
        if (isPingable(parameters)) {
            dependentErdcs.add(createPingCheck(parameters.get("hostname"), session));
        }
        return dependentErdcs;
    }

    /**
     * A new loader on each call, so one createDependentErdcs call runs two base lookups.
     */
    private ErdcBase getErdcBase(String erdcBaseName, Session session) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(erdcBaseName);
        return loader.load(session);
    }

    private ErdcInstance createConfigurationCheck(Parameters parameters, Session session) {
        ErdcBase base = getErdcBase("NetworkDeviceConfigurationUpdateGatherer", session);
        ConfigurationUpdateErdcBuilder erdcBuilder = new ConfigurationUpdateErdcBuilder();
        erdcBuilder.setSession(session);
        // The builder receives a new Parameters built from the input rather than the caller's
        // object.
        return erdcBuilder.buildPlatformErdc(base, new Parameters(parameters));
    }

    private ErdcInstance createPerformanceCheck(Parameters parameters, Session session) {
        ErdcBase base = getErdcBase("NetworkDevicePlatformPerformanceGatherer", session);
        PlatformPerformanceErdcBuilder erdcBuilder = new PlatformPerformanceErdcBuilder();
        erdcBuilder.setSession(session);
        return erdcBuilder.buildPlatformErdc(base, new Parameters(parameters));
    }

    /**
     * Example: with use_global_snmp_credentials true, device_pingable is ignored and the global
     * setting decides; with it false, device_pingable alone decides.
     */
    private boolean isPingable(Parameters parameters) {
        if (parameters.getBoolean("use_global_snmp_credentials")) {
            return Uptime.getGlobalDevicePingable();
        } else {
            return parameters.getBoolean("device_pingable");
        }
    }

    /**
     * The "hostname" parameter is the ping target.
     */
    private ErdcInstance createPingCheck(String hostname, Session session) {
        PingMonitorBuilder builder = new PingMonitorBuilder();
        return builder.build(hostname, session);
    }
}
