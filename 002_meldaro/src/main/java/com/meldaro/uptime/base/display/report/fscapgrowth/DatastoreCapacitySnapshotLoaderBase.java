/*
 * Turns the rows of its subclasses' datastore queries into CapacityInfo objects. Subclasses supply
 * the SQL and its bound values, and the row mapping stays here.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** 
 * Loads (Snapshots of) capacity of datastores.
 */
public abstract class DatastoreCapacitySnapshotLoaderBase extends
        JdbcQuery<List<CapacityInfo>> {
    @Override
    protected List<CapacityInfo> buildResult(ResultSet rs) throws SQLException {
        // Holds one entry per row, in the order the query returns them; no rows gives an empty
        // list.
        List<CapacityInfo> capacityInfos = new ArrayList<CapacityInfo>();

        while( rs.next() ) {
            capacityInfos.add(getCapacityInfo(rs));
        }

        return capacityInfos;
    }

    private CapacityInfo getCapacityInfo(ResultSet rs) throws SQLException {
        CapacityInfo info = new CapacityInfo();
        info.setName(rs.getString("display_name"));
        info.setTotalSize(rs.getLong("capacity"));
        info.setSpaceUsed(rs.getLong("usage_total"));
        // Available space is derived, not read: capacity 500 with usage_total 120 gives 380. No
        // override is set, so percent used comes from capacity and usage.
        info.setSpaceAvailable(rs.getLong("capacity") - rs.getLong("usage_total"));
        info.setTimeStamp(rs.getTimestamp("sample_time"));
        return info;
	}
}
