/*
 * Turns a DiscoveredSystem into a saved host. It first refuses a VMware system whose UUID is
 * already registered. It then creates the host entity and builds the dependent ERDC instances for
 * the system's base name. Finally it hands everything to a NewEntitySaver. The one-argument
 * addSystem wraps this in a transaction on either a caller-supplied session (setSession) or a new
 * one from SessionManager. The two-argument overload works on whatever session it is given and
 * leaves transaction control to the caller. The single saver instance is reused and reconfigured
 * on every save.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.NewEntitySaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.base.entity.creator.NewEntityCreator;
import com.meldaro.uptime.base.entity.creator.SystemMonitorCreator;
import com.meldaro.uptime.base.entity.creator.SystemMonitorCreatorFactory;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoByVmwareUuidLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.Set;

public class SystemAdder {
    private final NewEntitySaver saver;
    /**
     * When null, each add opens and closes its own session; when set, the caller owns the session
     * and it is never closed here.
     */
    private Session outsideSession;
    protected String resultMessage;

    public SystemAdder() {
        saver = new NewEntitySaver();
        outsideSession = null;
    }

    public UptimeHost addSystem(DiscoveredSystem discoveredSystem) throws AddSystemException {
        Session session = getSessionToUse();
        Transaction tx = session.beginTransaction();
        try {
            // An AddSystemException from the duplicate check, or any runtime failure, skips the
            // commit and propagates to the caller.
            UptimeHost host = addSystem(discoveredSystem, session);
            // Committed only when the add succeeds, so a failure partway commits nothing.
            tx.commit();
            return host;
        } finally {
            // Only a session obtained from SessionManager is closed; an outside session stays open
            // for the caller.
            if (outsideSession == null) {
                session.close();
            }
        }
    }

    private Session getSessionToUse() {
        Session session;
        if (outsideSession == null) {
            session = SessionManager.getSession();
        } else {
            session = outsideSession;
        }
        return session;
    }

    public UptimeHost addSystem(DiscoveredSystem discoveredSystem, Session session) throws AddSystemException {
        Configuration configuration = discoveredSystem.getConfiguration();
        // The duplicate check runs before anything is created, so a rejected VMware system adds no
        // host or ERDC records. Systems without a VMware UUID skip it.
        checkIfVmwareHostAlreadyExist(session, discoveredSystem.getVmwareUuid());

        Parameters userInput = discoveredSystem.getParameters();

        // Host creation uses the same user parameters that are later passed to the saver.
        UptimeHost host = createNewHost(userInput, session);

        String erdcBaseName = discoveredSystem.getErdcBaseName();
        // The creator is chosen by ERDC base name, so the set of dependent ERDC instances depends
        // on the platform that discovery found.
        Set<ErdcInstance> dependentErdcs = createDependentErdcs(userInput, erdcBaseName, session);

        saveNewSystem(userInput, configuration, dependentErdcs, host, erdcBaseName, session);
        return host;
    }

    private void checkIfVmwareHostAlreadyExist(Session session, String vmwareUuid) throws AddSystemException {
        if (vmwareUuid == null) {
            return;
        }

        HostBasicInfo existingVmwareHost = getVmwareSystemIfExist(session, vmwareUuid);
        if (existingVmwareHost != null) {
            // The message includes the existing host's display name so the user can see which
            // system already uses the UUID.
            throw new AddSystemException("This VMware system is already added as " + existingVmwareHost.getDisplayName());
        }
    }

    private HostBasicInfo getVmwareSystemIfExist(Session session, String vmwareUuid) {
        UptimeHostBasicInfoByVmwareUuidLoader loader = new UptimeHostBasicInfoByVmwareUuidLoader();
        loader.setUuid(vmwareUuid);
        return loader.execute(session);
    }

    private Set<ErdcInstance> createDependentErdcs(Parameters parameters, String erdcBaseName, Session session) {
        SystemMonitorCreator instanceCreator = SystemMonitorCreatorFactory.forErdcBaseName(erdcBaseName);
        return instanceCreator.createDependentErdcs(parameters, session);
    }

    /**
     * Every setter is called on each save, so nothing left over from a previous call is reused.
     * The group ids and the netflow flag are read from the user's add parameters.
     */
    protected void saveNewSystem(Parameters parameters, Configuration configuration, Set<ErdcInstance> dependentErdcs, UptimeHost host, String erdcBaseName, Session session) {
        saver.setDefiningErdcBaseName(erdcBaseName);
        saver.setHost(host);
        saver.setEntityGroupId(parameters.getLong("entity_group_id"));
        saver.setServiceGroupId(parameters.getLong("serviceGroup"));
        saver.setNetFlowEnabled(parameters.getBoolean("netflow_enabled"));
        saver.setConfiguration(configuration);
        saver.setAddSystemInput(parameters);
        saver.setDependentErdcs(dependentErdcs);
        saver.save(session);
    }

    protected UptimeHost createNewHost(Parameters parameters, Session session) {
        NewEntityCreator entityCreator = new NewEntityCreator();
        entityCreator.setSession(session);
        entityCreator.setParameters(parameters);
        return entityCreator.createNewHost();
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Passing a session makes both this session and its closing the caller's job for every later
     * addSystem call.
     */
    public void setSession(Session session) {
        outsideSession = session;
    }

}
