/*
 * Removes locally stored simple rules that a replication query reports as stale. execute asks a
 * loader for the ids to delete, then deletes each one through a single InstanceDeleter bound to
 * the inherited session.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcSimpleRuleColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRuleIdsToDeleteBuilder;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.SimpleRuleTable;
import com.meldaro.uptime.database.InstanceDeleter;

import java.util.List;

public class StaleRulesDeleter extends ConfigurationReplicationTask {

    public StaleRulesDeleter() {
    }

    @Override
    public void execute() {
        InstanceDeleter<ERDCSimpleRule> deleter = getRuleDeleter();
        // An empty id list deletes nothing, and each id gets its own new SimpleRuleTable.
        for (Long ruleId : getMonitoredRuleIdsToDelete()) {
            deleter.delete(ruleId, new SimpleRuleTable());
        }
    }

    private InstanceDeleter<ERDCSimpleRule> getRuleDeleter() {
        InstanceDeleter<ERDCSimpleRule> deleter = new InstanceDeleter<ERDCSimpleRule>(session);
        return deleter;
    }

    private List<Long> getMonitoredRuleIdsToDelete() {
        ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
        // The loader takes its connection, data center, column mapper and SQL builder from here,
        // so session and dataCenterDetails must already be set on the task.
        loader.setConnectorFromSession(session);
        loader.setDataCenter(dataCenterDetails);
        loader.setColumnMapper(new ErdcSimpleRuleColumnMapper());
        loader.setDeleteIdsSqlBuilder(new ReplicatedRuleIdsToDeleteBuilder());
        return (List) loader.execute();
    }
}
