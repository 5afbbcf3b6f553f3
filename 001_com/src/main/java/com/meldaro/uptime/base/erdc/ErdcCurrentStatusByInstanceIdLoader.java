/*
 * Looks up the persisted ErdcCurrentStatus row for one ERDC instance by going through the
 * erdc_instance table. setErdcInstanceId must be called before load, because load reads the id
 * directly.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Loads the current status for a given ERDC instance.
 */
public class ErdcCurrentStatusByInstanceIdLoader extends Loader<ErdcCurrentStatus> {

	private Long erdcInstanceId;
	
	public void setErdcInstanceId(Long erdcInstanceId){
		this.erdcInstanceId = erdcInstanceId;
	}
	
	@Override
	public ErdcCurrentStatus load(Session session) {
		// The join starts at the erdc_instance row whose erdc_instance_id equals the given id and
		// uses its erdc_status_retention_id column to reach rows described by
		// ErdcCurrentStatusMetaData.
		CascadingJoinedLoader<ErdcCurrentStatus> joinedLoader = new CascadingJoinedLoader<ErdcCurrentStatus>(new ErdcCurrentStatusMetaData());
		joinedLoader.setConnectorFromSession(session);
		joinedLoader.setNearColumn("erdc_instance_id");
		joinedLoader.setNearId(erdcInstanceId);
		joinedLoader.setJoinTable("erdc_instance");
		joinedLoader.setFarColumn("erdc_status_retention_id");
		List<ErdcCurrentStatus> currentStatus = joinedLoader.execute();
		// An empty result gives null. If several rows come back, only the first is used.
		if (!currentStatus.isEmpty())
			return currentStatus.get(0);
		return null;
	}


}
