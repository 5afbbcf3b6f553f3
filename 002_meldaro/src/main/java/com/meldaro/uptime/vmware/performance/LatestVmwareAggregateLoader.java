/*
 * Returns the aggregate metrics of a VMware object's newest sample. It finds the highest sample id
 * for the object, then loads the aggregate row keyed by that id. Both queries take their connector
 * from the session given to load. The result is null when the object has no samples.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class LatestVmwareAggregateLoader extends Loader<VmwarePerformanceAggregate> {

	private Long vmwareObjectId;
	/**
	 * Stored so that getLatestSampleId can use the session without receiving it as a parameter.
	 */
	private Session session;
	@Override
	public VmwarePerformanceAggregate load(Session session) {
		this.session = session;
		Long latestSampleId = getLatestSampleId(vmwareObjectId);

		// With no sample, the aggregate query is skipped entirely.
		if (latestSampleId == null) {
			return null;
		}
		
		return getAggregate(session, latestSampleId);
	}

	private VmwarePerformanceAggregate getAggregate(Session session,
			Long latestSampleId) {
		InstanceLoader<VmwarePerformanceAggregate> loader = new InstanceLoader<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable());
		loader.setConnectorFromSession(session);
		// Aggregate rows are keyed by sample id, which is the id the saver stamps on each child
		// row.
		loader.setId(latestSampleId);
		return loader.execute();
	}

	private Long getLatestSampleId(Long vmwareObjectId) {
		LatestVmwareSampleIdByVmwareObjectIdLoader latestLoader = new LatestVmwareSampleIdByVmwareObjectIdLoader();
		latestLoader.setConnectorFromSession(session);
		latestLoader.setVmwareObjectId(vmwareObjectId);
		return latestLoader.execute();
	}

	public void setVmwareObjectId(Long vmwareObjectId) {
		this.vmwareObjectId = vmwareObjectId;
	}

}
