/*
 * Exercises the topology manager's group dependencies against five hosts and four groups saved in
 * setUp. The groups form a chain, group1 over group2 over group3, written with direct SQL. Hosts 1
 * to 3 each sit in one group of that chain, while host4 and host5 have no group and group4 stays
 * empty. Tests make host4 depend on a group, then read back the stored group memberships and the
 * flattened host-to-host relations. They check that a dependency on a group reaches the hosts of
 * that group and of every group below it.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.topology.FlattenedTopologyRelation;
import com.meldaro.uptime.topology.FlattenedTopologyRelationMetaData;
import com.meldaro.uptime.topology.TopologyManager;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupTopologicalRegressionTest extends RegressionTestBase {

	private UptimeHost host1;
	private UptimeHost host2;
	private UptimeHost host3;
	private UptimeHost host4;
	private UptimeHost host5;
	private EntityGroup group1;
	private EntityGroup group2;
	private EntityGroup group3;
	private EntityGroupSaver groupSaver;
	private TopologyManager manager;
	private UptimeHostSaver hostSaver;
	private EntityGroup emptyGroup;
	private UptimeHostDeleter entityDeleter;

	protected void setUp() throws Exception {
		super.setUp();
		
		entityDeleter = new UptimeHostDeleter();
		entityDeleter.setSession(session);
		
		groupSaver = new EntityGroupSaver();
		groupSaver.setSession(session);
		
		hostSaver = new UptimeHostSaver();
		hostSaver.setSession(session);		
		
		host1 = newHost("host1");
		host2 = newHost("host2");
		host3 = newHost("host3");
		host4 = newHost("host4");
		host5 = newHost("host5");

		group1 = newGroup("group1");
		group2 = newGroup("group2");
		group3 = newGroup("group3");
		emptyGroup = newGroup("group4");
		
		// Groups are saved before their parent links are written because setEntityGroupParent
		// unboxes their ids into setLong, which throws on a null id.
		groupSaver.save(group1);
		groupSaver.save(group2);
		groupSaver.save(group3);
		groupSaver.save(emptyGroup);
		
		setEntityGroupParent(group1.getId(),group2.getId());
		setEntityGroupParent(group2.getId(),group3.getId());
		
		// Hosts are given their groups only after the groups are saved and linked, then saved
		// themselves; host4 and host5 keep no group.
		host1.setEntityGroup(group1);
		host2.setEntityGroup(group2);
		host3.setEntityGroup(group3);
		
		hostSaver.save(host1);
		hostSaver.save(host2);
		hostSaver.save(host3);
		hostSaver.save(host4);
		hostSaver.save(host5);
		
		manager = new TopologyManager();
		manager.setSession(session);
	}

	/**
	 * Writes parent_id straight through the session's JDBC connection, bypassing the group saver;
	 * the first argument becomes the parent of the group whose id is the second, so (group1,
	 * group2) puts group2 under group1.
	 */
	private void setEntityGroupParent(Long parentId, Long childId) throws SQLException {
		PreparedStatement stmt = session.connection().
			prepareStatement("update entity_group set parent_id = ? where entity_group_id = ?");
		stmt.setLong(1,parentId);
		stmt.setLong(2,childId);
		stmt.execute();
		stmt.close();
	}
	
	/**
	 * Reloads host1 through a loader by id to check that the group link set in setUp can be read
	 * back.
	 */
	public void testSetup() {
		UptimeHostLoader loader = new UptimeHostLoader();
		loader.setId(host1.getHostId());
		UptimeHost host = loader.load(session);
		
		EntityGroup entityGroup = host.getEntityGroup();
		assertEquals(group1.getId(), entityGroup.getId());
	}
	
	public void testSimpleGroupDependency() {
		List<Long> entityGroups = new ArrayList<Long>();
		entityGroups.add(group3.getId());
		
		manager.setDependentGroups(host4.getHostId(), entityGroups);

		// Both tables are compared through their string forms, which print as (first,second)
		// pairs; group3 has no child group, so only host3 is reached.
		assertEquals("[(" + host4.getHostId() + "," + group3.getId() + ")]", getGroupMemberships().toString());
		assertEquals("[(" + host4.getHostId() + "," + host3.getHostId() + ")]", getFlattenedRelations().toString());
	}

	public void testTransitiveGroupDependency() {
		List<Long> entityGroups = new ArrayList<Long>();
		entityGroups.add(group1.getId());
		
		manager.setDependentGroups(host4.getHostId(), entityGroups);
		
		assertEquals("[(" + host4.getHostId() + "," + group1.getId() + ")]", getGroupMemberships().toString());
		// A dependency on group1 reaches host1 directly, host2 through group2 and host3 through
		// group3, so three relations are expected in this order, as the loader returns them.
		List<FlattenedTopologyRelation> expected = new ArrayList<FlattenedTopologyRelation>();
		expected.add(new FlattenedTopologyRelation(host4.getHostId(),host1.getHostId()));
		expected.add(new FlattenedTopologyRelation(host4.getHostId(),host2.getHostId()));
		expected.add(new FlattenedTopologyRelation(host4.getHostId(),host3.getHostId()));
		
		assertEquals(expected.toString(), getFlattenedRelations().toString());
	}
	
	public void testDependencyAgainstEmptyGroup() {
		List<Long> entityGroups = new ArrayList<Long>();
		entityGroups.add(emptyGroup.getId());
		
		manager.setDependentGroups(host4.getHostId(), entityGroups);
		// group4 holds no hosts, so the dependency yields no flattened relation.
		assertEquals("[]", getFlattenedRelations().toString());
	}
	
	/**
	 * Puts the empty group under group3; the test only requires that rewriting the flattened
	 * topology finishes without an exception.
	 */
	public void testEmptySubgroupDoesntPreventRewrite() throws SQLException {
		setEntityGroupParent(group3.getId(),emptyGroup.getId());
		manager.rewriteFlattenedTopology();
	}
	
	public void testBlackListedGroups() {
		// host2 sits in group2 under group1, and the expected list is group1 then group2, without
		// group3 below it.
		List<Long> bannedGroupIds = manager.getBlackListedGroupIds(host2.getHostId());
		assertEquals(list(group1.getId(), group2.getId()), bannedGroupIds.toString());
	}

	private EntityGroup newGroup(String name) {
		EntityGroup group = new EntityGroup();
		group.setName(name);
		return group;
	}

	private UptimeHost newHost(String hostname) {
		UptimeHost host = new UptimeHost();
		host.setDisplayName(hostname);
		host.setHostname(hostname);
		return host;
	}
	/**
	 * Loads every row of the flattened relation table through the session's connector, in whatever
	 * order the loader returns them.
	 */
	private List<FlattenedTopologyRelation> getFlattenedRelations() {
		InstanceListLoader<FlattenedTopologyRelation> loader = new InstanceListLoader<FlattenedTopologyRelation>(new FlattenedTopologyRelationMetaData());
		loader.setConnectorFromSession(session);
		List<FlattenedTopologyRelation> relations = loader.execute();
		return relations;
	}
	private List<TopologyGroupMembership> getGroupMemberships() {
		InstanceListLoader<TopologyGroupMembership> loader = new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipMetaData());
		loader.setConnectorFromSession(session);
		List<TopologyGroupMembership> memberships = loader.execute();
		return memberships;
	}
	/**
	 * Builds the same "[a, b]" text that List.toString produces, so id lists can be compared as
	 * strings; with no members it yields "[]".
	 */
	private String list(Object ...members) {
		StringBuffer list = new StringBuffer();
		list.append("[");
		for(int i = 0; i < members.length; i++) {
			if(i != 0) {
				list.append(", ");
			}
			list.append(members[i]);
		}
		list.append("]");
		return list.toString();
	}
}
