/*
 * Runs one catch-up pass over every licensed data center. First it loads all data center details
 * into a map keyed by entity id, then asks EntitiesToCatchUpFinder for one record per data center
 * that has a working link. Each record is handled under that data center's lock and in its own new
 * transaction. Inside that transaction the performance of the record's entity is caught up, and
 * then status transitions are caught up for up to ten entities of the same data center. The
 * session field is shared: beginTransaction replaces it for each record, and every helper called
 * inside that transaction reads it.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.EmsLockManager;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.license.LicenseManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsCatchUp implements Runnable {

    private Logger logger = LogManager.getLogger(getClass());
    private Session session;
    /**
     * The lock is per data center id and is shared with every other user of
     * EmsLockManager.getInstance(), so concurrent work on the same data center waits.
     */
    private EmsLockManager lockManager = EmsLockManager.getInstance();
    /**
     * This map is rebuilt at the start of each pass. Its key set picks which data centers are
     * searched, and the helpers look up details in it by the record's data center id.
     */
    private Map<Long, DataCenterDetails> dataCenterDetailsMap;

    @Override
    public void run() {
        // Without full licensing nothing is loaded, locked or written in this pass.
        if (!LicenseManager.allEntitiesHaveLicenses()) {
            logger.warn("Not fetching data from local datacenters without a valid license.");
            return;
        }

        doCatchUp();
    }

    private void doCatchUp() {
        logger.debug("CATCH UP START");
        dataCenterDetailsMap = loadDataCenterDetailsMap();
        List<CatchUpRecord> entitiesToCatchUp = getEntitiesToCatchUp();

        logger.debug("count: " + entitiesToCatchUp.size());

        // Each record gets its own lock and transaction, so a failure on one record does not roll
        // back the others.
        for (CatchUpRecord catchUpRecord : entitiesToCatchUp) {
            acquireLockAndCatchUp(catchUpRecord);
        }
        logger.debug("CATCH UP END");
    }

    @SuppressWarnings("squid:S134")
    private void acquireLockAndCatchUp(CatchUpRecord catchUpRecord) {
        long dataCenterId = catchUpRecord.getDataCenterEntityId();
        try {
            logger.error("ems catch up, Waiting on lock");
            // This call may block. If the wait is interrupted, the stack trace is printed, this
            // record is skipped and the loop goes on.
            lockManager.acquire(dataCenterId);
            logger.error("ems catch up, Lock acquired");
            try {
                catchUpInSession(catchUpRecord);
            } finally {
                // Release is in a finally block, so a failed catch-up never leaves the data center
                // locked.
                lockManager.release(dataCenterId);
            }
        } catch (InterruptedException e) {
            Debug.printStackTrace(e);
        }
    }

    private void catchUpInSession(CatchUpRecord catchUpRecord) {
        // A new session opens here and replaces the field, so both catch-up steps below run on
        // this transaction's connection.
        Transaction tx = beginTransaction();
        try {
            logger.debug("Starting catch up task");
            catchUpSingleRecord(catchUpRecord);
            // This step runs after the performance catch-up in the same transaction, so both steps
            // commit or roll back together.
            catchUpErdcStatusTransitionsForMaximumOfTenEntities(catchUpRecord);
            commit(tx);
        } catch (Exception e) {
            // Rollback goes straight to the connection, not through the Transaction, and a failed
            // rollback is only logged.
            rollback();
            Debug.printStackTrace(e);
        } finally {
            // The session is closed on every path, and tx itself is not used in the close.
            endTransaction(tx);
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
            session.connection().rollback();
        } catch (SQLException e) {
            logger.error("unable to rollback session, connection unavailable");
        }
    }

    private void catchUpErdcStatusTransitionsForMaximumOfTenEntities(CatchUpRecord catchUpRecord) {
        EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader loader
                = new EntitiesWithNonCaughtUpNonZeroTransitionsByDataCenterLoader();
        loader.setDataCenterEntityId(catchUpRecord.getDataCenterEntityId());
        loader.setConnectorFromSession(session);
        List<CatchUpRecord> entityList = loader.execute();


        logger.debug("LOADER RETURNED : " + entityList.size());
        // At most ten of the returned entities are replicated per record. For example, if 25 are
        // returned, indices 0 to 9 run and the other 15 are left for a later call.
        for (int i = 0; i < Math.min(10, entityList.size()); i++) {
            CatchUpRecord recordToCatchUp = entityList.get(i);
            logger.debug("Catching up Erdc Status Transitions for entity " + recordToCatchUp.getEntityIdToCatchUp());
            catchUpErdcStatusTransitions(recordToCatchUp);
            logger.debug("Catch up Erdc Status Transitions for entity "
                    + recordToCatchUp.getEntityIdToCatchUp() + " complete");
        }
    }

    private Map<Long, DataCenterDetails> loadDataCenterDetailsMap() {

        InstanceListLoader<DataCenterDetails> detailsLoade =
                new InstanceListLoader<>(new DataCenterDetailsMetaData());
        detailsLoade.setConnectorFromSession(session);

        List<DataCenterDetails> list = detailsLoade.execute();

        Map<Long, DataCenterDetails> map = new HashMap<>();

        for (DataCenterDetails dataCenterDetails : list) {
            // If two details share an entity id, the later one in the list replaces the earlier.
            map.put(dataCenterDetails.getEntityId(), dataCenterDetails);
        }

        return map;
    }

    private void catchUpErdcStatusTransitions(CatchUpRecord record) {
        ErdcStatusTransitionsIndividualEntityCatchUpReplicator replicator =
                new ErdcStatusTransitionsIndividualEntityCatchUpReplicator();
        replicator.setSession(session);
        replicator.setDataCenterDetails(dataCenterDetailsMap.get(record.getDataCenterEntityId()));
        replicator.setEntityId(record.getEntityIdToCatchUp());

        replicator.execute();
    }


    private void catchUpSingleRecord(CatchUpRecord entityToCatchUp) throws SQLException {
        logger.debug("Catching up performance for entity " + entityToCatchUp.getEntityIdToCatchUp() + " from datacenter "
                + entityToCatchUp.getDataCenterShortName());
        catchUpEntity(entityToCatchUp);
        logger.debug("Catch up of performance for entity " + entityToCatchUp.getEntityIdToCatchUp() + " complete");
    }

    private List<CatchUpRecord> getEntitiesToCatchUp() {
        EntitiesToCatchUpFinder finder = new EntitiesToCatchUpFinder();
        // Only data centers that have a row in the details table are searched.
        finder.setDataCenterIds(dataCenterDetailsMap.keySet());
        finder.setSession(session);

        List<CatchUpRecord> entitiesToCatchUp = finder.find();
        return entitiesToCatchUp;
    }

    private void catchUpEntity(CatchUpRecord entityToCatchUp) throws SQLException {
        EntityCatchUp catchUp = new EntityCatchUp();
        DataCenterDetails dataCenterDetails = dataCenterDetailsMap.get(entityToCatchUp.getDataCenterEntityId());
        catchUp.setDataCenterDetails(dataCenterDetails);
        catchUp.setCatchUpRecord(entityToCatchUp);
        catchUp.setSession(session);
        catchUp.catchUp();
    }

    private Transaction beginTransaction() {
        session = SessionManager.getSession();
        return session.beginTransaction();
    }

    private void endTransaction(Transaction tx) {
        logger.error("EMS CATCH UP end transaction");
        session.close();
    }

}
