/*
 * Selects the entity ids of vmware_object rows whose status equals the text of
 * VmwareObjectStatus.Ignored, skipping rows with no entity id, and returns them as a set.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the entity ids of the VMware objects whose status is Ignored.
 *
 */
public class IgnoredVmwareObjectEntityIdsLoader extends JdbcQuery<Set<Long>> {

	@Override
	protected Set<Long> buildResult(ResultSet rs) throws SQLException {
		Set<Long> result = new HashSet<Long>();

		while (rs.next()) {
			result.add(rs.getLong("entity_id"));
		}

		return result;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Fills the single placeholder in getSql with the enum constant's toString text, so stored
		// status values must match that exact spelling.
		stmt.setString(1, VmwareObjectStatus.Ignored.toString());
	}

	@Override
	public String getSql() {
		return "select entity_id from vmware_object where entity_id IS NOT NULL AND status = ?";
	}
}
