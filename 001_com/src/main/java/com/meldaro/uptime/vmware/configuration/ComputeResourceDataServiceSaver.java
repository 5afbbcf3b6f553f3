/*
 * Saves a compute resource and then its host system in two passes over one Parameters object,
 * which populate must store before save is called. The first pass saves the parameters as given.
 * If it succeeds, the child host system id is looked up, the parameters are rewritten to point at
 * it, and a second save runs. An error message from either pass is kept and reported through
 * getLastResult.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.UptimeHostDataServiceSaver;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.HostSystemIdOfComputeResourceLoader;

public class ComputeResourceDataServiceSaver extends DataServiceSaver {
	/**
	 * Shared by both saves. saveHostChild overwrites its id and entity_subtype_id entries, so the
	 * object handed to populate is changed by save.
	 */
	private Parameters parameters;
	/**
	 * Set only when one of the two saves reports errors. While null, getLastResult falls back to
	 * the parent's result.
	 */
	private String errorMessage;

	@Override
	public void populate(Parameters commandElements) {
		this.parameters = commandElements;
	}

	@Override
	public void save(Session session) {
		UptimeHostDataServiceSaver compResSaver = new UptimeHostDataServiceSaver();
		compResSaver.populate(parameters);
		compResSaver.save(session);
		// Returning here skips the child save, so a failed compute-resource save never touches the
		// host system.
		if(compResSaver.hasErrors()) {
			errorMessage = compResSaver.getErrorMessage();
			return;
		}
		this.saveHostChild(session);
	}

	private void saveHostChild(Session session) {
		// The compute resource id is taken from the parameters before the puts below replace the
		// id entry. The loader's result must be non-null, since toString is called on it.
		Long hostSystemId = this.getChildHostSystemId(super.getId(parameters));
		parameters.put("id", hostSystemId.toString());
		// Retargets the same parameters at the host system with subtype 15, so the second saver
		// writes that entity instead.
		parameters.put("entity_subtype_id", Long.toString(15L));

		UptimeHostDataServiceSaver saver = new UptimeHostDataServiceSaver();
		saver.populate(parameters);
		saver.save(session);
		if(saver.hasErrors()) {
			errorMessage = saver.getErrorMessage();
			return;
		}
	}

	private Long getChildHostSystemId(Long computeResourceId) {
		HostSystemIdOfComputeResourceLoader loader = new HostSystemIdOfComputeResourceLoader();
		loader.setComputeResourceId(computeResourceId);
		return loader.load();
	}

	@Override
	public DataServiceResultSet getLastResult() {
		// Returns a one-row result whose "result" column holds the error text, in place of the
		// parent's result.
		if(errorMessage != null) {
			BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
			resultSet.makeNewRow();
			resultSet.setValue("result", errorMessage);
			return resultSet;
		}
		return super.getLastResult();
	}
}
