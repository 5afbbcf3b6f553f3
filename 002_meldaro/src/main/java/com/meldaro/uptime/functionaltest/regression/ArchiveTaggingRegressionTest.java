/*
 * Checks that the archive deletion tagger records a data sample in `archive_delenda` only when the
 * sample is older than the cut-off date and the policy allows tagging. Each test saves samples for
 * one host, runs the tagger with a cut-off date and the current `policy`, then counts rows in
 * `archive_delenda` for each sample. `setUp` empties that table and loads the "processes" policy;
 * `tearDown` clears the tagging and entity tables again. Dates use `Calendar` months, which start
 * at zero.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.archiving.ArchiveDelendaTable;
import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyTable;
import com.meldaro.uptime.archiving.DataSampleDeletionTagger;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class ArchiveTaggingRegressionTest extends RegressionTestBase {
	
	private UptimeHost host;
	private ArchivePolicy policy;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Leftover rows from earlier runs would make `tagged` count more than one row for a
		// sample.
		runSql("delete from archive_delenda");
		host = getFixtureHelper().newUptimeHost("elinux");
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
		policy = policy("processes");
	}
	
	public void testTagByDate() {
		// Month 0 is January: the stale sample is 1 Jan 2008, the fresh one 15 Apr 2008, and the
		// cut-off is 1 Apr 2008.
		DataSample stale = saveSample(2008,0,1);
		DataSample fresh = saveSample(2008,3,15);
		tag(2008,3,1);
		assertTrue( tagged(stale) );
		assertFalse( tagged(fresh) );
	}

	public void testTagAlreadyTagged() {
		DataSample stale = saveSample(2008,0,1);
		tag(2008,3,1);
		assertTrue( tagged(stale) );
		// A second run with a later cut-off (1 May) must leave exactly one row for the sample; a
		// duplicate row would make `tagged` return false.
		tag(2008,4,1);
		assertTrue( tagged(stale) );
	}

	public void testNothingTaggedUnderRetainedPolicy() {
		// Replaces the policy loaded in `setUp`, so both the tagger and `tagged` use the
		// "retained" policy.
		policy = policy("retained");
		DataSample sample = saveSample(2008,0,1);
		tag(2008,3,1);
		assertFalse( tagged(sample) );
	}

	private void tag(int year, int month, int day) {
		DataSampleDeletionTagger tagger = new DataSampleDeletionTagger();
		tagger.setConnectorFromSession(session);
		tagger.setCutOffDate(date(year, month, day));
		tagger.setPolicy(policy);
		tagger.execute();
	}

	/**
	 * True only when exactly one row matches both the sample id and the current policy id; zero
	 * rows or two rows both give false.
	 */
	private boolean tagged(final DataSample sample) {
		JdbcQuery<Boolean> query = new JdbcQuery<Boolean>() {
			@Override
			public String getSql() {
				return "select count(*) from archive_delenda where sample_id = ? and archive_policy_id = ?";
			}
			
			protected void bindVariables(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, sample.getId());
				stmt.setLong(2, policy.getId());
			}
			
			protected Boolean buildResult(ResultSet rs) throws SQLException {
				if (rs.next()) {
					int count = rs.getInt(1);
					return count == 1;
				}				
				return false;
			}
		};
		return query.execute(session);
	}

	private DataSample saveSample(int year, int month, int day) {
		DataSample sample = new DataSample();
		sample.setSampleTime(date(year,month,day));
		sample.setHostId(host.getHostId());
		return save(sample);
	}

	/**
	 * Only the date fields are set, so the time of day comes from the moment
	 * `Calendar.getInstance()` was called.
	 */
	private Date date(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		Date date = cal.getTime();
		return date;
	}

	private DataSample save(DataSample sample) {
		DataSampleSaver saver = new DataSampleSaver();
		saver.setSample(sample);
		saver.save(session);
		return sample;
	}

	private ArchivePolicy policy(String type) {
		ByNameLoader<ArchivePolicy> loader = new ByNameLoader<ArchivePolicy>(new ArchivePolicyTable());
		loader.setNameColumn("type");
		loader.setName(type);
		ArchivePolicy p = loader.load(session);
		return p;
	}

	private void runSql(String sql) throws SQLException {
		session.connection().prepareStatement(sql).execute();
	}
	
	@Override protected void tearDown() throws Exception {
		// Tagging rows are deleted before entity rows, and both before the base class tears down
		// the session.
		deleteAll(new ArchiveDelendaTable());
		deleteAll(new EntityTable());		
		super.tearDown();
	}

}
