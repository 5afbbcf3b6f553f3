/*
 * Runs the inherited merge with the acknowledgement column mapping, but only when the remote
 * version from the inherited loader is later than 5.1.95; otherwise execute does nothing.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.AcknowledgementColumnMapper;

public class AcknowledgementReplicator extends SimpleMergeTask{
    /**
     * Version the remote side must be later than before any merge runs.
     */
    private DatabaseVersion versionOfExistence = new DatabaseVersion(5, 1, 95);

    @Override
    public void execute() {
        DatabaseVersion remoteUptimeVersion = loadRemoteUptimeVersion();
        if (remoteUptimeVersion.isLaterThan(versionOfExistence)) {
            super.execute();
        }
    }

    @Override
    protected AbstractColumnMapper getColumnMapper() {
        return new AcknowledgementColumnMapper();
    }

}
