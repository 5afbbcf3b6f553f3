/*
 * Runs one catch-up pass over every known data center, but only when every entity is licensed. It
 * loads the data center details into a map keyed by entity id and asks EntitiesToCatchUpFinder for
 * at most one record per data center whose database link validates. For each record it takes that
 * data center's lock from EmsLockManager and opens a fresh session and transaction. It then
 * catches up the record's performance data and the ERDC status transitions of up to ten lagging
 * entities, and commits or rolls back. The session field is reassigned for each transaction and
 * read by the helpers that run inside it.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.EmsLockManager;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.license.LicenseManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsCatchUp implements Runnable {
    private static final Logger logger = LogManager.getLogger(EmsCatchUp.class);

    /**
     * Set by beginTransaction and closed by endTransaction, so it refers to the current record's
     * session only while catchUpInSession runs.
     */
    private Session session;
    private final EmsLockManager lockManager = EmsLockManager.getInstance();
    /**
     * Rebuilt at the start of each pass and looked up by CatchUpRecord.getDataCenterEntityId; its
     * key set also decides which data centers the finder queries.
     */
    private Map<Long, DataCenterDetails> dataCenterDetailsMap;

    @Override
    public void run() {
        // The license check gates the whole pass, so nothing is loaded or locked when it fails.
        if (!LicenseManager.allEntitiesHaveLicenses()) {
            logger.warn("Not fetching data from local datacenters without a valid license.");
            return;
        }
        doCatchUp();
    }

    private void doCatchUp() {
        logger.debug("CATCH UP START");
        // Must come before getEntitiesToCatchUp, which passes this map's key set to the finder as
        // the data center ids.
        dataCenterDetailsMap = loadDataCenterDetailsMap();

        List<CatchUpRecord> entitiesToCatchUp = getEntitiesToCatchUp();

        logger.debug("count: " + entitiesToCatchUp.size());
        // Records are handled one after another, and each one takes and releases its own data
        // center lock before the next record starts.
        for (final CatchUpRecord catchUpRecord : entitiesToCatchUp) {
            acquireLockAndCatchUp(catchUpRecord);
        }
        logger.debug("CATCH UP END");
    }

    private void acquireLockAndCatchUp(final CatchUpRecord catchUpRecord) {
        //record how long acquiring the lock took and warn if it is too high
        final long dataCenterId = catchUpRecord.getDataCenterEntityId();

        try {
            Date before = new Date();
            // Blocks until the lock is held and may throw InterruptedException; in that case the
            // inner try never starts, so release is not called for a lock that was never taken.
            lockManager.acquire(dataCenterId);
            double secondsToAcquireLock = timeToAcquireLock(before);
            if (isTooLong(secondsToAcquireLock)) {
                logger.warn("Ems catch up: Lock took " + secondsToAcquireLock + " seconds to acquire");
            }
            // The finally releases the lock even if catchUpInSession throws something it does not
            // catch itself, so other users of the same data center lock are not blocked.
            try {
                catchUpInSession(catchUpRecord);
            } finally {
                lockManager.release(dataCenterId);
            }
        } catch (InterruptedException e) {
            Debug.printStackTrace(e);
        }
    }

    /**
     * The threshold is exclusive: exactly 30.0 seconds logs nothing, and 30.001 seconds logs a
     * warning.
     */
    private boolean isTooLong(double secondsToAcquireLock) {
        return secondsToAcquireLock > 30.0;
    }

    /**
     * Converts elapsed milliseconds to seconds; for example, a difference of 45,500 ms gives 45.5.
     */
    private double timeToAcquireLock(Date before) {
        Date after = new Date();
        return (after.getTime() - before.getTime()) / 1000.0;
    }

    /**
     * Performance catch-up and transition catch-up share one transaction, so a failure in either
     * one rolls back both. The session is closed in every case.
     */
    private void catchUpInSession(CatchUpRecord catchUpRecord) {
        Transaction tx = beginTransaction();
        try {
            logger.debug("Starting catch up task");
            catchUpSingleRecord(catchUpRecord);
            catchUpErdcStatusTransitionsForMaximumOfTenEntities(catchUpRecord);
            commit(tx);
        } catch (Exception e) {
            rollback();
            Debug.printStackTrace(e);
        } finally {
            endTransaction();
            logger.debug("Catch up task complete");
        }
    }

    private void commit(Transaction tx) {
        logger.debug("EMS CATCH UP commit");
        tx.commit();
    }

    private void rollback() {
        logger.debug("EMS CATCH UP rollback");
        try {
            // Rolls back through the session's underlying JDBC connection rather than the
            // Transaction object; a failed rollback is logged and not rethrown.
            session.connection().rollback();
        } catch (SQLException e) {
            logger.error("unable to rollback session, connection unavailable");
        }
    }

    /**
     * Only the first ten entities returned by the loader are replicated in a pass; the rest stay
     * behind and are picked up by later passes. If 25 entities come back, indices 0 to 9 are
     * processed.
     */
    private void catchUpErdcStatusTransitionsForMaximumOfTenEntities(CatchUpRecord catchUpRecord) {
        EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader loader = new EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader();
        loader.setDataCenterEntityId(catchUpRecord.getDataCenterEntityId());
        loader.setConnectorFromSession(session);
        List<CatchUpRecord> entityList = loader.execute();
        logger.debug("LOADER RETURNED : " + entityList.size());

        for (int i = 0; i < Math.min(10, entityList.size()); i++) {
            CatchUpRecord recordToCatchUp = entityList.get(i);
            logger.debug("Catching up Erdc Status Transitions for entity " + recordToCatchUp.getEntityIdToCatchUp());
            catchUpErdcStatusTransitions(recordToCatchUp);
            logger.debug("Catch up Erdc Status Transitions for entity " + recordToCatchUp.getEntityIdToCatchUp() + " complete");
        }
    }

    /**
     * When two details rows share an entity id, HashMap.put keeps the one that comes later in the
     * list.
     */
    private Map<Long, DataCenterDetails> loadDataCenterDetailsMap() {
        InstanceListLoader<DataCenterDetails> detailsLoade = new InstanceListLoader<>(new DataCenterDetailsTable());
        detailsLoade.setConnectorFromSession(session);
        List<DataCenterDetails> list = detailsLoade.execute();
        Map<Long, DataCenterDetails> map = new HashMap<>();
        for (DataCenterDetails dataCenterDetails : list) {
            map.put(dataCenterDetails.getEntityId(), dataCenterDetails);
        }
        return map;
    }

    /**
     * A new replicator is built for each entity, with the data center details found through the
     * record's data center entity id.
     */
    private void catchUpErdcStatusTransitions(CatchUpRecord record) {
        ErdcStatusTransitionsIndividualEntityCatchUpReplicator replicator = new ErdcStatusTransitionsIndividualEntityCatchUpReplicator();
        replicator.setSession(session);
        replicator.setDataCenterDetails(dataCenterDetailsMap.get(record.getDataCenterEntityId()));
        replicator.setEntityId(record.getEntityIdToCatchUp());
        replicator.execute();
    }

    private void catchUpSingleRecord(CatchUpRecord entityToCatchUp) throws SQLException {
        logger.debug("Catching up performance for entity " + entityToCatchUp.getEntityIdToCatchUp() + " from datacenter " + entityToCatchUp.getDataCenterShortName());
        catchUpEntity(entityToCatchUp);
        logger.debug("Catch up of performance for entity " + entityToCatchUp.getEntityIdToCatchUp() + " complete");
    }

    private List<CatchUpRecord> getEntitiesToCatchUp() {
        EntitiesToCatchUpFinder finder = new EntitiesToCatchUpFinder();
        finder.setDataCenterIds(dataCenterDetailsMap.keySet());
        finder.setSession(session);
        return finder.find();
    }

    private void catchUpEntity(CatchUpRecord entityToCatchUp) throws SQLException {
        EntityCatchUp catchUp = new EntityCatchUp();
        DataCenterDetails dataCenterDetails = dataCenterDetailsMap.get(entityToCatchUp.getDataCenterEntityId());
        catchUp.setDataCenterDetails(dataCenterDetails);
        catchUp.setCatchUpRecord(entityToCatchUp);
        catchUp.setSession(session);
        catchUp.catchUp();
    }

    /**
     * Each transaction gets a new session from SessionManager, and it is stored in the field so
     * that rollback, the loaders and the replicators all use the same one.
     */
    private Transaction beginTransaction() {
        session = SessionManager.getSession();
        return session.beginTransaction();
    }

    private void endTransaction() {
        session.close();
    }
}
