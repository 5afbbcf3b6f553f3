/*
 * Runs the inherited merge of acknowledgement data only when the remote side reports a database
 * version later than 5.1.95. The column mapping comes from AcknowledgementColumnMapper.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.AcknowledgementColumnMapper;

public class AcknowledgementReplicator extends SimpleMergeTask {

	private final DatabaseVersion versionOfExistence = new DatabaseVersion(5,1,95);
	
	@Override
	public void execute() {
		DatabaseVersion remoteUptimeVersion = loadRemoteUptimeVersion();
		// At or below that version the task returns without merging anything.
		if (remoteUptimeVersion.isLaterThan(versionOfExistence)) {
			super.execute();
		}
		
	} 

	@Override
	protected AbstractColumnMapper getColumnMapper() {
		return new AcknowledgementColumnMapper();
	}

}
