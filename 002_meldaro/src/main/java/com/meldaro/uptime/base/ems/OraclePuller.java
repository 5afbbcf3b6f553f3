/*
 * Runs a pull pass over the known data centers. It checks licenses first, then opens one session
 * that every helper shares and loads the data center list. For each data center it takes that data
 * center's lock from EmsLockManager, opens a transaction, and calls the subclass's pull method.
 * Only data centers that are monitored and have replicated entities are pulled. If a data center's
 * database link check fails, a CRIT health event is scheduled and its config check is set to
 * unknown instead. A failure in one data center is printed and rolled back, and the loop moves on
 * to the next.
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

public abstract class  OraclePuller implements Runnable {

    /**
     * Set at the start of run and closed in its finally block, so subclass code using the
     * protected helpers must run within that window.
     */
    protected Session session;
    protected final static Logger logger = LogManager.getLogger(OraclePuller.class);
    /**
     * Locks are keyed by data center id; acquire can block and can be interrupted.
     */
    private final EmsLockManager lockManager = EmsLockManager.getInstance();
    /**
     * Reloaded from configuration right before each pull call, so pull sees the current setting;
     * skipped data centers leave the previous value, zero before the first pull.
     */
    protected int hoursPerPull;

    @Override
    public void run() {
        // The license check comes before the session is opened, so an unlicensed run returns
        // without touching the database.
        if (!LicenseManager.allEntitiesHaveLicenses()) {
            logger.warn("Not fetching data from local datacenters without a valid license.");
            return;
        }
        session = SessionManager.getSession();
        try {
            List<DataCenter> existingDataCenters = getExistingDataCenters();

            for (DataCenter dataCenter : existingDataCenters) {
                // Data centers are handled one after another; exceptions from pulling are caught
                // below, so one bad data center does not end the loop.
                acquireLockAndPull(dataCenter);
            }
        } finally {
            session.close();
        }
    }

    /**
     * The release sits in a finally that is entered only after acquire returns, so a lock is
     * released only if it was taken; an interrupted wait prints the trace and skips this data
     * center.
     */
    private void acquireLockAndPull(DataCenter dataCenter) {
        Long dataCenterId = dataCenter.getId();
        try {
            logger.debug("oracle puller, waiting for lock for data center: " + dataCenterId);
            lockManager.acquire(dataCenterId);
            logger.debug("oracle puller, got lock for data center: " + dataCenterId);
            try {
                pullInTransaction(dataCenter);
            }catch (Exception e) {
                Debug.printStackTrace(e);
            } finally {
                lockManager.release(dataCenterId);
                logger.debug("oracle puller released lock for data center: " + dataCenterId);
            }
        } catch (InterruptedException e) {
            Debug.printStackTrace(e);
        }
    }

    /**
     * A skipped data center still commits the empty transaction. Any exception, including one
     * thrown by commit, is logged, printed and rolled back through the session's JDBC connection.
     */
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
            commit(tx);
        } catch (Exception e) {
            logger.debug("oracle puller rollback for data center: " + dataCenter.getId());
            Debug.printStackTrace(e);
            rollback();
        } finally {
            logger.debug("oracle puller end transaction for data center: " + dataCenter.getId());
        }
    }

    /**
     * A SQLException here is only logged, so a failed rollback does not stop the remaining data
     * centers.
     */
    private void rollback() {
        try {
            session.connection().rollback();
        } catch (SQLException e) {
            logger.error("unable to rollback session, connection unavailable");
        }
    }

    /**
     * With a working link, hoursPerPull is refreshed before pull runs. Otherwise the fixed CRIT
     * result is scheduled on the data center's health check and its config check is marked
     * unknown.
     */
    private void pullDataCenter(DataCenter dataCenter) throws Exception {
        if (isDbLinkValid(dataCenter)) {
            hoursPerPull = hoursToPull();
            pull(dataCenter);
        } else {
            ErdcRunResult healthStatus = createFailedRemoteConnectionResult();
            Long dataCenterId = dataCenter.getId();
            scheduleEvent(dataCenterId, healthStatus);
            setChecksToUnknown(dataCenterId);
        }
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

    /**
     * The data center's details must be loaded, since the link name is read from them directly.
     */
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

    /**
     * The monitored flag is tested first, so the count query runs only for monitored data centers.
     */
    public boolean shouldProcess(DataCenter dataCenter) {
        return dataCenter.isMonitored() && getReplicatedElementCount(dataCenter) > 0;
    }

    public int getReplicatedElementCount(DataCenter dataCenter) {
        ReplicatedElementsCountByDataCenterLoader loader = new ReplicatedElementsCountByDataCenterLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterId(dataCenter.getId());
        return loader.execute();
    }

    /**
     * Called with the data center's lock held and a transaction open; anything it throws rolls
     * back only this data center's work.
     */
    protected abstract void pull(DataCenter dataCenter) throws Exception;

    /**
     * Writes through the shared session, so call it only from within pull.
     */
    protected void saveDataCenter(DataCenterDetails dataCenterDetails) {
        DataCenterDetailsSaver saver = new DataCenterDetailsSaver();
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dataCenterDetails);
        saver.execute();
    }

    /**
     * Finds the host check id linked to the data center entity, then schedules the result as an
     * external event on it.
     */
    protected void scheduleEvent(Long dataCenterId, ErdcRunResult healthStatus) {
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
