/*
 * Loads the first VMware performance row whose sample_id column equals a given sample id, using
 * the table layout passed to the constructor.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.Iterator;
import java.util.List;

public class VmwarePerformanceBySampleIdLoader<T extends VmwarePerformance> extends Loader<T> {

	private long sampleId;
	private TableMetaData metaData;

	public VmwarePerformanceBySampleIdLoader(TableMetaData metaData) {
		this.metaData = metaData;
	}
	
	@Override
	public T load(Session session) {
		
		CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
		loader.setConnectorFromSession(session);
		
		loader.setDependentColumn("sample_id");
		loader.setDependentId(sampleId);
		
		List<T> execute = loader.execute();
		
		Iterator<T> iterator = execute.iterator();
		
		// Only the first match is returned, and null is returned when no row matches. setSampleId
		// must be called before load, or the query uses 0.
		if(iterator.hasNext()) {
			
			T sample = iterator.next();
			return sample;
		}
		
		return null;
	}

	public void setSampleId(long sampleId) {
		
		this.sampleId = sampleId;
	}
}
