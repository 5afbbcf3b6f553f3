/*
 * Deletes stale ERDC retained parameters of one data center by id. The ids come from
 * ReplicatedIdsToDeleteLoader set up with the retained-parameter builder and column mapper. Each
 * id is then removed through one InstanceDeleter bound to the task's session.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRetainedParameterColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRetainedParameterIdsToDeleteBuilder;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterTable;
import com.meldaro.uptime.database.InstanceDeleter;

import java.util.List;

public class StaleRetainedParameterDeleter extends ConfigurationReplicationTask {
	@Override
	public void execute() {
		List<Long> deleteIds = getStaleRetainedParameterIdsToDelete();
		InstanceDeleter<ErdcRetainedParameter> deleter = getDeleter();
		for (Long deleteId : deleteIds) {
			// Deletion is by id alone; the rows are never loaded first, and a new table descriptor
			// is passed for each call.
			deleter.delete(deleteId, new ErdcRetainedParameterTable());
		}
	}

	private InstanceDeleter<ErdcRetainedParameter> getDeleter() {
		return new InstanceDeleter<ErdcRetainedParameter>(session);
	}

	private List<Long> getStaleRetainedParameterIdsToDelete() {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenterDetails);
		loader.setDeleteIdsSqlBuilder(new ReplicatedRetainedParameterIdsToDeleteBuilder());
		loader.setColumnMapper(new ErdcRetainedParameterColumnMapper());
		return loader.execute();
	}
}
