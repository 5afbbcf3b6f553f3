/*
 * A session callback that sets up monitoring for one host system. If the host's entity row is gone
 * it does nothing. Otherwise it saves the host configuration when one was given, builds four ERDC
 * instances (configuration gatherer, basic and advanced performance gatherers, and a ping monitor
 * for the host's hostname), and saves each one through NewInstanceSaver against the host's uptime
 * host.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.erdc.creator.PingMonitorBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.erdc.VmwareHostSystemConfiguration;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemConfigurationSaver;

import java.util.ArrayList;
import java.util.Collection;

public class HostSystemPerfErdcAttacherTask extends SessionCallbackWithoutResult {

    private final HostSystem hostSystem;
    private final VmwareHostSystemConfiguration configuration;
    /**
     * The poll intervals are passed unchanged to the basic and advanced builders, which treat them
     * as minutes.
     */
    private final Integer basicPpgPollInterval;
    private final Integer advancedPpgPollInterval;

    public HostSystemPerfErdcAttacherTask(HostSystem hostSystem, VmwareHostSystemConfiguration configuration,
                                          Integer basicPpgPollInterval, Integer advancedPpgPollInterval) {
        this.hostSystem = hostSystem;
        this.configuration = configuration;
        this.basicPpgPollInterval = basicPpgPollInterval;
        this.advancedPpgPollInterval = advancedPpgPollInterval;
    }

    @Override
    protected void doInSessionWithoutResult(Session session) {
        // Checked before any write, so nothing is saved for a host whose entity row no longer
        // exists.
        if (hostIsDeleted(session)) {
            return;
        }
        saveConfiguration(session);
        Collection<ErdcInstance> erdcsToAdd = createErdcsToAdd(session);
        saveErdcs(erdcsToAdd, session);
    }

    private boolean hostIsDeleted(Session session) {
        // True when no row in entity has entity_id equal to the host's entity id.
        return !RowExistenceChecker.check(session, hostSystem.getEntityId(),
                new TableColumn("entity", "entity_id"));
    }

    private void saveConfiguration(Session session) {
        // The configuration is optional. When it is null, saving is skipped but the ERDCs are
        // still created and saved.
        if (configuration != null) {
            HostSystemConfigurationSaver saver = new HostSystemConfigurationSaver();
            saver.save(configuration, session);
        }
    }

    /**
     * All four are built before any is saved, so if a build throws, saveErdcs is never reached.
     * They are built and saved in the order configuration, basic, advanced, ping.
     */
    private Collection<ErdcInstance> createErdcsToAdd(Session session) {
        Collection<ErdcInstance> erdcsToAdd = new ArrayList<ErdcInstance>();
        erdcsToAdd.add(createConfigurationErdc(session));
        erdcsToAdd.add(createBasicPerformanceErdc(session));
        erdcsToAdd.add(createAdvancedPerformanceErdc(session));
        erdcsToAdd.add(createPingMonitor(session));
        return erdcsToAdd;
    }

    private void saveErdcs(Collection<ErdcInstance> erdcs, Session session) {
        for (ErdcInstance erdc : erdcs) {
            saveErdc(erdc, session);
        }
    }

    private ErdcInstance createConfigurationErdc(Session session) {
        AbstractHostSystemErdcBuilder builder = new HostSystemBasicConfigurationErdcBuilder();
        return builder.buildPlatformErdc(session);
    }

    private ErdcInstance createBasicPerformanceErdc(Session session) {
        AbstractHostSystemErdcBuilder builder = new HostSystemBasicPerformanceErdcBuilder(basicPpgPollInterval);
        return builder.buildPlatformErdc(session);
    }

    private ErdcInstance createAdvancedPerformanceErdc(Session session) {
        AbstractHostSystemErdcBuilder builder = new HostSystemAdvancedPerformanceErdcBuilder(advancedPpgPollInterval);
        return builder.buildPlatformErdc(session);
    }

    private ErdcInstance createPingMonitor(Session session) {
        PingMonitorBuilder builder = new PingMonitorBuilder();
        ErdcInstance pingMonitor = builder.build(hostSystem.getHostname(), session);
        // Only the ping monitor has its entity id set in this class. The platform ERDCs get no
        // entity id here.
        pingMonitor.setEntityId(hostSystem.getEntityId());
        return pingMonitor;
    }

    /**
     * Protected so a subclass can change how instances are stored. Each call uses a new
     * NewInstanceSaver bound to the host's uptime host.
     */
    protected void saveErdc(ErdcInstance erdc, Session session) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(hostSystem.getUptimeHost());
        saver.setInstance(erdc);
        saver.save(session);
    }

}
