/*
 * Removes stale ERDC request parameters for the current data center. The id list is fetched once,
 * when the loop starts, by a loader that pairs the request parameter column mapper with its id
 * builder. One deleter is reused for every id, and the session is passed on each delete call.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRequestParameterColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedRequestParameterIdsToDeleteBuilder;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterDeleter;

import java.util.List;

public class StaleRequestParameterDeleter extends ConfigurationReplicationTask {

	@Override
	public void execute() {
		ErdcRequestParameterDeleter deleter = new ErdcRequestParameterDeleter();
		for (Long requestId : getRequestParamaterIdsToDelete()) {
			deleter.setErdcRequestParameterId(requestId);
			deleter.delete(session);
		}
	}
	
	private List<Long> getRequestParamaterIdsToDelete() {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenterDetails);
		loader.setColumnMapper(new ErdcRequestParameterColumnMapper());
		loader.setDeleteIdsSqlBuilder(new ReplicatedRequestParameterIdsToDeleteBuilder()); 
		return loader.execute();
	}

}
