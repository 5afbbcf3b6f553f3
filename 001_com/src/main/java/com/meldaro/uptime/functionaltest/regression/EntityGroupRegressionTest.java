/*
 * Regression tests for saving entity groups through EntityGroupDataServiceSaver. setUp puts host1
 * into the infrastructure group, creates group1 and looks up the SysAdmin user group. Each test
 * fills a Parameters map with the keys name, parent, id, entities and entityGroups, then calls
 * populate and save against the shared session. It then reloads from the database to check the
 * host's group, subgroup parent ids, SysAdmin visibility rows and the associations of a recursive
 * service group. Every helper builds a fresh loader or saver and binds it to that same session
 * before use.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupMetaData;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.dataservice.saver.EntityGroupDataServiceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.erdc.MonitorFTP;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class EntityGroupRegressionTest extends RegressionTestBase {
			
	/**
	 * The host saved in setUp; loadHost reads it back by this object's host id.
	 */
	private UptimeHost host1;
	private EntityGroup myInfrastructure;
	private EntityGroup group1;
	/**
	 * Used only in visibility checks, which need a row for this group and the host.
	 */
	private UserGroup sysAdmin;
		
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		host1 = new UptimeHost();
		MyInfrastructureEntityGroupLoader groupLoader = new MyInfrastructureEntityGroupLoader();
		myInfrastructure = groupLoader.load(session);	
		// Placing the host in the infrastructure group before saving gives testSetup its baseline
		// of group and visibility.
		host1.setEntityGroupId(myInfrastructure.getId());
		saveHost(host1);
		
		group1 = new EntityGroup();
		// Saved with no parent id. testAssignSubGroups reloads it by this name.
		group1.setName("Entity group #1");
		saveEntityGroup(group1);
		
		sysAdmin = getUserGroup("SysAdmin User Group");
		
	}

	private void saveEntityGroup(EntityGroup group) {
		EntityGroupSaver saver = new EntityGroupSaver();
		saver.setSession(session);
		saver.save(group);
		
	}
	
	/**
	 * Confirms the fixture before other tests depend on it: the host sits in the infrastructure
	 * group and SysAdmin has a visibility row for it.
	 */
	public void testSetup() throws Exception {
		UptimeHost host = loadHost();
		assertEquals(myInfrastructure.getId(), host.getEntityGroupId());
		assertVisiblity(sysAdmin.getId(), host.getHostId());
	}
	
	public void testCreateEntityGroupWithOneEntity() throws Exception {
		Parameters input = new Parameters();
		String groupName = "group2";
		input.put("name", groupName);
		// The single host id as a string ties host1 to the group created by this save.
		input.put( "entities" , host1.getHostId().toString());
		input.put("parent",myInfrastructure.getId().toString());
		EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
		
		UptimeHost host = loadHost();
		EntityGroup group2 = getEntityGroup(groupName);
		assertEquals(group2.getId(), host.getEntityGroupId());
		assertVisiblity(sysAdmin.getId(), host.getHostId());
	}

	public void testMoveEntityFromOneGroupToAnother() throws Exception {
		// Moves the host to group1 first, so the later save must take it out of group1 and not out
		// of the infrastructure group.
		host1.setEntityGroupId(group1.getId());
		saveHost(host1);
		
		Parameters input = new Parameters();
		String groupName = "group2";
		input.put("name", groupName);
		input.put("parent",myInfrastructure.getId().toString());
		// The first pass has no id and no entities, so it only creates group2.
		EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
		
		EntityGroup group2 = getEntityGroup(groupName);
		// The same map and saver are reused. The second populate carries group2's id plus the host
		// id, and the assertions show the host ends up in group2.
		input.put("id", group2.getId().toString());
		input.put( "entities" , host1.getHostId().toString());
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
		
		UptimeHost host = loadHost();
		assertEquals(group2.getId(), host.getEntityGroupId());
		assertVisiblity(sysAdmin.getId(), host.getHostId());
	}

	
	/**
	 * Naming group1 in entityGroups makes the new group its parent. Saving again with the parent's
	 * id and an empty entityGroups string is then expected to leave group1 under the
	 * infrastructure group, although setUp saved it with no parent.
	 */
	public void testAssignSubGroups() throws Exception {
		Parameters input = new Parameters();
		String groupName = "new group";
		input.put("name", groupName);
		input.put("parent",myInfrastructure.getId().toString());
		input.put("entityGroups",group1.getId().toString());
		EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
		
		EntityGroup parentGroup= getEntityGroup(groupName);
		EntityGroup subGroup= getEntityGroup(group1.getName());
		assertEquals(parentGroup.getId(),subGroup.getParentId());
		
		input.put("id", parentGroup.getId().toString());
		input.put("entityGroups","");
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
		// Reloaded by name because the subGroup object from the earlier load does not reflect the
		// second save.
		subGroup= getEntityGroup(subGroup.getName());
		assertEquals(myInfrastructure.getId(),subGroup.getParentId());
	}
	
	/**
	 * The recursive service group starts with 0 associations because the parent group holds no
	 * entities. After host1 moves into group1 and group1 becomes a subgroup, exactly 1 association
	 * must exist, recording host1 with the parent group's id. Clearing the subgroups brings the
	 * count back to 0.
	 */
	public void testUpdateServiceGroupsWithSubGroupsManipulation() {
		EntityGroup parentGroup = createEntityGroup("parent group");
		ServiceGroup serviceGroup = createRecursiveServiceGroup();
		addEntityGroupToServiceGroup(parentGroup, serviceGroup);
		assertAssociationCount( serviceGroup ,0);
		
		host1.setEntityGroupId(group1.getId());
		
		saveHost(host1);
		
		Long subGroupId = group1.getId();
		Parameters input = inputWithSubGroupId(parentGroup, subGroupId);
		saveUserInput(input);
		assertAssociationCount( serviceGroup ,1);
		assertIndirectAssociation( serviceGroup , host1, parentGroup);
		
		input = inputWithSubGroupId(parentGroup, null);
		saveUserInput(input);
		assertAssociationCount( serviceGroup ,0);
	}

	private void saveUserInput(Parameters input) {
		EntityGroupDataServiceSaver dataServiceSaver = new EntityGroupDataServiceSaver();
		dataServiceSaver.populate(input);
		dataServiceSaver.save(session);
	}

	/**
	 * Builds a full update for an existing group from its current id, name and parent. The parent
	 * id must be non-null because toString is called on it. A null subGroupId yields an empty
	 * entityGroups value, e.g. inputWithSubGroupId(parent, null) puts "" under entityGroups.
	 */
	private Parameters inputWithSubGroupId(EntityGroup entityGroup, Long subGroupId) {
		Parameters input = new Parameters();
		input.put( "id" , entityGroup.getId().toString());
		input.put( "name" , entityGroup.getName());
		input.put( "parent" , entityGroup.getParentId().toString());
		String subGroupIds = "";
		if(subGroupId != null){
			subGroupIds = subGroupId.toString();
		}
		input.put("entityGroups", subGroupIds );
		return input;
	}
	
	/**
	 * Returns at the first association whose entity id and entity group id both match. It fails
	 * only after scanning the whole collection without a match.
	 */
	private void assertIndirectAssociation( ServiceGroup serviceGroup , UptimeHost entity , EntityGroup entityGroup) {
		Long expectedEntityId = entity.getHostId();
		Long expectedEntityGroupId = entityGroup.getId();
		Collection<ServiceGroupAssociation> execute = getAssociations(serviceGroup.getId());
		for (ServiceGroupAssociation association : execute) {
			if(association.getEntityId().equals( expectedEntityId )
					&&   association.getEntityGroupId().equals( expectedEntityGroupId )){
				return;
			}
		}
		fail("Couldn't find indirect association for " + entity.getHostId() + " and group " + entityGroup.getId());
	}
	
	private void assertAssociationCount(ServiceGroup serviceGroup, int expectedCount) {
		Collection<ServiceGroupAssociation> execute = getAssociations(serviceGroup.getId());
		assertEquals(expectedCount , execute.size() );
	}

	/**
	 * Loader runs on the session's connector. The result is cast unchecked to a collection of
	 * associations.
	 */
	private Collection<ServiceGroupAssociation> getAssociations(Long serviceGroupId) {
		ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
	    loader.setConnectorFromSession(session);
	  	loader.setServiceGroupId( serviceGroupId );
	  	return (Collection<ServiceGroupAssociation>) loader.execute();
	}

	/**
	 * Records the group id on the service group, then persists the change through the deleting
	 * saver.
	 */
	private void addEntityGroupToServiceGroup(EntityGroup parentGroup,
			ServiceGroup serviceGroup) {
		serviceGroup.addEntityGroupId(parentGroup.getId());
		save(serviceGroup);
	}
	
	private EntityGroup createEntityGroup(String name) {
		EntityGroup group = new EntityGroup();
		group.setName(name);
		group.setParentId(myInfrastructure.getId());
		EntityGroupSaver saver = new EntityGroupSaver();
		saver.setSession( session );
		saver.save(group);
		return group;
	}
	
	/**
	 * Recursive service group whose single master is a newly saved, unassigned FTP monitor
	 * instance.
	 */
	private ServiceGroup createRecursiveServiceGroup() {
		ErdcInstance template = createUnassignedService();
	    ServiceGroup serviceGroup = new ServiceGroup();
	    serviceGroup.setName("Recursive group for Entity Group Data Saving");
		serviceGroup.setRecursive(true);
	    serviceGroup.addMaster(template);
	    save(serviceGroup);
	    return serviceGroup;
    }
	
	private void save(ServiceGroup serviceGroup) {
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setServiceGroup(serviceGroup);
		saver.setSession(session);
		saver.save();
	}

	private ErdcInstance createUnassignedService() {
		ErdcInstance erdc = helper.newErdcInstance( MonitorFTP.class );
		ErdcInstanceSaver saver = new ErdcInstanceSaver();
		saver.setSession( session );
		saver.save(erdc);
		return erdc;
	}
	
	
	/**
	 * Loads by name, so each test relies on the names it uses being distinct.
	 */
	private EntityGroup getEntityGroup(String groupName) {
		EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
		return loader.load(session);
	}



	/**
	 * Any returned row counts as visibility: the loop only records whether at least one row came
	 * back. With none, the test fails.
	 */
	private void assertVisiblity(Long userGroupId, Long hostId) throws SQLException {
		String sql = "select * from user_group_entity_visibility where user_group_id = ? and entity_id = ?";
		PreparedStatement stmnt = session.connection().prepareStatement(sql);
		stmnt.setLong(1, userGroupId);
		stmnt.setLong(2, hostId);
		
		ResultSet rs = stmnt.executeQuery();
		boolean expected = false;
		while(rs.next()) {
			expected = true;
		}
		if(!expected) {
			fail("could not find user group visiibilty record.");
		}
		stmnt.close();
	}

	private UserGroup getUserGroup(String groupName) {
		ByNameLoader<UserGroup> loader = new ByNameLoader<UserGroup>( new UserGroupMetaData());
		loader.setName(groupName);
		return loader.load(session);
	}
	
	/**
	 * Loads a fresh copy by host1's id so assertions see persisted state rather than the in-memory
	 * host1.
	 */
	private UptimeHost loadHost() {
		UptimeHostLoader hostLoader = new UptimeHostLoader();
		hostLoader.setId( host1.getHostId() );
		UptimeHost host = hostLoader.load( session );
		return host;
	}
	
	private void saveHost(UptimeHost host) {
		UptimeHostSaver hostSaver = new UptimeHostSaver();
		hostSaver.setSession( session );
		hostSaver.save( host );
	}
}
