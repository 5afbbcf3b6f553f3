/*
 * Adds a monitored system. It identifies the platform with the subtype's discoverer and runs a
 * configuration check through an ERDCRunner. It then creates the host entity, creates dependent
 * ERDC instances and saves them all through NewEntitySaver in one session. addSystem(parameters)
 * wraps these steps in a transaction, on either a session given through setSession or a new one
 * from SessionManager. Discovery and configuration failures come out as AddSystemException with a
 * readable message, and the text of the configuration check is kept for getResultMessage.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.NewEntitySaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.entity.creator.DefaultSystemMonitorCreator;
import com.meldaro.uptime.base.entity.creator.NewEntityCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.helper.ERDCRunner;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

import org.apache.log4j.Logger;

public class SystemAdder {
    private static Logger logger = Logger.getLogger(SystemAdder.class);
    /**
     * Shared by all instances; maps the numeric subtype id from the parameters to an
     * EntitySubType.
     */
    private static EntitySubTypes subtypes = new EntitySubTypes();
    private DefaultSystemMonitorCreator instanceCreator = new DefaultSystemMonitorCreator();
    private NewEntitySaver saver = new NewEntitySaver();
    /**
     * When non-null, addSystem works in this session and leaves closing it to the caller.
     */
    private Session outsideSession = null;

    /**
     * Set by retrieveConfiguration; stays null before that runs, and keeps its earlier value if
     * the runner throws.
     */
    protected String resultMessage;

    /**
     * The transaction is committed only when adding succeeds, so a failure partway commits nothing.
     * A session given through setSession is left open for its owner; only a session opened here is
     * closed.
     */
    public UptimeHost addSystem(final CommonHostParameters parameters) throws Exception {
        final Session session = getSessionToUse();
        final Transaction tx = session.beginTransaction();
        try {
            final UptimeHost host = addSystem(parameters, session);
            tx.commit();
            return host;
        } finally {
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

    /**
     * Order matters: retrieveConfiguration runs the ERDC class chosen by discovery, and a failure
     * in either throws before createNewHost uses the session.
     */
    public UptimeHost addSystem(final CommonHostParameters parameters, Session session) throws Exception {
        final String erdcClassName = discoverPlatform(parameters);
        final SystemConfiguration systemConfiguration = retrieveConfiguration(erdcClassName, parameters);
        final UptimeHost host = createNewHost(parameters, session);
        addSystemNoDiscovery(parameters, erdcClassName, systemConfiguration, host, session);
        return host;
    }

    private void addSystemNoDiscovery(CommonHostParameters parameters, String erdcClassName,
            SystemConfiguration systemConfiguration, UptimeHost host, Session session) {
        final Set<ErdcInstance> dependentErdcs = createDependentErdcs(parameters, erdcClassName, session);
        saveNewSystem(parameters, systemConfiguration, dependentErdcs, host, erdcClassName, session);
    }

    public String discoverPlatform(final CommonHostParameters parameters) throws AddSystemException, IOException {
        final Integer systemSubtype = parameters.getSystemSubtype();
        final EntitySubType subtype = subtypes.getSubTypeById(systemSubtype);
        final String discoveryString = getDiscoveryString(subtype, parameters);
        checkForErrors(discoveryString, subtype);
        // Agent subtypes that report "aix-vio" are rejected with a message pointing to the AIX
        // LPAR VIO Server system type.
        if (subtype.isAgent() && "aix-vio".equalsIgnoreCase(discoveryString)) {
            throw new AddSystemException(
                    "This system seems to be an AIX LPAR VIO server; try adding it as an AIX LPAR "
                            + "VIO Server system.");
        }
        return subtype.getErdcClassName(discoveryString);
    }

    private String getDiscoveryString(EntitySubType subtype, CommonHostParameters parameters) throws IOException {
        PlatformERDC instance = subtype.getDiscoverer();
        return instance.discovery(parameters.getParams());
    }

    private void checkForErrors(final String discoveryString, final EntitySubType subtype) throws AddSystemException {
        // Discoverers report failure as "ERR" plus an optional message: "ERRtimeout" throws with
        // "timeout", while a bare "ERR" gets a default message that depends on whether the subtype
        // is a node.
        if (discoveryString.startsWith("ERR")) {
            String errorString = discoveryString.substring(3);
            if ("".equals(errorString)) {
                if (subtype.isNode()) {
                    errorString = "Unable to ping the node.  Please verify that is it online.";
                } else {
                    errorString = "An error has occurred trying to identify the system.  Please verify the system type.";
                }
            }
            throw new AddSystemException(errorString);
        }
    }

    public SystemConfiguration retrieveConfiguration(String erdcClassName, CommonHostParameters parameters)
            throws Exception {
        final Parameters params = parameters.getParams();
        // The "cfgcheck" flag in the parameters given to the runner asks the ERDC for a
        // configuration check.
        params.put("cfgcheck", "true");
        ERDCRunner runner = new ERDCRunner(erdcClassName, params, null);
        SystemConfiguration config = null;
        try {
            // call is invoked directly, so the ERDC finishes on this thread before its result is
            // read.
            ErdcRunResult result = runner.call();
            SystemAdderResultOutputter outputter = new SystemAdderResultOutputter();
            SystemConfiguration systemConfiguration = result.getSystemConfiguration();
            if (systemConfiguration != null) {
                resultMessage = outputter.output(systemConfiguration);
            } else {
                resultMessage = result.getMessage();
            }
        } catch (RuntimeException e) {
            // Only this exact SNMP message becomes an AddSystemException; any other exception is
            // logged and the method goes on to the configuration lookup below.
            if (e.getMessage() != null && e.getMessage().equals("Unable to read valid data from SNMP host")) {
                throw new AddSystemException(
                        "Could not configure the SNMP Agent. Ensure that the host is accessible and that the "
                                + "authentication settings are correct.");
            } else {
                logger.error("Unhandled exception: " + e, e);
            }
        } catch (Exception e) {
            logger.error("Unhandled exception: " + e, e);
        }
        // The returned configuration comes from the runner's ERDC, not from result: only a
        // PerfERDC supplies one, and for any other ERDC, or none, the method returns null.
        PlatformERDC erdc = (PlatformERDC) runner.getERDC();
        if (erdc != null && erdc instanceof PerfERDC) {
            PerfERDC perfErdc = (PerfERDC) erdc;
            config = perfErdc.getSystemConfiguration();
            if (config == null) {
                throw new AddSystemException("Failed to get configuration from agent.");
            }
            // The configuration is stamped with the current time as its sample time.
            config.setSampleTime(new Date());
        }
        return config;
    }

    private Set<ErdcInstance> createDependentErdcs(CommonHostParameters parameters, String erdcClassName,
            Session session) {
        // The shared instanceCreator gets this call's params and session each time, so one
        // SystemAdder must not add two systems at once.
        instanceCreator.setParams(parameters.getParams());
        instanceCreator.setSession(session);
        Set<ErdcInstance> dependentErdcs = instanceCreator.createDependentErdcs(parameters, erdcClassName);
        return dependentErdcs;
    }

    protected void saveNewSystem(CommonHostParameters parameters, SystemConfiguration systemConfiguration,
            Set<ErdcInstance> dependentErdcs, UptimeHost host, String erdcClassName, Session session) {
        // Every saver setting is set again on each call because the same saver instance serves all
        // addSystem calls.
        saver.setDefiningErdcClassName(erdcClassName);
        saver.setHost(host);
        saver.setEntityGroupId(parameters.getEntityGroupId());
        saver.setServiceGroupId(parameters.getServiceGroupId());
        saver.setNetFlowEnabled(parameters.isNetFlowEnabled());
        saver.setSystemConfiguration(systemConfiguration);
        saver.setDependentErdcs(dependentErdcs);
        saver.save(session);
    }

    protected UptimeHost createNewHost(CommonHostParameters parameters, Session session) {
        NewEntityCreator entityCreator = new NewEntityCreator();
        entityCreator.setSession(session);
        entityCreator.setCommonHostParameters(parameters);
        UptimeHost host = entityCreator.createNewHost();
        return host;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Lets a caller or test swap in its own creator of dependent ERDC instances.
     */
    public void setInstanceCreator(DefaultSystemMonitorCreator instanceCreator) {
        this.instanceCreator = instanceCreator;
    }

    public void setSaver(NewEntitySaver saver) {
        this.saver = saver;
    }

    /**
     * Passing null goes back to opening, and then closing, a new session on each addSystem call.
     */
    public void setSession(Session session) {
        outsideSession = session;
    }

}
