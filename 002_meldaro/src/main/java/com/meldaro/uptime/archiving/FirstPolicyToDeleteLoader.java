/*
 * Looks up the lowest archive policy id that still has rows in archive_delenda and loads that
 * ArchivePolicy, or returns null when there is none.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

public class FirstPolicyToDeleteLoader extends JdbcQuery<ArchivePolicy> {
    
    @Override
    protected ArchivePolicy buildResult(ResultSet rs) throws SQLException {
        if(!valueReturned(rs)) return null;
        long policyId = rs.getLong(1);
        // Must come after getLong: a min over an empty table yields one row holding NULL, which
        // getLong reads as 0, and only wasNull tells the two apart.
        if(!policyIdExist(rs)) return null;
        return loadPolicy(policyId);
    }
    
    private ArchivePolicy loadPolicy(long policyId){
        InstanceLoader<ArchivePolicy> policyLoader = new InstanceLoader<ArchivePolicy>(new ArchivePolicyTable());
        policyLoader.setConnector(getConnector());
        policyLoader.setId(policyId);
        return policyLoader.execute();
    }

    private boolean policyIdExist(ResultSet rs) throws SQLException {
        return !rs.wasNull();
    }

    private boolean valueReturned(ResultSet rs) throws SQLException {
        return rs.next();
    }

    @Override
    public String getSql() {
        return "select min(archive_policy_id) from archive_delenda";
    }
    
}
