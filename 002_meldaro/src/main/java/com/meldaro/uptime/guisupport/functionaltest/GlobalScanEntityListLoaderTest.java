/*
 * Exercises the loader that turns a comma-separated list of host ids into global scan entities,
 * against a database session from the base class. setUp saves 64 monitored hosts, each with an OK
 * status row, and keeps their ids. One test loads entities for those ids and logs how long it
 * took; the other loads the hosts and checks that they come back sorted by display name. tearDown
 * bulk-deletes the same ids.
 */
package com.meldaro.uptime.guisupport.functionaltest;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.guisupport.GlobalScanEntity;
import com.meldaro.uptime.guisupport.GlobalScanEntityListLoader;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@WithMultipleSessions(reason = "Due to erdcBaseMap in ElementIcon")
public class GlobalScanEntityListLoaderTest extends RegressionTestBase {

	private static final Logger logger = LogManager.getLogger(GlobalScanEntityListLoaderTest.class);

	private GlobalScanEntityListLoader loader;
	/**
	 * Ids of every host saved in setUp, in insert order; both tests and tearDown read it, so it
	 * must be filled before either runs.
	 */
	private final Collection<Long> entityIds = new ArrayList<Long>();

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		final Random rand = new Random();

		final UptimeHostSaver hostSaver = new UptimeHostSaver();
		hostSaver.setSession(session);

		final InsertOnlySaver<EntityStatus> statusSaver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());

		// The bound 63+1 gives 64 hosts, and every later size check expects exactly that many.
		for (int i = 0; i < 63+1; i++) {
			UptimeHost host = new UptimeHost();
			// A random lowercase letter before the index, as in "host-q-7", keeps name order out
			// of step with insert order, so the sort check has something to check.
			host.setDisplayName("host-" +
					((char)('a' + rand.nextInt(26))) +
					"-" + i);
			host.setMonitored(true);

			hostSaver.save(host);
			assertNotNull(host.getHostId());

			entityIds.add(host.getHostId());

			// Each host gets a status row as well as a host row, saved through the same session.
			final EntityStatus status = new EntityStatus(host.getHostId(), ErdcSavedState.OK);
			statusSaver.save(status, session);
		}

		loader = new GlobalScanEntityListLoader();
	}

	@Override
	protected void tearDown() throws Exception {
		// Removes every host saved in setUp by id, before the base class's own teardown runs.
		final UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(entityIds);

		super.tearDown();
	}

	public void testLoadPerformance() {

		// The timed span covers building the loader as well as the load call.
		long start = System.currentTimeMillis();

		// Function under test:
		loader = new GlobalScanEntityListLoader();
		// The ids are joined into a single string such as "101,102,103" rather than passed as a
		// collection.
		loader.setEntities(StringUtils.join(entityIds.iterator(), ","));

		final List<GlobalScanEntity> list = loader.load(session);

		assertNotNull(list);
		assertFalse(list.isEmpty());
		// One entity per saved id, so no host may be dropped or repeated.
		assertEquals(entityIds.size(), list.size());

		logger.info("Loading global scan entities took: " + (System.currentTimeMillis() - start) + "ms");
	}

	public void testProcessHosts() {
		final List<UptimeHost> hosts = getHosts();
		UptimeHost previous;

		if (hosts.size() > 0) {
			// Starting with the first host means the first pass compares it with itself; compareTo
			// gives 0 there, and that passes.
			previous = hosts.get(0);
			for (UptimeHost host : hosts) {
				final String pre = previous.getDisplayName();
				final String post = host.getDisplayName();

				assertFirstAlphabeticallyBeforeSecond(pre, post);
				previous = host;
			}
		}
	}

	private List<UptimeHost> getHosts() {
		// Uses the same comma-joined id string as the performance test, but calls the host-level
		// load directly.
		final List<UptimeHost> hosts = loader.loadHosts(session, StringUtils.join(entityIds.iterator(), ","));

		assertNotNull(hosts);
		assertFalse(hosts.isEmpty());
		assertEquals(entityIds.size(), hosts.size());

		return hosts;
	}

	private void assertFirstAlphabeticallyBeforeSecond(String first, String second) {
		// compareTo orders case-sensitively by character, so "host-a-10" sorts before "host-a-9"
		// because '1' is less than '9'.
		final int compare = first.compareTo(second);

		// Using <= 0 lets two equal names in a row pass.
		assertTrue(compare <= 0);
	}

}
