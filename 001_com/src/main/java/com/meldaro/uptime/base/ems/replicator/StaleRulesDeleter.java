/*
 * Deletes stale ERDC simple rules for the current data center through a generic InstanceDeleter.
 * execute builds the deleter first, then fetches the rule ids from the replication loader and
 * removes the rules one at a time.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcSimpleRuleColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRuleIdsToDeleteBuilder;
import com.meldaro.uptime.base.rule.ErdcSimpleRuleMetaData;
import com.meldaro.uptime.database.InstanceDeleter;

import java.util.List;

public class StaleRulesDeleter extends ConfigurationReplicationTask {

	/**
	 * A new deleter replaces this field on every execute call, so no deleter carries over from one
	 * run to the next.
	 */
	private InstanceDeleter deleter;
	
	@Override
	public void execute() {
		deleter = getRuleDeleter();
		for (Long ruleId : getMonitoredRuleIdsToDelete()) {
			deleter.setId(ruleId);
			deleter.execute();
		}
	}

	private InstanceDeleter getRuleDeleter() {
		InstanceDeleter deleter = new InstanceDeleter<>(new ErdcSimpleRuleMetaData());
		deleter.setConnectorFromSession(session);
		return deleter;
	}
	
	private List<Long> getMonitoredRuleIdsToDelete() {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenterDetails);
		loader.setColumnMapper(new ErdcSimpleRuleColumnMapper());
		loader.setDeleteIdsSqlBuilder(new ReplicatedRuleIdsToDeleteBuilder());
		return loader.execute();
	}
}
