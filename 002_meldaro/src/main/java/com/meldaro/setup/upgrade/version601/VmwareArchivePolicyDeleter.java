/*
 * Looks up the archive policy whose type is vmware. If one exists, the step deletes that policy's
 * archive_delenda rows by policy id with a prepared statement on the session's connection. It then
 * deletes the policy row itself through an InstanceDeleter. The delenda rows are removed before
 * the policy they point to through archive_policy_id.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyTable;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Deletes the archive delenda entries for vmware (if any).
 * Also deletes the vmware archive policy.
 */
public class VmwareArchivePolicyDeleter extends Installer {

    @Override
    public void install(Session session) throws Exception {
        Long vmwarePolicyId = loadVmwarePolicyId(session);
        // A null id means there is no vmware policy, and the step does nothing.
        if (!hasVmwarePolicy(vmwarePolicyId)) {
            return;
        }
        deleteVmwareDelendaEntries(session, vmwarePolicyId);
        deleteVmwareArchivePolicy(session, vmwarePolicyId);
    }

    private void deleteVmwareDelendaEntries(Session session, Long vmwarePolicyId) throws SQLException {
        String sql = "delete from archive_delenda where archive_policy_id = ?";
        PreparedStatement recordDelete = session.connection().prepareStatement(sql);
        // The policy id is bound as a parameter, so the statement removes only that policy's
        // delenda rows.
        recordDelete.setLong(1, vmwarePolicyId);
        recordDelete.execute();
    }

    private void deleteVmwareArchivePolicy(Session session, Long vmwarePolicyId) {
        InstanceDeleter<ArchivePolicy> deleter = new InstanceDeleter<ArchivePolicy>(session);
        deleter.delete(vmwarePolicyId, new ArchivePolicyTable());
    }

    private boolean hasVmwarePolicy(Long vmwarePolicyId) {
        return (vmwarePolicyId != null);
    }

    private Long loadVmwarePolicyId(Session session) {
        VmwareArchivePolicyIdLoader loader = new VmwareArchivePolicyIdLoader();
        return loader.execute(session);
    }

    private static class VmwareArchivePolicyIdLoader extends JdbcQuery<Long> {
        @Override
        protected Long buildResult(ResultSet rs) throws SQLException {
            // Only the first row's id is used. Returning null rather than zero when there is no
            // row lets hasVmwarePolicy tell "no policy" apart from a real id of zero.
            if (rs.next()) {
                return rs.getLong(1);
            }
            return null;
        }

        @Override
        public String getSql() {
            return "select id from archive_policy where type = 'vmware'";
        }

    }
}
