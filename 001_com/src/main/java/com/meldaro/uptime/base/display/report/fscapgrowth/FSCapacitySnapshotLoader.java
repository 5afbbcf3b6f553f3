/*
 * Reads the file-system rows for one sample id through the JdbcExecutor base and turns each row
 * into an FSCapacityInfo with its sizes divided by 1000. When no sample id is set, it skips the
 * query and returns a single empty entry.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FSCapacitySnapshotLoader extends JdbcExecutor<List<FSCapacityInfo>> {
	private Long sampleId;

	private String query = "select mount_point, total_size, space_used, space_avail, percent_used from  performance_fscap "
			+ " where sample_id = ?";

	@Override
	public String getSql() {
		return query;
	}

	@Override
	public List<FSCapacityInfo> execute() {
		// The placeholder has no mount point, so FSCapacityGrowthInfo ignores it and that snapshot
		// contributes no mounts.
		if (sampleId != null) {
			return super.execute();
		} else
			return getDefaultList();

	}

	private List<FSCapacityInfo> getDefaultList() {
		List<FSCapacityInfo> result = new ArrayList<FSCapacityInfo>();
		result.add(new FSCapacityInfo());
		return result;

	}

	@Override
	public List<FSCapacityInfo> doWork(PreparedStatement stmt)
			throws SQLException {
		List<FSCapacityInfo> result = new ArrayList<FSCapacityInfo>();
		// Fills the single placeholder in the query.
		stmt.setLong(1, sampleId);

		ResultSet rs = stmt.executeQuery();

		while (rs.next()) {
			FSCapacityInfo info = new FSCapacityInfo();
			info.setMountpoint(rs.getString("mount_point"));
			info.setTotalSize(convertToMB(rs.getLong("total_size")));
			info.setSpaceUsed(convertToMB(rs.getLong("space_used")));
			info.setSpaceAvailable(convertToMB(rs.getLong("space_avail")));
			result.add(info);
		}
		return result;
	}

	private long convertToMB(long value) {
		// Integer division truncates, e.g. 1999 becomes 1.
		return value / 1000;
	}

	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}
}
