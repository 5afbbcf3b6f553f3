/*
 * Deletes stale ERDC retained parameters replicated from the current data center. The ids come
 * from the replication loader, set up with the retained parameter id builder and column mapper.
 * Each id is then removed through one generic InstanceDeleter built from
 * ErdcRetainedParameterMetaData.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRetainedParameterColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRetainedParameterIdsToDeleteBuilder;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterMetaData;
import com.meldaro.uptime.database.InstanceDeleter;

import java.util.List;

public class StaleRetainedParameterDeleter extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		List<Long> deleteIds =  getStaleRetainedParameterIdsToDelete();
		// One deleter serves every id: its connector is set once, and the setId call before each
		// execute picks the row to remove.
		InstanceDeleter<ErdcRetainedParameter> deleter = getDeleter();
		
		for (Long deleteId : deleteIds) {
			deleter.setId(deleteId);
			deleter.execute();
		}
	}
	
	private InstanceDeleter<ErdcRetainedParameter> getDeleter() {
		InstanceDeleter<ErdcRetainedParameter> deleter = new InstanceDeleter<ErdcRetainedParameter>(new ErdcRetainedParameterMetaData());
		deleter.setConnectorFromSession(session);
		return deleter;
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
