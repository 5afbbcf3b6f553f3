/*
 * Copies erdc status transitions for entities that still need catching up, then records the latest
 * transition id for them. execute stops early when the data center has no latest transition id.
 * Otherwise it asks a loader whether any catch-up is needed and, if so, runs the catch-up SQL and
 * then the updater, in that order. The overridden bindStatement fills the catch-up SQL's two
 * placeholders.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.catchup.DataCenterHasEntitiesToCatchUpLoader;
import com.meldaro.uptime.base.ems.catchup.ReplicationGroupCatchUpLatestIdUpdater;
import com.meldaro.uptime.base.ems.catchup.StatusTransitionCatchUpSqlBuilder;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcStatusTransitionsCatchUpReplicator extends ConfigurationReplicationTask {
    

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void execute() {

        // Both bindStatement and the updater use this id, and returning here keeps a null Long
        // from being unboxed.
        if (dataCenterDetails.getErdcStatusTransitionLogLatestId() == null) {
            logger.debug("Cannot update erdc status transitions yet, the datacenter does not have a latest erdc status transition id");
            return;
        }
        // Is there a newly monitored group that has not had its erdc table caught up
        if (needToCatchUp()) {
            catchUpTransitions();
            // Marking happens only after the catch-up SQL succeeds; if it fails, runSql throws and
            // no entities are marked.
            markEntitiesUpToDate();
        }
    }

    private boolean needToCatchUp() {
        DataCenterHasEntitiesToCatchUpLoader loader = new DataCenterHasEntitiesToCatchUpLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterEntityId(dataCenterDetails.getEntityId());
        return loader.execute();
    }


    private void catchUpTransitions() {
        StatusTransitionCatchUpSqlBuilder builder = new StatusTransitionCatchUpSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        runSql(builder.buildSql());
    }

    @Override
    protected void bindStatement(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, dataCenterDetails.getEntityId());
        stmt.setLong(2, dataCenterDetails.getErdcStatusTransitionLogLatestId());

        logger.debug("param: entity id: " + dataCenterDetails.getEntityId());
        logger.debug("param: erdc status transition log latest id : " + dataCenterDetails.getErdcStatusTransitionLogLatestId());

    }

    private void markEntitiesUpToDate() {

        long start = Calendar.getInstance().getTimeInMillis();
        logger.debug("marking newly caught entities up to date - using ID " + dataCenterDetails.getErdcStatusTransitionLogLatestId());
        ReplicationGroupCatchUpLatestIdUpdater updater = new ReplicationGroupCatchUpLatestIdUpdater();
        updater.setConnectorFromSession(session);
        updater.setDataCenterEntityId(dataCenterDetails.getEntityId());
        updater.setLatestErdcStatusTransitionLogId(dataCenterDetails.getErdcStatusTransitionLogLatestId());
        updater.execute();
        long end = Calendar.getInstance().getTimeInMillis();
        // Elapsed milliseconds divided by 1000 gives seconds, for example 1250 ms logs as 1.25s.
        double time = (new Double(end - start)/1000);

        logger.debug("marking newly caught entities up to date DONE - "+time+"s");

    }
}
