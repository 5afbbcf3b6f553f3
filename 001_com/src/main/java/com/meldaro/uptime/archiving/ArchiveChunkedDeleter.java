/*
 * Drains rows tagged in archive_delenda in small chunks, one policy per call. deleteSomeRows asks
 * FirstPolicyToDeleteLoader for a policy and fetches that policy's tagged sample ids through
 * SampleIdsToDeleteLoader, limited by the configured row count. It then deletes each id from
 * archive_delenda and from every table mapped by the policy's type. setRowsToDelete must be called
 * first, because its value is passed on to the id loader. The caller owns the session and any
 * transaction around the deletes.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveChunkedDeleter {
    private static Logger logger = LogManager.getLogger(ArchiveChunkedDeleter.class);

    /**
     * Chunk size passed to SampleIdsToDeleteLoader; it stays zero unless setRowsToDelete is
     * called.
     */
    private int rows;

    public void setRowsToDelete(int rows)
    {
        this.rows = rows;
    }

    /**
     * Deletes data samples. It does no use batching.
     *
     * @param session Session that contains connection to deleter data from.
     * @return true if there was no policy left to delete samples from.
     * @throws SQLException
     */
    public boolean deleteSomeRows(Session session) throws SQLException
    {
        ArchivePolicy policy = getSomePolicyToDeleteFrom(session);
        // A null policy means no tagged rows are left, which the caller reads as finished.
        if( null == policy )
        {
            // No policies to delete from
            return true;
        }

        Collection<Long> sampleIds = getSampleIds(policy.getId(), session);
        logger.debug("Deleting "+sampleIds.size()+" samples for policy "+policy.getTypeName());

        String[] tables = policy.getType().getMappedTableNames();

        Collection<PreparedStatement> deleters = new ArrayList<PreparedStatement>();
        try
        {
        // The tag delete is added first, so each sample's archive_delenda row is removed before
        // its data rows, all through the session's connection.
        deleters.add(getRecordDelete(session, policy.getId()));

        for(String table : tables)
        {
            String sql = "delete from "+table+" where sample_id = ?";
            PreparedStatement select = session.connection().prepareStatement(sql);
            deleters.add(select);
        }

        // Statements run table by table: every id is deleted from one table before the next table
        // starts.
        for(PreparedStatement stmt : deleters)
        {
            for(Long sampleId: sampleIds)
            {
                stmt.setLong(1,sampleId);
                stmt.execute();
            }
        }
        }
        finally
        {
            // Each statement is closed even if a delete or an earlier close failed; close failures
            // are only logged.
            for(PreparedStatement stmt : deleters)
            {
                try
                {
                    stmt.close();
                }
                catch(SQLException e)
                {
                    logger.warn("Could not close delete statement", e);
                }
            }
        }

        return false;
    }

    private ArchivePolicy getSomePolicyToDeleteFrom(Session session)
    {
        FirstPolicyToDeleteLoader loader = new FirstPolicyToDeleteLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private PreparedStatement getRecordDelete(Session session, long policyId) throws SQLException
    {
        String sql = "delete from archive_delenda where sample_id = ? and archive_policy_id = ?";
        PreparedStatement recordDelete = session.connection().prepareStatement(sql);
        // Parameter 2 is fixed to the policy here; parameter 1, the sample id, is set for each row
        // by deleteSomeRows.
        recordDelete.setLong(2,policyId);
        return recordDelete;
    }

    private Collection<Long> getSampleIds(Long policyId, Session session)
    {
        SampleIdsToDeleteLoader loader = new SampleIdsToDeleteLoader();
        loader.setConnectorFromSession(session);
        loader.setPolicyId(policyId);
        loader.setRows(rows);
        return loader.execute();
    }

}
