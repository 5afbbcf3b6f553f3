/*
 * Loads the filesystem capacity rows of one performance sample into CapacityInfo objects and
 * divides the stored sizes by 1000. Set the sample id before calling execute; a null id skips the
 * query and returns an empty list.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FSCapacitySnapshotLoader extends JdbcQuery<List<CapacityInfo>> {

    private Long sampleId;

    @Override
    public String getSql() {
        return ""
            +"select mount_point, total_size, space_used, space_avail, percent_used"
            +" from  performance_fscap "
            +" where sample_id = ?";
    }

    @Override
    public List<CapacityInfo> execute() {
        // This guard protects bindVariables, which unboxes sampleId for setLong and would throw on
        // null.
        if (sampleId != null) {
            return super.execute();
        } else {
            return new ArrayList<CapacityInfo>();
        }
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, sampleId);
    }

    @Override
    protected List<CapacityInfo> buildResult(ResultSet rs) throws SQLException {

        List<CapacityInfo> result = new ArrayList<CapacityInfo>();

        while( rs.next() ) {
            CapacityInfo info = getCapacityInfo(rs);
            result.add(info);
        }

        return result;
    }

    private CapacityInfo getCapacityInfo(ResultSet rs) throws SQLException {
        // Name, total, used and available are each read from their own column. No timestamp or
        // override is set, so percent used comes from the divided sizes.
        CapacityInfo info = new CapacityInfo();
        info.setName(rs.getString("mount_point"));
        // Integer division truncates: 2500 becomes 2 and anything under 1000 becomes 0, so small
        // sizes can read 0, and a zero total gives 0 percent.
        info.setTotalSize(convertToMB(rs.getLong("total_size")));
        info.setSpaceUsed(convertToMB(rs.getLong("space_used")));
        info.setSpaceAvailable(convertToMB(rs.getLong("space_avail")));
        return info;
    }

    /**
     * @param value  a stored size
     * @return  The value divided by 1000, as used for megabytes.
     */
    private long convertToMB(long value){
        // todo find a utility to do this kind of thing for us properly wrt the
        //   metric prefix system.
        return value / 1000L;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
