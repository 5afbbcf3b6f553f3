/*
 * Finds the lowest archive policy id that still has tagged samples and loads that policy, so
 * chunked deletion works through policies in id order.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class FirstPolicyToDeleteLoader
    extends JdbcExecutor<ArchivePolicy>
{
    public ArchivePolicy doWork(PreparedStatement stmt) throws Exception
    {
        ResultSet rs = stmt.executeQuery(  );
        if( rs.next() )
        {
            long policyId = rs.getLong( 1 );
            // MIN over an empty archive_delenda still yields one row, holding NULL; getLong then
            // returns 0, so only wasNull shows that nothing is left.
            if( ! rs.wasNull() )
            {
                InstanceLoader<ArchivePolicy> policyLoader = new InstanceLoader<ArchivePolicy>(new ArchivePolicyMetaData());
                policyLoader.setConnector(getConnector());
                policyLoader.setId(policyId);
                return policyLoader.execute();                
            }
        }
        return null;
    }

    public String getSql()
    {
        return "select min(archive_policy_id) from archive_delenda";
    }
}
