/*
 * Deletes archived data in bounded chunks. Each deleteChunk call picks one policy that still has
 * pending deletions and loads a batch of its sample ids, sized by numberOfSamplesToDelete. It then
 * deletes rows keyed by those ids from every table the policy type maps to, and last removes the
 * matching archive_delenda markers. The caller owns the Session and its transaction, and keeps
 * calling until deleteChunk returns true.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.database.TableColumn;

import java.sql.PreparedStatement;
import java.util.Collection;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveChunkedDeleter {
	private static final Logger logger = LogManager.getLogger(ArchiveChunkedDeleter.class);
	/**
	 * Batch size handed to SampleIdsToDeleteLoader through setRows on every chunk.
	 */
	private final Integer numberOfSamplesToDelete;
	
	public ArchiveChunkedDeleter(Integer numberOfSamplesToDelete) {
		this.numberOfSamplesToDelete = numberOfSamplesToDelete;
	}
	
	/**
	 * Deletes one chunk of samples for a policy; returns true when nothing was left to delete.
	 */
	public boolean deleteChunk(Session session) {
		ArchivePolicy policy = getSomePolicyToDeleteFrom(session);
		
		// Finding no policy is the only way this returns true; every path below returns false, so
		// the caller keeps calling.
		if (policy == null) {
			return true;
		}
		Collection<Long> sampleIds = getSampleIds(policy.getId(), session);
		String[] tables = policy.getType().getMappedTableNames();
		
		Date start = new Date();
		int totalRowsDeleted = 0;
		BulkDeleter bulkDeleter = new BulkDeleter(session);
		
		for (String table : tables) {
			String mappedSampleId = getMappedColumnForTable(table);
			// The id column differs per table, so it is looked up by name before each bulk delete;
			// the counts are summed only for the debug log.
			Integer deletedRows = bulkDeleter.delete(sampleIds, new TableColumn(table, mappedSampleId));
			totalRowsDeleted += deletedRows;
		}
		
		// Runs only after every data table delete has returned; if one throws, the markers are
		// left in place.
		totalRowsDeleted += deleteDelendaMarkers(session, policy, sampleIds);
		
		Date end = new Date();
		long millisecondsTaken = end.getTime() - start.getTime();
		
		logger.debug("Deleted " + totalRowsDeleted + " rows from " + sampleIds.size() + " samples for policy " + policy.getTypeName() + " in " + millisecondsTaken + " ms");
		return false;
	}

	/**
	 * Only the policy id is bound as a parameter; the sample ids are written into the SQL as an IN
	 * clause built by SqlHelper. The result is the update count.
	 */
	private int deleteDelendaMarkers(Session session, final ArchivePolicy policy, final Collection<Long> sampleIds) {
		JdbcExecutor<Integer> delendaDeleter = new JdbcExecutor<Integer>() {
			@Override
			public Integer doWork(PreparedStatement stmt) throws Exception {
				stmt.setLong(1, policy.getId());
	            return stmt.executeUpdate();
            }
			
			@Override
			public String getSql() {
				String matchingSamples = SqlHelper.getInClauseFor("sample_id", sampleIds);
				return "delete from " + ArchiveDelendaTable.name + " where archive_policy_id = ? and " + matchingSamples;
			}
		};
		return delendaDeleter.execute(session);
    }

	private String getMappedColumnForTable(String table) {
		// vsync_update rows are matched on their own id column, while every other mapped table is
		// matched on sample_id.
		if ("vsync_update".equals(table)) {
			return "id";
		} else {
			return "sample_id";
		}
	}

	private ArchivePolicy getSomePolicyToDeleteFrom(Session session) {
		FirstPolicyToDeleteLoader loader = new FirstPolicyToDeleteLoader();
		loader.setConnectorFromSession(session);
		return loader.execute();
	}
	
	@SuppressWarnings("unchecked")
	private Collection<Long> getSampleIds(Long policyId, Session session) {
		SampleIdsToDeleteLoader loader = new SampleIdsToDeleteLoader();
		loader.setConnectorFromSession(session);
		loader.setPolicyId(policyId);
		loader.setRows(numberOfSamplesToDelete);
	    return loader.execute();
    }
}
