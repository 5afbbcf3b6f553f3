/*
 * Removes ERDC instances of one data center that the replicated-ids query marks for deletion. The
 * ids come from ReplicatedIdsToDeleteLoader set up with ERDC instance mapping and SQL builders.
 * Each id is then loaded as a full instance, populated through ErdcInstanceMdcPopulator, and
 * passed to one shared ErdcInstanceDeleter. All of this runs on the same session.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.ErdcInstanceMdcPopulator;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcInstanceColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.ReplicatedErdcIdsToDeleteBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StaleErdcDeleter extends ConfigurationReplicationTask {
	private static final Logger logger = LogManager.getLogger(StaleErdcDeleter.class);

	@Override
	public void execute() {
		long start = Calendar.getInstance().getTimeInMillis();
		List<Long> list = getErdcIdsToDelete(dataCenterDetails);
		long gotList = Calendar.getInstance().getTimeInMillis();
		// The elapsed time for building the list is logged in seconds; for example 250 ms gives
		// 0.25s.
		double time = ((double)gotList - (double)start) / 1000.0 ;
		logger.debug("got list to delete: "+time+"s   items: "+list.size());
		
		// One deleter serves every id; each pass swaps in the next instance before deleting it.
		ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
		deleter.setSession(session);
		for (Long erdcInstanceId : list) {
			// Each instance is loaded and populated one at a time, so the work grows with the
			// list.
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
		InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(new ErdcInstanceTable());
		loader.setConnectorFromSession(session);
		loader.setId(erdcInstanceId);
		ErdcInstance erdc = loader.execute();
		// The instance is populated before it is handed back, so the deleter receives more than
		// the plain loaded row.
		populateEnoughToDelete(erdc);
		return erdc;
	}

	private void populateEnoughToDelete(ErdcInstance erdcInstance) {
		ErdcInstanceMdcPopulator populator= new ErdcInstanceMdcPopulator();
		populator.setSession(session);
		populator.populate(erdcInstance);
	}


}
