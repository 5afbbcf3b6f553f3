/*
 * Base runnable for pulling data from local datacenters: it opens a session, checks licensing, and
 * for each datacenter takes a lock keyed by its id and runs the subclass's pull inside a
 * transaction. A datacenter is processed only when it is monitored and has replicated elements,
 * and pull runs only when its database link answers. A dead link instead schedules a CRIT external
 * event and marks the datacenter's config check unknown. Exceptions are printed and rolled back
 * per datacenter, and the loop continues with the next one.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.ExternalEventScheduler;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.DataCenterDetailsSaver;
import com.meldaro.uptime.base.ems.datacenter.DataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.entity.HostCheckIdLoaderByEntityId;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.license.LicenseManager;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class OraclePuller implements Runnable {

    /**
     * Opened at the start of run and shared by every loader and saver used here and in subclasses.
     */
    protected Session session;
    protected Logger logger = LogManager.getLogger(getClass());

    /**
     * Shared instance from getInstance; acquire and release bracket each datacenter's pull by
     * datacenter id.
     */
    private EmsLockManager lockManager = EmsLockManager.getInstance();
    /**
     * Read from the EMS configuration in pullDataCenter right before pull, for subclasses to use.
     */
    protected int hoursPerPull;

    @Override
    public void run() {
        session = SessionManager.getSession();
        // Without licenses for all entities, the run stops before any datacenter is loaded.
        if (!LicenseManager.allEntitiesHaveLicenses()) {
            logger.warn("Not fetching data from local datacenters without a valid license.");
            return;
        }
        List<DataCenter> existingDataCenters = getExistingDataCenters();
        for (DataCenter dataCenter : existingDataCenters) {
            acquireLockAndPull(dataCenter);
        }
        session.close();
    }

    private void acquireLockAndPull(DataCenter dataCenter) {
        Long dataCenterId = dataCenter.getId();
        try {
            logger.debug("oracle puller, waiting for lock for data center: " + dataCenterId);
            // If the wait is interrupted, the outer catch prints the trace and the loop moves on
            // to the next datacenter without pulling.
            lockManager.acquire(dataCenterId);
            logger.debug("oracle puller, got lock for data center: " + dataCenterId);
            try {
                pullInTransaction(dataCenter);
            } catch (Exception e) {
                Debug.printStackTrace(e);
            } finally {
                // Released in finally, so an exception from the pull does not leave the datacenter
                // locked.
                lockManager.release(dataCenterId);
                logger.debug("oracle puller released lock for data center: " + dataCenterId);
            }
        } catch (InterruptedException e) {
            Debug.printStackTrace(e);
        }
    }

    private void pullInTransaction(DataCenter dataCenter) {
        Transaction tx = beginTransaction();
        try {
            if (shouldProcess(dataCenter)) {
                logger.debug("pulling in transaction start");
                pullDataCenter(dataCenter);
                logger.debug("pulling in transaction end");
            } else {
                logger.debug("skipping Datacenter " + dataCenter.getName() + ". It is not monitored or has no replicated elements.");
            }
            // Also commits when the datacenter is skipped or its link is dead, which keeps the
            // event and unknown-check writes made by pullDataCenter.
            commit(tx);
        } catch (Exception e) {
            logger.debug("oracle puller rollback for data center: " + dataCenter.getId());
            Debug.printStackTrace(e);
            // Rollback goes through the session's raw connection; if that fails, only an error is
            // logged and the method returns normally.
            rollback();
        } finally {
            logger.debug("oracle puller end transaction for data center: " + dataCenter.getId());
        }
    }

    private void rollback() {
        try {
            session.connection().rollback();
        } catch (SQLException e) {
            logger.error("unable to rollback session, connection unavailable");
        }
    }

    private void pullDataCenter(DataCenter dataCenter) throws Exception {
        // A failed link probe reports CRIT and returns before hoursPerPull is set or pull is
        // called.
        if (!isDbLinkValid(dataCenter)) {
            ErdcRunResult healthStatus = createFailedRemoteConnectionResult();
            Long dataCenterId = dataCenter.getId();
            scheduleEvent(dataCenterId, healthStatus);
            setChecksToUnknown(dataCenterId);
            return;
        }
        hoursPerPull = hoursToPull();
        pull(dataCenter);
    }

    private void setChecksToUnknown(Long dataCenterId) {
        DataCenterConfigCheckSaver saver = new DataCenterConfigCheckSaver();
        DataCenterConfigCheck unknownCheck = DataCenterConfigCheck.createUnknownCheck(dataCenterId);
        saver.setDataCenterConfigCheck(unknownCheck);
        saver.save(session);
    }

    private ErdcRunResult createFailedRemoteConnectionResult() {
        String message = "Can't connect to remote database link.";
        return new ErdcRunResult(ErdcTransientState.CRIT, message);
    }

    private boolean isDbLinkValid(DataCenter dataCenter) {
        RemoteDatabaseCheckLoader loader = new RemoteDatabaseCheckLoader();
        loader.setConnectorFromSession(session);
        DataCenterDetails details = dataCenter.getDetails();
        loader.setDataCenterDbLinkName(details.getDbLinkName());
        return loader.execute();
    }

    private int hoursToPull() {
        return Uptime.getConfiguration().getEmsConfig().getHoursPerPull();
    }

    public boolean shouldProcess(DataCenter dataCenter) {
        // Short-circuits, so the count query runs only for monitored datacenters.
        return dataCenter.isMonitored() && getReplicatedElementCount(dataCenter) > 0;
    }

    public int getReplicatedElementCount(DataCenter dataCenter) {
        ReplicatedElementsCountByDataCenterLoader loader = new ReplicatedElementsCountByDataCenterLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterId(dataCenter.getId());
        return loader.execute();
    }

    /**
     * Implemented by subclasses; it runs under the datacenter lock and inside the transaction, and
     * any exception it throws causes a rollback.
     */
    protected abstract void pull(DataCenter dataCenter) throws Exception;

    protected void saveDataCenter(DataCenterDetails dataCenterDetails) {
        DataCenterDetailsSaver saver = new DataCenterDetailsSaver();
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dataCenterDetails);
        saver.execute();
    }

    protected void scheduleEvent(Long dataCenterId, ErdcRunResult healthStatus) {
        // The event goes to the host check id loaded for the datacenter's entity id.
        Long healthCheckErdcId = getHealthCheckErdcId(dataCenterId);
        ExternalEventScheduler scheduler = new ExternalEventScheduler();
        scheduler.scheduleExternalEvent(healthCheckErdcId, healthStatus);
    }

    private Long getHealthCheckErdcId(Long dataCenterId) {
        HostCheckIdLoaderByEntityId loader = new HostCheckIdLoaderByEntityId();
        loader.setConnectorFromSession(session);
        loader.setEntityId(dataCenterId);
        return loader.execute();
    }

    private Transaction beginTransaction() {
        return session.beginTransaction();
    }

    private void commit(Transaction tx) {
        tx.commit();
    }

    protected List<DataCenter> getExistingDataCenters() {
        DataCenterListLoader listLoader = new DataCenterListLoader();
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
