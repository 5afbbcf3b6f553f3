/*
 * Records which sample is the latest for a host. save looks up the host's existing
 * LatestDataSample row, creates one if none comes back, points it at sampleId and writes it
 * through an InstanceSaver. The lookup and the write both take their connector from the same
 * Session. setHostId and setSampleId must be called before save.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.base.entity.LatestDataSampleMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class LatestDataSampleForHostSaver extends Saver {
	private Long hostId;
	private Long sampleId;

	@Override
	public void save(final Session session) {
		LatestDataSample latestSample = getLatestSample(session);
		// A fresh record gets the host id; an existing one keeps the host id it was loaded with.
		if (latestSample == null) {
			latestSample = new LatestDataSample();
			latestSample.setHostId(hostId);
		}
		latestSample.setDataSampleId(sampleId);
		
		InstanceSaver<LatestDataSample> saver = new InstanceSaver<LatestDataSample>(new LatestDataSampleMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(latestSample);
		saver.execute();
	}

	private LatestDataSample getLatestSample(final Session session) {
		LatestDataSampleLoader loader = new LatestDataSampleLoader();
		loader.setConnectorFromSession(session);
		loader.setHostId(hostId);
		return loader.execute();		
	}

	public void setHostId(final Long hostId) {
		this.hostId = hostId;
	}

	public void setSampleId(final Long sampleId) {
		this.sampleId = sampleId;
	}
}
