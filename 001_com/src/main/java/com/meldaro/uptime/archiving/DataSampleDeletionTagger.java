/*
 * Tags old data samples for later deletion. For the set policy it selects sample ids older than
 * the cutoff that are not yet tagged in archive_delenda for that policy, and inserts one
 * ArchiveDelenda row per id. setPolicy, setCutOffDate and setConnectorFromSession must all be
 * called before execute, because getSql reads the policy and doWork commits through the stored
 * session.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class DataSampleDeletionTagger
    extends JdbcExecutor<Integer>
{
    private Date cutOffDate;
    private ArchivePolicy policy;
    private Session session;
    /**
     * Rows inserted between commits; with 25,000 matching ids, commits happen after rows 10,000
     * and 20,000 and once more at the end.
     */
    private final int commitInterval = 10 * 1000;
    
    public Integer doWork( PreparedStatement stmt )
            throws Exception
    {
        // Retained policies tag nothing and return 0 without binding or running the query.
        if(PolicyType.retained == policy.getType())
            return 0;

        ReportDateFormatter formatter = new ReportDateFormatter();
        stmt.setTimestamp( 1, formatter.dateToTimestamp(cutOffDate) );

        InstanceSaver<ArchiveDelenda> saver = new InstanceSaver<ArchiveDelenda>(new ArchiveDelendaMetaData());
        // The saver uses this executor's connector rather than one of its own.
        saver.setConnector(getConnector());
        ResultSet rs = stmt.executeQuery(  );
        int count = 0;
        while(rs.next( ))
        {
            count++;
            long id = rs.getLong( 1 );
            ArchiveDelenda delenda= new ArchiveDelenda();
            delenda.setSampleId( id );
            delenda.setPolicyId(policy.getId());
            saver.setObjectToSave(delenda);
            saver.execute();

            if (shouldFlushStatement(count)) {
                commit();
            }
        }
        // The final commit covers the rows after the last full interval, and it also runs when no
        // rows matched.
        commit();
        
        return count;
    }
    
    private void commit() throws SQLException {
        session.commit();
    }
    
    private boolean shouldFlushStatement( int count )
    {
        return ( count % commitInterval == 0 );
    }

    /**
     * Returns the query for all data sample ids for the current policy which
     * were created before the cut off date and are not yet tagged for deletion.
     * 
     * @return the query for all untagged data sample ids for the current policy
     * which were created before the cut off date.
     */
    public String getSql()
    {
        String sampleTable = "performance_sample";
        // VMware policies read vmware_performance_sample; every other type reads
        // performance_sample.
        if( isVmware(policy) )
            sampleTable = "vmware_performance_sample";

        // The NOT IN subquery skips ids already tagged for this policy, so rerunning with the same
        // cutoff adds no duplicate tags.
        String sql = "SELECT id FROM "+sampleTable+" WHERE sample_time < ?"
                + " AND id NOT IN"
                +"  (SELECT sample_id FROM archive_delenda"
                +"     WHERE archive_policy_id = "+policy.getId()+")";
        
        return sql;
    }
    
    private boolean isVmware(ArchivePolicy candidate)
    {
        return PolicyType.vmware == candidate.getType();
    }

    public void setPolicy(ArchivePolicy policy)
    {
        this.policy = policy;
    }

    public void setCutOffDate(Date cutOffDate)
    {
        this.cutOffDate = cutOffDate;
    }

    @Override
    public void setConnectorFromSession(Session session)
    {
        // The session is kept for the commits in doWork before the superclass takes its connector.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
