/*
 * Rewrites stored status text on vmware_object rows during the upgrade, turning "Valid" into the
 * Licensed status text and "Invalid" into the Unlicensed one. install runs the two renames in
 * turn, and each builds a one-off JdbcExecutor whose SQL and parameter binding run through execute
 * with the caller's session.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.sql.PreparedStatement;

public class RenameValidAndInvalidVmwareObjectStatuses extends Installer{

    @Override
    public void install(Session session) throws Exception {
        updateValidToLicensed(session);
        updateInvalidToUnlicensed(session);
    }

    private void updateValidToLicensed(final Session session) {
        updateVmwareObjectTable("Valid", VmwareObjectStatus.Licensed, session);
    }

    private void updateInvalidToUnlicensed(final Session session) {
        updateVmwareObjectTable("Invalid", VmwareObjectStatus.Unlicensed, session);
    }

    private void updateVmwareObjectTable(final String originalStatus, final VmwareObjectStatus newStatus, final Session session) {
        JdbcExecutor<Void> updater = new JdbcExecutor<Void>() {
        
            @Override
            public Void doWork(PreparedStatement stmt) throws Exception {
                // Parameter 1 fills the SET placeholder and parameter 2 the WHERE placeholder,
                // matching the order in getSql; for example, rows holding "Invalid" get
                // Unlicensed's toString text.
                stmt.setString(1, newStatus.toString());
                stmt.setString(2, originalStatus);
                // The affected row count is ignored, so zero matching rows is not an error.
                stmt.executeUpdate();
                stmt.close();
                return null;
            }

            @Override
            public String getSql() {
                return "update vmware_object set status = ? where status = ?";
            }
            
        };
        updater.execute(session);
    }

}
