/*
 * Replicates one data center's configuration into the local database and reports the outcome as a
 * health event. pull runs updateConfiguration, which executes a fixed sequence of replication
 * tasks that share the inherited session and the data center details. It then records milestones
 * (the latest remote status transition id and the replication time) and refreshes user group
 * visibility. Whatever happens, a health check runs with the success flag, and its result is
 * scheduled as an event for the data center entity.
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
        // Stays false unless updateConfiguration returns normally, so the health check reports
        // failure on any exception.
        boolean configSuccessful = false;
        logger.debug("Datacenter ("+dataCenterId+") - config started");

        try{
            updateConfiguration(dataCenter);
            configSuccessful = true;
        } catch (Exception e) {
            logger.error(e.getMessage() + "\nExperienced an error while performing configuration replication for Datacenter: " + dataCenter.getName());
            // Rethrown after logging so the caller sees the failure; the finally block still runs
            // before it propagates.
            throw e;
        } finally {
            // Running in finally makes the health check happen on success and failure alike.
            DataCenterDetails details = dataCenter.getDetails();
            updateHealthCheck(details, configSuccessful);
            logger.debug("Datacenter ("+dataCenterId+") - config finished");
        }
    }

    private void updateHealthCheck(DataCenterDetails details, boolean configSuccessful) {
        // A new runner is made per pull and handed the success flag, details and session; runCheck
        // then yields the run result that becomes the event.
        ConfigHealthCheckRunner runner = new ConfigHealthCheckRunner();
        runner.setConfigSuccessful(configSuccessful);
        runner.setDataCenterDetails(details);
        runner.setSession(session);
        ErdcRunResult healthStatus = runner.runCheck();

        // The event is keyed by the details' entity id, not by the DataCenter id used in the log
        // messages.
        Long dataCenterId = details.getEntityId();
        scheduleEvent(dataCenterId, healthStatus);
    }

    private void updateConfiguration(DataCenter dataCenter) {
        logger.debug("Starting transfer of configuration data from local Datacenter "+dataCenter.getName());
        DataCenterDetails details = dataCenter.getDetails();
        // Milestones and visibility are updated only after every task has run without throwing.
        executeConfigTasks(details);
        updateMilestones(details);
        UserGroupVisibilityUpdater.update(session);
        logger.debug("Local Datacenter transfer complete.");
    }

    private void executeConfigTasks(DataCenterDetails dataCenterDetails) {
        // Tasks run in this order. Each stale deleter runs before the replicator for the same data
        // (entities, ERDCs, ranged objects, current status, rules). No task is caught on its own,
        // so one failure stops the rest.
        ConfigurationReplicationTask[] tasks = new ConfigurationReplicationTask[] {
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
                new ResourceScanItemTask() };

        // Total time across all tasks is logged separately from the per-task times.
        long outerstart = Calendar.getInstance().getTimeInMillis();
        for (ConfigurationReplicationTask replicatorTask: tasks) {
            long start = Calendar.getInstance().getTimeInMillis();
            // Each task is given the shared session and details before execute, which reads them
            // as inherited fields.
            replicatorTask.setSession(session);
            replicatorTask.setDataCenterDetails(dataCenterDetails);
            replicatorTask.execute();
            long end = Calendar.getInstance().getTimeInMillis();
            // Elapsed milliseconds are converted to decimal seconds; for example, 2500 ms becomes
            // 2.5s.
            Double time = new Double(end - start)/1000;
            logger.debug(replicatorTask.getClass()+" - "+time+"s");
        }
        long outerend = Calendar.getInstance().getTimeInMillis();
        Double outertime = new Double(outerend - outerstart)/1000;
        logger.debug(getClass()+" - "+outertime+"s");
    }

    private void updateMilestones(DataCenterDetails dataCenter) {
        // Read after all tasks, so the milestone reflects the remote log as it stands once
        // replication is done.
        Long latest = lastestStatusTransitionLogId(dataCenter);
        // The same latest id goes to the catch-up updater and to the details, keeping both
        // milestones aligned.
        updateEntityCatchUpTransitionIds(dataCenter, latest);
        logger.debug("updating entity catch up transitions ids to : "+latest);
        dataCenter.setErdcStatusTransitionLogLatestId(latest);
        logger.debug("setting data center details latest erdc status transition id: "+latest);
        dataCenter.setConfigurationLastReplicated(new Date());
        // Persists the updated details, including the replication time set just above.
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

    private Long lastestStatusTransitionLogId(DataCenterDetails dataCenter) {
        // Queries the remote log over the data center's database link, using a connector taken
        // from the session.
        LatestStatusTransitionIdForDataCenterLoader loader = new LatestStatusTransitionIdForDataCenterLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenter(dataCenter);
        return loader.execute();
    }
}
