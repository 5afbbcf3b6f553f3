/*
 * Run result that saves a host system configuration and skips the save when the host's entity row
 * no longer exists.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemConfigurationSaver;

public class HostSystemConfigurationRunResult extends ErdcRunResult {

	private VmwareHostSystemConfiguration configuration;

	public HostSystemConfigurationRunResult(ErdcTransientState erdcTransientState, String message) {
		super(erdcTransientState, message);
	}

	public void setConfiguration(VmwareHostSystemConfiguration retrievedMetrics) {
		this.configuration = retrievedMetrics;
	}

	@Override
	public boolean saveResult(Session session) {
		if(hostIsDeleted(session)) return false;

		HostSystemConfigurationSaver saver = new HostSystemConfigurationSaver();
		saver.save(configuration, session);
		return true;
	}

	private boolean hostIsDeleted(Session session) {
		// Looks for the host system's entity id in the entity_id column of the entity table.
		return !RowExistenceChecker.check(session, this.configuration.getHostSystem().getEntityId(), new TableColumn("entity", "entity_id"));
	}
}
