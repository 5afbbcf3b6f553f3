/*
 * Records which data sample is the newest one for a host. It looks up the host's existing
 * LatestDataSample row through LatestDataSampleLoader. When no row exists, it creates one for the
 * host, then sets the sample id and writes the row through an InstanceSaver on the same session.
 * Call setHostId and setSampleId before save.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.entity.EntityLatestDataSampleTable;
import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class LatestDataSampleForHostSaver extends Saver {

	private Long hostId;
	private Long sampleId;

	@Override
	public void save(Session session) {
		LatestDataSample latestSample = getLatestSample(session);

		// No row exists yet for this host, so a new one is built. The host id is set only here,
		// because a loaded row already carries it.
		if (latestSample == null) {
			latestSample = new LatestDataSample();
			latestSample.setHostId(hostId);
		}

		// Applied to both the loaded row and the new row, so each host keeps one pointer that is
		// moved to the newest sample.
		latestSample.setDataSampleId(sampleId);

		InstanceSaver<LatestDataSample> saver = new InstanceSaver<LatestDataSample>(new EntityLatestDataSampleTable());
		// The saver shares the caller's session connector, so the lookup and the write go through
		// the same connection.
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(latestSample);
		saver.execute();
	}


	private LatestDataSample getLatestSample(Session session) {
		LatestDataSampleLoader loader = new LatestDataSampleLoader();
		loader.setConnectorFromSession(session);
		loader.setHostId(hostId);
		return loader.execute();
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

}
