/*
 * Deletes every entity_vmware_instance row whose uuid is null, using a single update statement run
 * through a JdbcExecutor.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;

/**
 * Removes any rows from the entity_vmware_instance table that have a null uuid.
 */
public class RemoveInvalidEntityVmwareInstanceRecords extends Installer {
    @Override
    public void install(Session session) throws Exception {
        JdbcExecutor<Boolean> executor = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                // The affected-row count is discarded; the result is true whenever the update
                // finishes without throwing.
                stmt.executeUpdate();
                return true;
            }

            @Override
            public String getSql() {
                return "DELETE FROM entity_vmware_instance WHERE uuid IS NULL";
            }
        };
        executor.execute(session);
    }
}
