/*
 * Result that carries a host configuration and writes it to the database on save, unless the
 * host's entity row is gone. hostId must be set before saveResult, since both the existence check
 * and the update use it.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcTransientState;

public class ConfigurationErdcResult extends ErdcRunResult {
    private Configuration configuration;
    private Long hostId;

    public ConfigurationErdcResult(ErdcTransientState erdcTransientState, String message) {
        super(erdcTransientState, message);
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override public boolean saveResult(Session session) {
        // A false return means the host no longer has a row in entity.entity_id and nothing is
        // written; a null configuration still returns true.
        if (entityIsDeleted(session)) {
            return false;
        }
        if (configuration != null) {
            configuration.update(hostId, session);
        }
        return true;
    }

    private boolean entityIsDeleted(Session session) {
        return ! RowExistenceChecker.check(session, hostId, new TableColumn("entity", "entity_id"));
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
}
