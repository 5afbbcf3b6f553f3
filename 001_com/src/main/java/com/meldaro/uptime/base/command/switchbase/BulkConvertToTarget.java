/*
 * Converts a batch of entities to another collection method in three steps. First it checks in
 * parallel which hosts can be reached, using the validator a subclass supplies. Then it converts
 * only those hosts with the subclass's collection method, and finally it returns one error message
 * per unreachable host. All database work runs on one session taken from SessionManager at the
 * start of convertAll and kept in the session field for the helpers. That session is committed and
 * closed at the end.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.communication.ConnectionValidator;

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

public abstract class BulkConvertToTarget {

    /**
     * Set at the start of each convertAll call and read by the loaders and the conversion, so the
     * helpers depend on convertAll having set it first.
     */
    private Session session;

    protected abstract ConnectionValidator getConnectionValidator();

    protected abstract WindowsCollectionMethod getCollectionMethod();


    public ValidationErrors convertAll(Session session, List<Long> entitiesToConvert) {
        this.session = SessionManager.getSession();
        // Reachability is settled before any conversion starts, so a host that fails its check is
        // left unchanged.
        Collection<Long> connectableEntities = getConnectableEntities(entitiesToConvert);
        convertHosts(connectableEntities);
        // An entity counts as unreachable when it was requested but not reported as connectable,
        // so a check that threw or timed out counts the same as a refused connection.
        Collection<Long> unreachableEntities = getUnreachableEntities(entitiesToConvert, connectableEntities);
        ValidationErrors unreachableErrors = getErrorsFor(unreachableEntities);
        closeSession();
        return unreachableErrors;
    }

    /**
     * Set difference over ids: requesting [1, 2, 3] with connectable [2] leaves {1, 3}, and
     * duplicate ids in the request collapse into one entry.
     */
    private Collection<Long> getUnreachableEntities(Collection<Long> entitiesToConvert, Collection<Long> connectableEntities) {
        HashSet<Long> unreachableEntities = new HashSet<>(entitiesToConvert);
        unreachableEntities.removeAll(connectableEntities);
        return unreachableEntities;
    }


    private ValidationErrors getErrorsFor(Collection<Long> unreachableEntities) {
        Map<Long, String> elementNames = getElementNames();
        // The case-insensitive TreeSet sorts the messages alphabetically regardless of case and
        // drops any that differ only in case, so unreachable hosts named Web1 and web1 give a
        // single error.
        TreeSet<String> sortedErrors = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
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
        // At most ten connection checks run at once, and the rest wait in the pool's queue.
        ExecutorService pool = Executors.newFixedThreadPool(10);
        // The completion service hands results back in the order the checks finish, not the order
        // in which they were submitted.
        ExecutorCompletionService<ConnectionResult> service = new ExecutorCompletionService<>(pool);
        for (Long entityId : entities) {
            String hostname = hostnameLookup.get(entityId);
            Callable<ConnectionResult> connectionTask = createConnectionTask(validator, hostname, entityId);
            service.submit(connectionTask);
        }
        // already submitted tasks still run; the worker threads end once they are done
        pool.shutdown();
        return getReachableEntities(entities, service);
    }

    private Collection<Long> getReachableEntities(Collection<Long> entities, ExecutorCompletionService<ConnectionResult> service) {
        Collection<Long> reachableEntities = new ArrayList<>();
        // One result is taken for each element of entities, because exactly one task was submitted
        // per element. A failed result comes back empty and is not added.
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
            // Each poll waits up to one minute for the next finished check. If none finishes in
            // time, poll returns null and calling get on it throws, which the catch turns into an
            // empty result. An exception thrown by the check itself, rethrown by get, ends the
            // same way.
            Future<ConnectionResult> take = service.poll(1, TimeUnit.MINUTES);
            return take.get();
        } catch (Exception e) {
            Debug.printStackTrace(e);
            // An empty result has no entity id, so its canConnect is false and no entity is added
            // for it.
            return ConnectionResult.emptyResult();
        }
    }

    /**
     * The parameters are final so the anonymous Callable can capture them. Each task checks one
     * hostname and tags its answer with the entity id, so results can be matched after they arrive
     * out of order.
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

    /**
     * The hostname-only map feeds the connection checks, while getElementNames loads the map
     * without that flag for the error messages.
     */
    private Map<Long, String> getHostnames() {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        loader.setHostnameOnly(true);
        return loader.execute();
    }

    private Map<Long, String> getElementNames() {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private void convertHosts(Collection<Long> connectableEntities) {
        WindowsCollectionMethod collectionMethod = getCollectionMethod();
        for (Long entityId : connectableEntities) {
            // Conversions run one after another on the calling thread, all on the one shared
            // session.
            collectionMethod.changeToTarget(session, entityId);
        }
    }

    private void closeSession() {
        try {
            // All conversions are committed together here. If the commit throws, the stack trace
            // is printed and the session is still closed.
            session.commit();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        session.close();
    }
}
