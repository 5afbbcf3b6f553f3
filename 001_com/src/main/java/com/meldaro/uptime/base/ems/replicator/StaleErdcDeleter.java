/*
 * Removes stale ERDC instances replicated from the current data center and logs how long the id
 * lookup took. The ids come from the replication loader, set up with the ERDC column mapper and id
 * builder. Each id is then loaded as a full ErdcInstance, filled in by ErdcInstanceMdcPopulator
 * and handed to one deleter that the loop reuses.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.ErdcInstanceMdcPopulator;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcInstanceColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedErdcIdsToDeleteBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StaleErdcDeleter extends ConfigurationReplicationTask {

	private Logger logger = LogManager.getLogger(getClass());
	
	@Override
	public void execute() {
		long start = Calendar.getInstance().getTimeInMillis();
		List<Long> list = getErdcIdsToDelete(dataCenterDetails);
		long gotList = Calendar.getInstance().getTimeInMillis();
		// The millisecond difference is divided as a double, which keeps the fraction: 1500 ms is
		// logged as 1.5s rather than 1.
		double time = new Double(gotList-start)/1000;
		logger.debug("got list to delete: " + time + "s   items: " + list.size());
		ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
		deleter.setSession(session);
		for (Long erdcInstanceId : list) {
			// Each id costs its own load and populate call before the delete, so the work grows
			// with the length of the list.
			ErdcInstance instanceToDelete = loadErdcInstance(erdcInstanceId);
			deleter.setErdcInstance(instanceToDelete);
			deleter.delete();
		}
		
	}
	
	private List<Long> getErdcIdsToDelete(DataCenterDetails dataCenter) {
		ReplicatedIdsToDeleteLoader loader = new ReplicatedIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setDataCenter(dataCenter);
		loader.setColumnMapper(new ErdcInstanceColumnMapper());
		loader.setDeleteIdsSqlBuilder(new ReplicatedErdcIdsToDeleteBuilder());
		return loader.execute();
	}
	
	private ErdcInstance loadErdcInstance(Long erdcInstanceId) {
		InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(erdcInstanceId);
		ErdcInstance erdc = loader.execute();
		// The deleter gets the populated instance rather than a bare id, so populate must run
		// before the instance is returned.
		populateEnoughToDelete(erdc);
		return erdc;
	}
	
	private void populateEnoughToDelete(ErdcInstance erdcInstance) {
		ErdcInstanceMdcPopulator populator = new ErdcInstanceMdcPopulator();
		populator.setSession(session);
		populator.populate(erdcInstance);
	}
	
}
