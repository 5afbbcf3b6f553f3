/*
 * Converts many elements to a collection target in one go. It opens a session, tests every
 * element's hostname for connectivity in parallel, and converts only those that answered. It then
 * commits and returns one "Couldn't connect to" error per element that was left out. Subclasses
 * supply the connection validator and the collection method. The loaders and conversions read the
 * shared session field, which convertAll sets first, so the helpers rely on that order.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.communication.ConnectionValidator;
import com.meldaro.util.NamedThreadFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class BulkConvertToTarget {
    /**
     * Holds the session that convertAll opens. Every loader and every conversion goes through it
     * until convertAll closes it.
     */
    private Session session;
    private final static Logger logger = LogManager.getLogger(BulkConvertToTarget.class);

    protected abstract ConnectionValidator getConnectionValidator();

    protected abstract WindowsCollectionMethod getCollectionMethod();

    public ValidationErrors convertAll(List<Long> entitiesToConvert) {
        session = SessionManager.getSession();
        // The session is committed only when every conversion finished. If connectivity testing or
        // a conversion throws, it is closed without commit, so no partial conversion is saved.
        boolean converted = false;
        try {
            Collection<Long> connectableEntities = getConnectableEntities(entitiesToConvert);
            convertHosts(connectableEntities);
            converted = true;
            // The set difference collapses duplicate ids, so an unreachable element listed twice
            // yields one error.
            Collection<Long> unreachableEntities = getUnreachableEntities(entitiesToConvert, connectableEntities);
            return getErrorsFor(unreachableEntities);
        } finally {
            if (converted) {
                closeSession();
            } else {
                session.close();
            }
        }
    }

    private Collection<Long> getUnreachableEntities(Collection<Long> entitiesToConvert, Collection<Long> connectableEntities) {
        HashSet<Long> unreachableEntities = new HashSet<Long>(entitiesToConvert);
        unreachableEntities.removeAll(connectableEntities);
        return unreachableEntities;
    }

    private ValidationErrors getErrorsFor(Collection<Long> unreachableEntities) {
        Map<Long, String> elementNames = getElementNames();
        // The case-insensitive TreeSet sorts the messages and drops those equal ignoring case. For
        // example, two unreachable elements both named "Web" give a single message.
        TreeSet<String> sortedErrors = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Long entityId : unreachableEntities) {
            String name = elementNames.get(entityId);
            String error = "Couldn't connect to " + name;
            sortedErrors.add(error);
        }
        ValidationErrors errors = new ValidationErrors();
        for (String error : sortedErrors) {
            errors.add(error);
        }
        return errors;
    }

    private Collection<Long> getConnectableEntities(Collection<Long> entities) {
        Map<Long, String> hostnameLookup = getHostnames();
        ConnectionValidator validator = getConnectionValidator();
        // The fixed pool of 10 threads caps the number of hostname checks running at once at ten.
        ExecutorService pool = Executors.newFixedThreadPool(10, new NamedThreadFactory("BulkConvertToTarget"));
        ExecutorCompletionService<ConnectionResult> service = new ExecutorCompletionService<ConnectionResult>(pool);
        try {
            for (Long entityId : entities) {
                String hostname = hostnameLookup.get(entityId);
                Callable<ConnectionResult> connectionTask = createConnectionTask(validator, hostname, entityId);
                service.submit(connectionTask);
            }
            // Results are collected before the finally block runs shutdown, which refuses new
            // tasks but lets running ones finish.
            return getReachableEntities(entities, service);
        } finally {
            pool.shutdown();
        }
    }

    private Collection<Long> getReachableEntities(Collection<Long> entities, ExecutorCompletionService<ConnectionResult> service) {
        Collection<Long> reachableEntities = new ArrayList<Long>();
        // Takes exactly one result per submitted task, so the loop count equals the number of
        // entities.
        for (int i = 0; i < entities.size(); i++) {
            ConnectionResult connectionResult = getNextResult(service);
            if (connectionResult.canConnect()) {
                reachableEntities.add(connectionResult.entityId);
            }
        }
        return reachableEntities;
    }

    private ConnectionResult getNextResult(ExecutorCompletionService<ConnectionResult> service) {
        try {
            // Each wait lasts up to one minute, and the limit restarts for every result. On
            // timeout poll returns null, so get throws NullPointerException. That exception, or a
            // task failure, is caught and replaced by ConnectionResult.emptyResult().
            Future<ConnectionResult> take = service.poll(1, TimeUnit.MINUTES);
            return take.get();
        } catch (Exception e) {
            logger.debug("Couldn't get next connection test result");
            return ConnectionResult.emptyResult();
        }
    }

    /**
     * The parameters are final so that the anonymous Callable can capture them.
     */
    private Callable<ConnectionResult> createConnectionTask(final ConnectionValidator connectionValidator, final String hostname, final Long entityId) {
        Callable<ConnectionResult> task = new Callable<ConnectionResult>() {
            @Override
            public ConnectionResult call() throws Exception {
                boolean canConnect = connectionValidator.canConnect(hostname);
                return new ConnectionResult(entityId, canConnect);
            }
        };
        return task;
    }

    private Map<Long, String> getHostnames() {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        // The hostname-only map is used for connection tests. getElementNames loads the same map
        // without this flag to supply the names shown in error messages.
        loader.setHostnameOnly(true);
        return (Map) loader.execute();
    }

    private Map<Long, String> getElementNames() {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        return (Map) loader.execute();
    }

    private void convertHosts(Collection<Long> connectableEntities) {
        WindowsCollectionMethod collectionMethod = getCollectionMethod();
        for (Long entityId : connectableEntities) {
            // Every conversion writes through the shared session; nothing is committed until
            // closeSession.
            collectionMethod.changeToTarget(session, entityId);
        }
    }

    private void closeSession() {
        try {
            // A commit failure is logged rather than rethrown, so convertAll still returns the
            // connection errors. The session is closed in the finally block either way.
            session.commit();
        } catch (SQLException e) {
            StackLogger.error(this, e, "Couldn't save all the element changes to the database. %s", e.getMessage());
        } finally {
            session.close();
        }
    }
}
