/*
 * Copies one data center's configuration into the local database. It runs a fixed sequence of
 * replication tasks on the shared session. It then records milestones: the latest status
 * transition log id and the replication date. Last, it refreshes user group visibility. A health
 * check always runs with the outcome, whether replication succeeded or failed, and its result is
 * scheduled as an event. Errors are logged and rethrown to the caller once the health check is
 * done.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.catchup.UpToDateEntityCatchUpLatestIdUpdater;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.replicator.AcknowledgementReplicator;
import com.meldaro.uptime.base.ems.replicator.ConfigurationReplicationTask;
import com.meldaro.uptime.base.ems.replicator.CurrentEntityConfigurationReplicator;
import com.meldaro.uptime.base.ems.replicator.EntityConfigurationChildrenReplicator;
import com.meldaro.uptime.base.ems.replicator.EntityConfigurationReplicator;
import com.meldaro.uptime.base.ems.replicator.EntityReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcBaseReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcConfiguartionReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcCurrentStatusDeleter;
import com.meldaro.uptime.base.ems.replicator.ErdcCurrentStatusInserter;
import com.meldaro.uptime.base.ems.replicator.ErdcInstanceReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcParameterReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcRequestRetainedReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcRulesReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcStatusTransitionsCatchUpReplicator;
import com.meldaro.uptime.base.ems.replicator.ErdcStatusTransitionsReplicator;
import com.meldaro.uptime.base.ems.replicator.NetFlowElementReplicator;
import com.meldaro.uptime.base.ems.replicator.RangedObjectReplicator;
import com.meldaro.uptime.base.ems.replicator.ResourceScanItemTask;
import com.meldaro.uptime.base.ems.replicator.StaleEntityDeleter;
import com.meldaro.uptime.base.ems.replicator.StaleErdcDeleter;
import com.meldaro.uptime.base.ems.replicator.StaleRangedObjectDeleter;
import com.meldaro.uptime.base.ems.replicator.StaleRequestParameterDeleter;
import com.meldaro.uptime.base.ems.replicator.StaleRetainedParameterDeleter;
import com.meldaro.uptime.base.ems.replicator.StaleRulesDeleter;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.Calendar;
import java.util.Date;

public class OracleConfigurationPuller extends OraclePuller {

    @Override
    protected void pull(DataCenter dataCenter) throws Exception {
        Long dataCenterId = dataCenter.getId();
        // The flag turns true only after updateConfiguration returns normally. That way any
        // exception is reported as a failed configuration to the health check in finally.
        boolean configSuccessful = false;

        logger.debug("Datacenter (" + dataCenterId + ") - config started");
        try {
            updateConfiguration(dataCenter);
            configSuccessful = true;

        } catch (Exception e) {
            logger.error(e.getMessage() + "\nExperienced an error while performing configuration replication for Datacenter: " + dataCenter.getName());
            // Rethrowing lets the caller see the failure, and finally still runs the health check
            // first. If the health check itself throws, that exception replaces this one.
            throw e;
        } finally {
            DataCenterDetails details = dataCenter.getDetails();
            updateHealthCheck(details, configSuccessful);
            logger.debug("Datacenter (" + dataCenterId + ") - config finished");
        }
    }

    /**
     * The health check is built from the success flag and the data center details. Its result is
     * scheduled against the details' entity id, which is not the DataCenter id logged in pull.
     */
    private void updateHealthCheck(DataCenterDetails details, boolean configSuccessful) {
        ConfigHealthCheckRunner runner = new ConfigHealthCheckRunner();
        runner.setConfigSuccessful(configSuccessful);
        runner.setDataCenterDetails(details);
        runner.setSession(session);
        ErdcRunResult healthStatus = runner.runCheck();
        Long dataCenterId = details.getEntityId();

        scheduleEvent(dataCenterId, healthStatus);
    }

    /**
     * Tasks run first, then milestones, then visibility. If a task throws, the milestones are not
     * advanced and the replication date is not updated.
     */
    private void updateConfiguration(DataCenter dataCenter) {
        logger.debug("Starting transfer of configuration data from local Datacenter " + dataCenter.getName());
        DataCenterDetails details = dataCenter.getDetails();
        executeConfigTasks(details);
        updateMilestones(details);
        UserGroupVisibilityUpdater.update(session);
        logger.debug("Local Datacenter transfer complete.");
    }

    private void executeConfigTasks(DataCenterDetails dataCenterDetails) {
        // Array order is execution order. Some deleters run just before the replicator for the
        // same data: StaleEntityDeleter before EntityReplicator, ErdcCurrentStatusDeleter before
        // ErdcCurrentStatusInserter, and StaleRulesDeleter before ErdcRulesReplicator. There is no
        // catch, so the first task that throws stops every later one.
        ConfigurationReplicationTask[] tasks = {
                new ErdcBaseReplicator(),
                new StaleEntityDeleter(),
                new EntityReplicator(),
                new NetFlowElementReplicator(),
                new EntityConfigurationReplicator(),
                new CurrentEntityConfigurationReplicator(),
                new EntityConfigurationChildrenReplicator(),
                new EntityConfigurationChangeReplicator(),
                new StaleErdcDeleter(),
                new ErdcConfiguartionReplicator(),
                new ErdcInstanceReplicator(),
                new StaleRangedObjectDeleter(),
                new RangedObjectReplicator(),
                new ErdcCurrentStatusDeleter(),
                new ErdcCurrentStatusInserter(),
                new ErdcStatusTransitionsCatchUpReplicator(),
                new ErdcStatusTransitionsReplicator(),
                new AcknowledgementReplicator(),
                new ErdcParameterReplicator(),
                new StaleRulesDeleter(),
                new ErdcRulesReplicator(),
                new StaleRetainedParameterDeleter(),
                new StaleRequestParameterDeleter(),
                new ErdcRequestRetainedReplicator(),
                new ResourceScanItemTask()
        };

        long outerstart = Calendar.getInstance().getTimeInMillis();

        // Every task gets the session and details before execute. Each one's elapsed time is
        // logged so slow steps can be spotted.
        for (ConfigurationReplicationTask replicatorTask : tasks) {
            long start = Calendar.getInstance().getTimeInMillis();
            replicatorTask.setSession(session);
            replicatorTask.setDataCenterDetails(dataCenterDetails);
            replicatorTask.execute();
            long end = Calendar.getInstance().getTimeInMillis();
            // Milliseconds become seconds, so for example 1500 ms logs as 1.5s.
            double time = (end - start) / 1000.0;
            logger.debug(replicatorTask.getClass() + " - " + time + "s");
        }
        long outerend = Calendar.getInstance().getTimeInMillis();
        double outertime = (outerend - outerstart) / 1000.0;
        logger.debug(getClass() + " - " + outertime + "s");

    }

    /**
     * The latest transition id is read once. It is used for the catch-up ids of up-to-date
     * entities, stored on the details with the current time, and then saved with saveDataCenter.
     */
    private void updateMilestones(DataCenterDetails dataCenter) {
        Long latest = lastestStatusTransitionLogId(dataCenter);
        updateEntityCatchUpTransitionIds(dataCenter, latest);
        logger.debug("updating entity catch up transitions ids to : " + latest);
        dataCenter.setErdcStatusTransitionLogLatestId(latest);
        logger.debug("setting data center details latest erdc status transition id: " + latest);
        dataCenter.setConfigurationLastReplicated(new Date());
        saveDataCenter(dataCenter);
        logger.debug("saved");
    }

    private void updateEntityCatchUpTransitionIds(DataCenterDetails dataCenter, Long latest) {
        UpToDateEntityCatchUpLatestIdUpdater updater = new UpToDateEntityCatchUpLatestIdUpdater();
        updater.setConnectorFromSession(session);
        updater.setDataCenterDetails(dataCenter);
        updater.setLatestId(latest);
        updater.execute();
    }

    /**
     * Reads the newest status transition log id for this data center through a JDBC loader on the
     * session's connection.
     */
    private Long lastestStatusTransitionLogId(DataCenterDetails dataCenter) {
        LatestStatusTransitionIdForDataCenterLoader loader = new LatestStatusTransitionIdForDataCenterLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenter(dataCenter);
        return loader.execute();
    }
}
