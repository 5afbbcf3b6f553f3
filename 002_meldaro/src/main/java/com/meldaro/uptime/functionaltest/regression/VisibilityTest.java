/*
 * Tests that the visibility manager writes one user_group_entity_visibility row for each
 * group-host pair added, and none when nothing was added.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupSaver;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityManager;

public class VisibilityTest extends RegressionTestBase {

	private UserGroupVisibilityManager manager;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		manager = new UserGroupVisibilityManager();
		manager.setSession(session);
	}

	public void testEmptyTable() {
		// Saving with no pairs added must leave the table empty.
		manager.save();
		assertEquals(0, getRecordCount("user_group_entity_visibility"));
	}

	public void testUpdate() {
		UserGroup g1 = new UserGroup();
		g1.setName("group 1");
		UserGroup g2 = new UserGroup();
		g2.setName("group 2");

		UserGroupSaver saver = new UserGroupSaver();
		saver.setSession(session);
		saver.save(g1);
		saver.save(g2);

		UptimeHost h1 = helper.newUptimeHost("elinux");
		UptimeHost h2 = helper.newUptimeHost("localhost");

		helper.save(h1);
		helper.save(h2);

		assertNotNull(h1);
		assertNotNull(h1.getHostId());
		// Three pairs give three rows: group 1 with both hosts and group 2 with the first host.
		// Groups and hosts are saved first so their ids exist.
		manager.add(g1.getId(), h1.getHostId());
		manager.add(g1.getId(), h2.getHostId());
		manager.add(g2.getId(), h1.getHostId());
		manager.save();
		assertEquals(3, getRecordCount("user_group_entity_visibility"));
	}

}
