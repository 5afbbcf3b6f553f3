/*
 * Checks that DataSampleDeletionTagger records, in archive_delenda, the data samples older than a
 * cut-off date for a given archive policy. setUp empties archive_delenda, saves a host and loads
 * the "processes" policy by its type column. Each test saves samples on fixed dates for that host,
 * runs the tagger with a cut-off, and then counts the table rows for each sample and the current
 * policy. tearDown removes the archive_delenda rows and the hosts.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.archiving.ArchiveDelendaMetaData;
import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyMetaData;
import com.meldaro.uptime.archiving.DataSampleDeletionTagger;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class ArchiveTaggingRegressionTest extends RegressionTestBase {
	private UptimeHost host;
	/**
	 * Read by tag and by tagged at call time, so reassigning it in a test switches both the tagger
	 * and the check to the new policy.
	 */
	private ArchivePolicy policy;

	protected void setUp() throws Exception {
		super.setUp();
		// Emptied first so that the counts in tagged see only rows this test creates.
		runSql("delete from archive_delenda"); //remove the archive delenda rows
		host = getFixtureHelper().newUptimeHost("elinux");
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
		
		policy = policy("processes");
	}

	public void testTagByDate() throws SQLException {
		DataSample stale = saveSample(2008, Calendar.JANUARY, 1);
		DataSample fresh = saveSample(2008, Calendar.APRIL, 15);
		tag(2008, Calendar.APRIL, 1);
		assertTrue(tagged(stale));
		assertFalse(tagged(fresh));
	}

	public void testTagAlreadyTagged() throws SQLException {
		DataSample stale = saveSample(2008, Calendar.JANUARY, 1);
		tag(2008, Calendar.APRIL, 1);
		assertTrue(tagged(stale));
		tag(2008, Calendar.MAY, 1);
		// Tagging again with a later cut-off must still leave exactly one row, because tagged
		// treats a count of 1 as true and a count of 2 as false.
		assertTrue(tagged(stale));
	}
	
	public void testNothingTaggedUnderRetainedPolicy() throws SQLException {
		policy = policy("retained"); //override with retained policy
		DataSample sample = saveSample(2008, Calendar.JANUARY, 1);
		tag(2008, Calendar.APRIL, 1);
		assertFalse(tagged(sample));
	}
	
	private void tag(int year, int month, int day) {
		DataSampleDeletionTagger tagger = new DataSampleDeletionTagger();
		tagger.setConnectorFromSession(session);
		tagger.setCutOffDate(date(year, month, day));
		tagger.setPolicy(policy);
		tagger.execute();
	}

	private boolean tagged(DataSample sample) throws SQLException {
		String sql = "select count(*) from archive_delenda where sample_id = ? and archive_policy_id = ?";
		PreparedStatement stmt = session.connection().prepareStatement(sql);
		stmt.setLong(1, sample.getId());
		stmt.setLong(2, policy.getId());
		ResultSet rs = stmt.executeQuery();
		rs.next();
		int count = rs.getInt(1);
		// Only exactly one matching row counts as tagged; no row or a duplicate row both give
		// false.
		return count == 1;
	}

	private DataSample saveSample(int year, int month, int day) {
		DataSample sample = new DataSample();
		sample.setSampleTime(date(year, month, day));
		sample.setHostId(host.getHostId());
		return save(sample);
	}

	private Date date(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// The month is zero-based, as in the Calendar constants, and the time of day is left at
		// the current time; for example, 2008, JANUARY, 1 gives 1 January 2008 at the current
		// hour, minute and second.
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
		ByNameLoader<ArchivePolicy> loader = new ByNameLoader<ArchivePolicy>(new ArchivePolicyMetaData());
		loader.setNameColumn("type");
		loader.setName(type);
		ArchivePolicy p = loader.load(session);
		return p;
	}
	
	private void runSql(String sql) throws SQLException {
		session.connection().prepareStatement(sql).execute();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		deleteAll(new ArchiveDelendaMetaData());
		deleteAll(new UptimeHostMetaData());
	}
	
}
